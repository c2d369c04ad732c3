package com.sytevel.wuzh.sdcmobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytevel.wuzh.sdcmobile.model.JSObject;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.BackendServer;

/**
 * Starts the app under Robolectric, its host here, at one screen and shows it once:
 * mvn -B test -Dtest=Start -Dmaven.test.redirectTestOutputToFile=false -Dscreen=MainActivity
 * [-Durl=... -Dtitle=... -Dfingerprint=none]. Unless sdc.api.url is given, it runs the backend
 * stand-in (stubs/backend) and points the API URL settings at it. It does what the device
 * and the system would: the fingerprint sensor, the started services, the scanner.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private static BackendServer backend;

    /** Starts the backend stand-in once per JVM and points the app's URL settings at it. */
    public static BackendServer backend() {
        if (backend == null) {
            try {
                backend = BackendServer.start(0, new File("stubs/backend/data"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("sdc.api.url", backend.baseUrl() + "/marketingcloud");
            System.setProperty("sdc.login.url", backend.baseUrl() + "/appclient/index.html");
        }
        return backend;
    }

    /** The system's part: runs each service the app started, and those they start in turn. */
    public static void runStartedServices() throws ClassNotFoundException {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(type, intent).create().startCommand(0, 1).destroy();
        }
    }

    /** The system's part: runs the scanner the activity started and hands its result back. */
    public static void runScanner(Activity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Activity capture = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup().get();
        shadowOf(activity).receiveResult(started.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    /** The device's part: a fingerprint sensor with one enrolled finger, or none. */
    public static void fingerprintSensor(boolean present, boolean enrolled) {
        ShadowFingerprintManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(present);
        sensor.setHasEnrolledFingerprints(enrolled);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class)).setIsKeyguardSecure(enrolled);
    }

    /** The platform WebView inside the app's X5 WebView (R.id.webView), which loads the pages. */
    public static android.webkit.WebView webView(Activity activity) {
        return (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.webView)).getView();
    }

    /** The web page's part: posts an event, with its params, to the app's ResultAndroid bridge. */
    public static void pageEvent(Activity activity, String event, String params) throws JSONException {
        ((JSObject) shadowOf(webView(activity)).getJavascriptInterface("ResultAndroid"))
                .webviewEvent(new JSONObject().put("event", event).put("params", params).toString());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until cond holds or the time is up (answers from the network). */
    public static void idleUntil(java.util.function.BooleanSupplier cond, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (!cond.getAsBoolean() && System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void start() throws Exception {
        if (System.getProperty("sdc.api.url") == null) {
            backend();
        }
        String screen = System.getProperty("screen", "MainActivity");
        fingerprintSensor(!"none".equals(System.getProperty("fingerprint")), true);
        runStartedServices();
        Class<?> type;
        try {
            type = Class.forName("com.sytevel.wuzh.sdcmobile." + screen);
        } catch (ClassNotFoundException e) {
            type = Class.forName("com.sytevel.wuzh.sdcmobile.ui.act." + screen);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (System.getProperty("url") != null) {
            intent.putExtra("url", System.getProperty("url"));
        }
        if (System.getProperty("title") != null) {
            intent.putExtra("title", System.getProperty("title"));
        }
        Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
        idleUntil(() -> false, 1500);

        System.out.println("== " + screen + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("started: " + next.getComponent() + " " + next.getExtras());
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        if (dialog != null && dialog.isShowing()) {
            View dialogRoot = dialog.getWindow().getDecorView();
            Canvas canvas = new Canvas(bitmap);
            canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
        }
        File png = new File("target/screens/" + screen + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof android.webkit.WebView) {
            System.out.println(indent + "WebView: " + shadowOf((android.webkit.WebView) view).getLastLoadedUrl());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
