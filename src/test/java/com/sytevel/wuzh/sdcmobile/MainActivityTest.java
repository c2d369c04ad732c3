/*
 * Drives the launcher screen under Robolectric. It checks the permission request made at setup,
 * then follows the typed address through the started Intent into WebAct and reads what WebAct's
 * WebView last loaded. Both tests call Start.backend() first, and loadedUrl is also used by
 * ScanTest.
 */
package com.sytevel.wuzh.sdcmobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sytevel.wuzh.sdcmobile.ui.act.WebAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void backend() {
        // Runs before each test, so every activity built below starts from the same backend call.
        Start.backend();
    }

    @Test
    public void launcherAsksForTheCameraAndOpensTheTypedAddress() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(121, request.requestCode);
        assertEquals("android.permission.CAMERA", request.requestedPermissions[0]);

        ((android.widget.EditText) main.findViewById(R.id.ipTv)).setText("http://127.0.0.1:9/typed.html");
        main.findViewById(R.id.okBtn).performClick();
        // getNextStartedActivity takes the queued Intent off the queue, so it is read once and
        // reused for both checks and for building WebAct.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(WebAct.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9/typed.html", started.getStringExtra("ip"));

        // WebAct is built from the captured Intent, which is how the "ip" extra reaches its web
        // view.
        WebAct web = Robolectric.buildActivity(WebAct.class, started).setup().get();
        assertEquals("http://127.0.0.1:9/typed.html", loadedUrl(web));
    }

    @Test
    public void anEmptyAddressLeavesWebActOnItsLoginPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.okBtn).performClick();
        // With nothing typed, the click still starts WebAct, and WebAct is expected to load the
        // URL held in the system property sdc.login.url.
        WebAct web = Robolectric.buildActivity(WebAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(System.getProperty("sdc.login.url"), loadedUrl(web));
    }

    /**
     * Reads the last URL handed to the WebView of the given activity through its Robolectric
     * shadow.
     */
    static String loadedUrl(Activity web) {
        return shadowOf(Start.webView(web)).getLastLoadedUrl();
    }
}
