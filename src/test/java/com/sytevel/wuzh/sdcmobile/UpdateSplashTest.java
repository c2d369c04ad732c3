/*
 * Checks the update prompt that WebAct shows and the splash screen. The backend's updateParams map
 * is shared, so setup saves Android_versionCode, teardown restores it, and the update test changes
 * it between launches. A prompt is found by scanning shown dialogs for a TextView holding the
 * release note, starting after the dialogs already counted. The splash tests check its picture,
 * its countdown label and the handover to WebAct with zoom animations, timed by advancing the main
 * looper.
 */
package com.sytevel.wuzh.sdcmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytevel.wuzh.sdcmobile.ui.act.SplashViewAct;
import com.sytevel.wuzh.sdcmobile.ui.act.WebAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Map;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class UpdateSplashTest {
    /**
     * Held from Start.backend(), so each put below changes that object's updateParams.
     */
    private Map<String, String> params;
    /**
     * The value before the test, written back in restore.
     */
    private String savedCode;

    @Before
    public void backend() {
        params = Start.backend().updateParams;
        savedCode = params.get("Android_versionCode");
    }

    @After
    public void restore() {
        params.put("Android_versionCode", savedCode);
    }

    @Test
    public void onlyAHigherVersionCodeBringsAFixedPromptWithTheReleaseNote() throws Exception {
        // 35 must count as a higher version code, giving a prompt that cannot be cancelled.
        params.put("Android_versionCode", "35");
        Robolectric.buildActivity(WebAct.class).setup();
        Start.idleUntil(() -> prompt(0) != null, 5000);
        assertNotNull(prompt(0));
        assertFalse(shadowOf(prompt(0)).isCancelable());

        // 34 must bring no prompt; the 1.5 s idle gives a late prompt time to appear before the
        // test asserts that none did.
        params.put("Android_versionCode", "34");
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(WebAct.class).setup();
        Start.idleUntil(() -> false, 1500);
        assertNull(prompt(shown));

        // A non-numeric code must log the fixed message under tag XUpdate as its first entry, and
        // must still bring no prompt.
        params.put("Android_versionCode", "abc");
        shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(WebAct.class).setup();
        Start.idleUntil(() -> !ShadowLog.getLogsForTag("XUpdate").isEmpty(), 5000);
        assertEquals("update answer not understood", ShadowLog.getLogsForTag("XUpdate").get(0).msg);
        assertNull(prompt(shown));
    }

    @Test
    public void splashHandsOverToWebActAfterItsSecond() {
        SplashViewAct splash = Robolectric.buildActivity(SplashViewAct.class).setup().get();
        View content = splash.findViewById(android.R.id.content);
        // The predicate accepts the first ImageView found, and only the resource its drawable was
        // created from is checked.
        assertEquals(R.mipmap.chint_bg, shadowOf(find(content, ImageView.class, v -> true).getDrawable()).getCreatedFromResId());
        // At start, the skip label must show a count of 1.
        assertNotNull(find(content, TextView.class, v -> v.getText().toString().equals("跳过 1")));
        // After 900 ms nothing has started yet; 100 ms more reaches one second, and the handover
        // must have happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertHandedOver(splash);
    }

    @Test
    public void skippingTheSplashHandsOverAtOnce() {
        SplashViewAct splash = Robolectric.buildActivity(SplashViewAct.class).setup().get();
        // The label is matched by its prefix, so this test does not depend on the countdown
        // number.
        find(splash.findViewById(android.R.id.content), TextView.class, v -> v.getText().toString().startsWith("跳过")).performClick();
        assertHandedOver(splash);
    }

    /**
     * Handover means WebAct was started, the zoom enter and exit animations were set, and the
     * splash is finishing.
     */
    private static void assertHandedOver(SplashViewAct splash) {
        assertEquals(WebAct.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.anim.zoom_enter, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.zoom_exit, shadowOf(splash).getPendingTransitionExitAnimationResourceId());
        assertTrue(splash.isFinishing());
    }

    /**
     * Looks only at dialogs shown at index from onward. It returns the first one still showing
     * whose view tree holds a TextView equal to the release note, or null if there is none.
     */
    private static Dialog prompt(int from) {
        String note = Start.backend().updateParams.get("Android_releaseNote");
        for (Dialog dialog : ShadowDialog.getShownDialogs().subList(from, ShadowDialog.getShownDialogs().size())) {
            if (dialog.isShowing()
                    && find(dialog.getWindow().getDecorView(), TextView.class, v -> note.contentEquals(v.getText())) != null) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Searches depth-first in pre-order: the view itself is tested before its children, children
     * are taken in index order, and the first match wins. For a view that is not a ViewGroup, the
     * loop ends at once.
     */
    private static <T extends View> T find(View view, Class<T> type, Predicate<T> test) {
        if (type.isInstance(view) && test.test(type.cast(view))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
