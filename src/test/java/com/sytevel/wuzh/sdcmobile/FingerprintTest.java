/*
 * Robolectric tests for the fingerprint lock flow, driven through Start's helpers: the simulated
 * sensor, page events posted to the web bridge, and looper idling. They cover the lock screen's
 * success, failure and lockout paths, the cases with no enrolled finger or no sensor, the settings
 * switch that stores the choice, and the offer to turn the lock on after a page reports a login.
 */
package com.sytevel.wuzh.sdcmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sytevel.wuzh.sdcmobile.app.App;
import com.sytevel.wuzh.sdcmobile.ui.act.AuthAct;
import com.sytevel.wuzh.sdcmobile.ui.act.SettingAct;
import com.sytevel.wuzh.sdcmobile.ui.act.WebAct;
import com.sytevel.wuzh.sdcmobile.widget.AuthDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

@RunWith(RobolectricTestRunner.class)
public class FingerprintTest {

    @Before
    public void user() {
        // The saved choice lives in a per-user preference file, and prefs() reads the one for user
        // 10001, so that user is made current here.
        Start.backend();
        App.userId = "10001";
    }

    @Test
    public void aRecognisedFingerOpensWebActAfterASecond() throws Exception {
        Start.fingerprintSensor(true, true);
        AuthAct auth = Robolectric.buildActivity(AuthAct.class).setup().get();
        // Success updates the note and picture at once but delays opening WebAct, so nothing has
        // started yet and the test idles up to three seconds for it.
        sensor().authenticationSucceeds();
        assertEquals("指纹验证成功", note(auth));
        assertEquals(R.mipmap.fingerprint_success, picture(auth));
        assertNull(shadowOf(auth).peekNextStartedActivity());
        Start.idleUntil(() -> shadowOf(auth).peekNextStartedActivity() != null, 3000);
        assertEquals(WebAct.class.getName(), started(auth));
    }

    @Test
    public void failedFingersAndTooManyTriesKeepTheLockThatBackCannotLeave() {
        Start.fingerprintSensor(true, true);
        AuthAct auth = Robolectric.buildActivity(AuthAct.class).setup().get();
        sensor().authenticationFails();
        assertEquals("指纹验证失败，请重试", note(auth));
        assertEquals(R.mipmap.fingerprint_fail, picture(auth));
        // Calls the status callback directly with error code 207, which the screen treats as too
        // many tries.
        auth.onFingerprintStatus(false, 207, "x");
        assertEquals("尝试次数过多，请用账号密码登录", note(auth));
        // In the locked-out state back must not finish the screen; only tapping the note leads on,
        // to SettingAct.
        auth.onBackPressed();
        assertFalse(auth.isFinishing());
        assertNull(shadowOf(auth).peekNextStartedActivity());
        auth.findViewById(R.id.noteTv).performClick();
        assertEquals(SettingAct.class.getName(), started(auth));
    }

    @Test
    public void withoutFingersTheLockSendsToSecuritySettingsAndWithoutSensorItOpens() {
        Start.fingerprintSensor(true, false);
        AuthAct auth = Robolectric.buildActivity(AuthAct.class).setup().get();
        // With a sensor but no enrolled finger, the screen shows a dialog whose positive button
        // opens the system security settings.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(auth).getNextStartedActivity().getAction());

        Start.fingerprintSensor(false, false);
        // Without a sensor the lock is skipped and WebAct opens straight away.
        AuthAct bare = Robolectric.buildActivity(AuthAct.class).setup().get();
        assertEquals(WebAct.class.getName(), started(bare));
    }

    @Test
    public void settingsShowSaveAndWithoutSensorLockTheChoice() {
        Start.fingerprintSensor(true, true);
        prefs().edit().putString("usePrintAuth", "true").commit();
        SettingAct setting = Robolectric.buildActivity(SettingAct.class).setup().get();
        RadioButton open = setting.findViewById(R.id.rbOpenAuth);
        RadioButton close = setting.findViewById(R.id.rbCloseAuth);
        assertTrue(open.isChecked());
        assertTrue(close.isEnabled());
        close.performClick();
        // Choosing close writes the string false, not a boolean, into the per-user file.
        assertEquals("false", prefs().getString("usePrintAuth", null));

        // Without a sensor the screen forces close and disables both buttons, whatever was saved.
        Start.fingerprintSensor(false, false);
        setting = Robolectric.buildActivity(SettingAct.class).setup().get();
        close = setting.findViewById(R.id.rbCloseAuth);
        assertTrue(close.isChecked());
        assertFalse(close.isEnabled());
        assertFalse(setting.findViewById(R.id.rbOpenAuth).isEnabled());
    }

    @Test
    public void loginSuccessOffersTheLockThenOpensIt() throws Exception {
        Start.fingerprintSensor(true, true);
        ActivityController<WebAct> controller = Robolectric.buildActivity(WebAct.class).setup();
        WebAct web = controller.get();
        // Drains the activities WebAct started during setup, so the later checks see only what the
        // login events start.
        while (shadowOf(web).getNextStartedActivity() != null) {
        }
        login(web, "10001");
        Dialog offer = offer(web);
        offer.findViewById(R.id.yesBtn).performClick();
        assertFalse(offer.isShowing());
        assertEquals("true", prefs().getString("usePrintAuth", null));
        assertNull(shadowOf(web).getNextStartedActivity());

        // Once the lock is on, the next login opens AuthAct instead of offering again.
        login(web, "10001");
        assertEquals(AuthAct.class.getName(), started(web));

        Start.fingerprintSensor(false, false);
        login(web, "10002");
        // A login as another user, with the sensor gone, shows the very same dialog instance again
        // rather than a new one.
        assertEquals(offer, offer(web));
        controller.pause();
    }

    private static void login(WebAct web, String user) throws Exception {
        Start.pageEvent(web, "login_success", user);
    }

    private static Dialog offer(WebAct web) {
        Dialog found = null;
        // Keeps the last match among all dialogs ever shown. The message check leaves out
        // CustomDialog, which is also an AuthDialog, and getBaseContext unwraps the themed context
        // around the activity.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // WebActs of other tests stay on the static bus, so take only this one's dialog
            if (d instanceof AuthDialog && ((ContextWrapper) d.getContext()).getBaseContext() == web
                    && ((TextView) d.findViewById(R.id.messageTv)).getText().toString().contains("指纹登录")) {
                found = d;
            }
        }
        return found;
    }

    private static String started(Activity activity) {
        // getNextStartedActivity also removes the intent, so each call consumes one start; with
        // none left it throws a NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo10001", 0);
    }

    private static ShadowFingerprintManager sensor() {
        return Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
    }

    private static String note(AuthAct auth) {
        return ((TextView) auth.findViewById(R.id.noteTv)).getText().toString();
    }

    private static int picture(AuthAct auth) {
        // Compares by the resource id Robolectric records for the drawable.
        return shadowOf(((ImageView) auth.findViewById(R.id.fingerIv)).getDrawable()).getCreatedFromResId();
    }
}
