/*
 * Exercises barcode scanning without a camera. picture() writes a PNG holding a QR code, or a
 * blank image, and puts its path in CaptureActivity.IMAGE_PROPERTY. A click or page event then
 * starts the scanner for a result, and Start.runScanner completes the scan. The tests check what
 * each screen does with the text: the start screen logs it, WebAct passes it to page JavaScript,
 * and ProductDetailWebAct either searches for it or looks it up. NATIVE graphics mode lets
 * Bitmap.createBitmap and compress work on real pixels.
 */
package com.sytevel.wuzh.sdcmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sytevel.wuzh.sdcmobile.event.QRCodeEvt;
import com.sytevel.wuzh.sdcmobile.frame.BusProvider;
import com.sytevel.wuzh.sdcmobile.ui.act.ProductDetailWebAct;
import com.sytevel.wuzh.sdcmobile.ui.act.WebAct;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {
    /**
     * Each picture gets a fresh file, and JUnit deletes the folder after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void backend() {
        Start.backend();
    }

    @After
    public void noPicture() {
        // Cleared after each test so a picture path cannot carry over into the next test.
        System.clearProperty(CaptureActivity.IMAGE_PROPERTY);
    }

    @Test
    public void startScreenLogsADecodedCodeAndToastsAnUndecodablePicture() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        picture("6901234567892");
        main.findViewById(R.id.scanBtn).performClick();
        // peek leaves the request queued; the start screen's scan must use request code 20.
        assertEquals(20, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        Start.runScanner(main);
        // A decoded code must appear as a log line under tag "MainActivity" whose message equals
        // the code exactly.
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.equals("6901234567892")));

        // A null code gives an all-white picture with nothing to decode, so the failure toast is
        // expected.
        picture(null);
        main.findViewById(R.id.scanBtn).performClick();
        Start.runScanner(main);
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webActHandsTheQuotedCodeToThePageAndToastsAFailure() throws Exception {
        WebAct web = Robolectric.buildActivity(WebAct.class).setup().get();
        picture("AB\"12");
        scan(web, "scan_str", 30);
        // The quote inside AB"12 must arrive escaped as \" inside the double-quoted argument of
        // takeBarcodeCallBack.
        assertEquals("javascript:takeBarcodeCallBack(\"AB\\\"12\")", MainActivityTest.loadedUrl(web));

        picture(null);
        scan(web, "scan_product", 20);
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
        // After the failed scan, the last loaded URL is still the earlier callback, so a failure
        // loads nothing new.
        assertEquals("javascript:takeBarcodeCallBack(\"AB\\\"12\")", MainActivityTest.loadedUrl(web));
    }

    @Test
    public void productPageSearchesFourteenOrFifteenCharCodesAndCountsOthersOnlyForRequest21() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ProductDetailWebAct.class).putExtra("url", "http://127.0.0.1:9/p.html");
        ActivityController<ProductDetailWebAct> page = Robolectric.buildActivity(ProductDetailWebAct.class, start).setup();
        ProductDetailWebAct act = page.get();
        picture("6901234567892");
        scan(act, "scan_product", 20);
        // Waits up to 5 s for a log line under tag "TAG" containing P-10086, then idles another
        // 200 ms so that any late load would show up before the next assert.
        Start.idleUntil(() -> ShadowLog.getLogsForTag("TAG").stream().anyMatch(l -> l.msg.contains("P-10086")), 5000);
        Start.idleUntil(() -> false, 200);
        // For request 20 with a 13-character code, the page must still show its original URL, so
        // no search page was loaded.
        assertEquals("http://127.0.0.1:9/p.html", MainActivityTest.loadedUrl(act));

        // The search URL is the sdc.api.url property plus the search path, with the code appended
        // as keyword unencoded.
        String search = System.getProperty("sdc.api.url") + "mobile/search/index?method=scan&keyword=";
        for (String code : new String[] {"12345678901234", "123456789012345"}) {
            // Codes of 14 and 15 characters go straight to search; for example, 12345678901234
            // loads search + "12345678901234".
            act.onActivityResult(20, Activity.RESULT_OK, scanned(code));
            assertEquals(search + code, MainActivityTest.loadedUrl(act));
        }
        // Request 21 with the same 13-character code must instead end in a countPlus call that
        // carries P-10086.
        act.onActivityResult(21, Activity.RESULT_OK, scanned("6901234567892"));
        Start.idleUntil(() -> MainActivityTest.loadedUrl(act).startsWith("javascript:"), 5000);
        assertEquals("javascript:countPlus(\"P-10086\")", MainActivityTest.loadedUrl(act));

        // After the activity is destroyed, a posted QRCodeEvt must not start a scanner, which
        // shows the destroyed page no longer reacts to the bus.
        page.pause().stop().destroy();
        BusProvider.getInstance().post(new QRCodeEvt());
        assertNull(shadowOf(act).peekNextStartedActivityForResult());
    }

    /**
     * Fires the page event, checks that it asked for a scanner result with the expected request
     * code, then completes the scan.
     */
    private void scan(Activity act, String event, int request) throws Exception {
        Start.pageEvent(act, event, null);
        assertEquals(request, shadowOf(act).peekNextStartedActivityForResult().requestCode);
        Start.runScanner(act);
    }

    private static Intent scanned(String code) {
        // Builds a scanner-style result Intent with result_type set to 1 and the code in
        // result_string.
        return new Intent().putExtra("result_type", 1).putExtra("result_string", code);
    }

    private void picture(String code) throws Exception {
        // The image is 200 by 200 pixels in row-major order: index i is column i % 200 and row i /
        // 200, so i = 401 is column 1 of row 2.
        int[] pixels = new int[200 * 200];
        BitMatrix matrix = code == null ? null : new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = matrix != null && matrix.get(i % 200, i / 200) ? Color.BLACK : Color.WHITE;
        }
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 is ignored.
            Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // CaptureActivity is given the picture through this system property.
        System.setProperty(CaptureActivity.IMAGE_PROPERTY, file.getPath());
    }
}
