/*
 * Drives the web shell activities by calling their WebViewClient and WebChromeClient callbacks
 * directly and by firing page events. It then checks loads, started Intents, cookies, toasts and
 * dialogs. Each test begins logged in, with the same cookie in NetCenter.cookies and in the
 * UserInfo preferences. Every activity built through start() is recorded so teardown can pause,
 * stop and destroy it before clearing the static cookie and user id. Back presses go through
 * back(), which first advances the clock.
 */
package com.sytevel.wuzh.sdcmobile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sytevel.wuzh.sdcmobile.app.App;
import com.sytevel.wuzh.sdcmobile.http.NetCenter;
import com.sytevel.wuzh.sdcmobile.ui.act.NewWebAct;
import com.sytevel.wuzh.sdcmobile.ui.act.NoNetAct;
import com.sytevel.wuzh.sdcmobile.ui.act.ProductDetailWebAct;
import com.sytevel.wuzh.sdcmobile.ui.act.SettingAct;
import com.sytevel.wuzh.sdcmobile.ui.act.WebAct;
import com.sytevel.wuzh.sdcmobile.utils.PreferenceUtil;
import com.sytevel.wuzh.sdcmobile.widget.CustomDialog;
import com.tencent.smtt.sdk.CookieManager;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebShellTest {
    /**
     * Controllers of every activity built by start(), in build order, so teardown can end each
     * one.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        Start.backend();
        // A static field shared across activities, set here and emptied in destroy so tests do not
        // see each other's login.
        NetCenter.cookies = "JSESSIONID=abc";
        PreferenceUtil.putString("UserInfo", "cookies", "JSESSIONID=abc", app);
    }

    @After
    public void destroy() {
        started.forEach(c -> c.pause().stop().destroy());
        NetCenter.cookies = "";
        App.userId = "";
    }

    private <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(app, type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        started.add(Robolectric.buildActivity(type, intent).setup());
        // The activity comes from the controller just added, which is the last one in the list.
        return type.cast(started.get(started.size() - 1).get());
    }

    private static void page(Activity a, String url) {
        // Reports a finished load of url to the activity's own WebViewClient, as a real WebView
        // would after loading it.
        shadowOf(Start.webView(a)).getWebViewClient().onPageFinished(Start.webView(a), url);
    }

    private static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    // the emulated clock starts near 0: let 3 s pass so Back can only toast, never exit
    private static void back(WebAct act) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        act.onBackPressed();
    }

    @Test
    public void webShellLoadsLoginPageWithCookieBridgeSpinnerDialogAndUpdate() throws Exception {
        WebAct act = start(WebAct.class);
        WebView view = Start.webView(act);
        assertEquals(System.getProperty("sdc.login.url"), shadowOf(view).getLastLoadedUrl());
        // The stored session cookie must be present in the com.tencent.smtt CookieManager for the
        // API URL.
        assertEquals("JSESSIONID=abc", CookieManager.getInstance().getCookie(System.getProperty("sdc.api.url")));
        // A started page must show the loading view, and the finished page must hide it again.
        shadowOf(view).getWebViewClient().onPageStarted(view, "http://h/a", null);
        assertEquals(View.VISIBLE, act.findViewById(R.id.loading_rl).getVisibility());
        page(act, "http://h/a");
        assertEquals(View.GONE, act.findViewById(R.id.loading_rl).getVisibility());

        // Waits up to 10 s for a second dialog. The first must be the CustomDialog, still showing;
        // the second is the update prompt, whose second child must show the version text.
        Start.idleUntil(() -> ShadowDialog.getShownDialogs().size() > 1, 10000);
        Dialog first = ShadowDialog.getShownDialogs().get(0);
        assertTrue(first instanceof CustomDialog && first.isShowing());
        View prompt = ((ViewGroup) ShadowDialog.getShownDialogs().get(1).findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((TextView) ((ViewGroup) prompt).getChildAt(1)).getText().toString().contains("0.1.200101.0900"));
    }

    @Test
    public void failedLoadShowsErrorPageAndNoNetworkOpensNoNetAct() {
        // With a "url" extra, WebAct loads that URL instead of the login page, and while a network
        // is present it starts no other activity.
        WebAct act = start(WebAct.class, "url", "http://h/given");
        assertEquals("http://h/given", shadowOf(Start.webView(act)).getLastLoadedUrl());
        assertNull(shadowOf(act).getNextStartedActivity());
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; after the main looper idles, the error page must
        // have been loaded as data containing its error text.
        shadowOf(Start.webView(act)).getWebViewClient().onReceivedError(Start.webView(act), -2, "down", "http://h/given");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(Start.webView(act)).getLastLoadData().data.contains("出错了"));

        // With no active network, a freshly started WebAct must start NoNetAct straight away.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        act = start(WebAct.class);
        assertEquals(NoNetAct.class.getName(), name(shadowOf(act).getNextStartedActivity()));
    }

    @Test
    public void bridgeEventsReachWebAct() throws Exception {
        WebAct act = start(WebAct.class);
        ShadowActivity shadow = shadowOf(act);
        // logout must empty both the static cookie and the stored preference; login_success then
        // stores its argument as App.userId.
        Start.pageEvent(act, "logout", null);
        assertEquals("", NetCenter.cookies);
        assertNull(PreferenceUtil.getString("UserInfo", "cookies", app));
        Start.pageEvent(act, "login_success", "10001");
        assertEquals("10001", App.userId);
        Start.pageEvent(act, "setting", null);
        assertEquals(SettingAct.class.getName(), name(shadow.getNextStartedActivity()));
        // go_url takes a JSON object and must forward its url and title as extras to NewWebAct.
        Start.pageEvent(act, "go_url", "{\"url\":\"http://h/next\",\"title\":\"T\"}");
        Intent next = shadow.getNextStartedActivity();
        assertEquals(NewWebAct.class.getName(), name(next));
        assertEquals("http://h/next", next.getStringExtra("url"));
        assertEquals("T", next.getStringExtra("title"));
        // share builds the link from key and userid: key k1 and userid u1 give SHARE_APP_URL +
        // "?key=k1&recId=u1". The link is passed in the "URL" argument of the fragment tagged
        // "diaolog".
        Start.pageEvent(act, "share", "{\"key\":\"k1\",\"userid\":\"u1\"}");
        assertEquals(NetCenter.SHARE_APP_URL + "?key=k1&recId=u1",
                act.getSupportFragmentManager().findFragmentByTag("diaolog").getArguments().getString("URL"));

        // scan_product and scan_str both open CaptureActivity for a result, with request codes 20
        // and 30.
        Start.pageEvent(act, "scan_product", null);
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), name(scan.intent));
        assertEquals(20, scan.requestCode);
        Start.pageEvent(act, "scan_str", null);
        assertEquals(30, shadow.getNextStartedActivityForResult().requestCode);
        InputMethodManager imm = act.getSystemService(InputMethodManager.class);
        Start.pageEvent(act, "show_key_board", null);
        // The soft keyboard may appear later, so the test waits up to 3 s; closing it must take
        // effect at once.
        Start.idleUntil(() -> shadowOf(imm).isSoftInputVisible(), 3000);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        Start.pageEvent(act, "closeKeyBoard", null);
        assertFalse(shadowOf(imm).isSoftInputVisible());

        // goBack on an ordinary page leaves WebAct open. Once the finished page is the sign-in
        // URL, goBack finishes the activity, and on a fresh WebAct "back" finishes it directly.
        Start.pageEvent(act, "goBack", null);
        assertFalse(act.isFinishing());
        page(act, "http://h/mobile/sign/in");
        Start.pageEvent(act, "goBack", null);
        assertTrue(act.isFinishing());
        WebAct other = start(WebAct.class);
        Start.pageEvent(other, "back", null);
        assertTrue(other.isFinishing());
    }

    @Test
    public void backToastsOnTabPagesIsIgnoredOnFrameElseGoesBack() {
        WebAct act = start(WebAct.class);
        // On a tab page such as market/home, the first Back press only shows the press-again
        // toast.
        page(act, "http://h/market/home");
        back(act);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());

        act = start(WebAct.class);
        ShadowToast.reset();
        // On market/frame, Back must do nothing: no toast and no finish.
        page(act, "http://h/market/frame");
        back(act);
        assertFalse(act.isFinishing());
        assertNull(ShadowToast.getLatestToast());
        page(act, "http://h/other");
        // With history holding one and then other, Back on an ordinary page must call goBack once;
        // the next Back is expected to toast instead.
        shadowOf(Start.webView(act)).pushEntryToHistory("http://h/one");
        shadowOf(Start.webView(act)).pushEntryToHistory("http://h/other");
        back(act);
        assertEquals(1, shadowOf(Start.webView(act)).getGoBackInvocations());
        back(act);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newWebActShowsUrlAndTitleClosesOnGoBackAndBridgesOnlyServerPages() throws Exception {
        String next = System.getProperty("sdc.api.url") + "/next";
        NewWebAct act = start(NewWebAct.class, "url", next, "title", "T");
        WebView view = Start.webView(act);
        assertEquals(next, shadowOf(view).getLastLoadedUrl());
        assertEquals("T", act.getTitle().toString());
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://h/outside");
        assertNull(shadowOf(view).getJavascriptInterface("ResultAndroid"));
        // Loading the server URL comes before the goBack event, which must then close NewWebAct.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, next);
        Start.pageEvent(act, "goBack", null);
        assertTrue(act.isFinishing());
        // Without a title extra, no bridge is added for this outside URL, and the title becomes
        // the URL of the finished page.
        act = start(NewWebAct.class, "url", "http://h/page");
        assertNull(shadowOf(Start.webView(act)).getJavascriptInterface("ResultAndroid"));
        page(act, "http://h/page");
        assertEquals("http://h/page", act.getTitle().toString());
    }

    @Test
    public void productPageLoginLinkLogsOutAndFinishes() {
        ProductDetailWebAct act = start(ProductDetailWebAct.class, "url", "http://h/p?keyword=p1");
        WebView view = Start.webView(act);
        assertEquals("http://h/p?keyword=p1", shadowOf(view).getLastLoadedUrl());
        page(act, "http://h/p?keyword=p1");
        WebViewClient client = shadowOf(view).getWebViewClient();
        // An ordinary link leaves the page open; a link to login.html must clear the cookie and
        // finish the activity.
        client.shouldOverrideUrlLoading(view, "http://h/detail");
        assertFalse(act.isFinishing());
        client.shouldOverrideUrlLoading(view, "http://h/login.html");
        assertEquals("", NetCenter.cookies);
        assertTrue(act.isFinishing());
    }

    @Test
    public void fileChooserHandsChosenFileOrNullToPage() {
        WebAct act = start(WebAct.class);
        WebView view = Start.webView(act);
        // Records each value the page receives, with "null" standing in the list for a null array
        // so the list can be compared.
        List<Object> got = new ArrayList<>();
        ValueCallback<Uri[]> page = v -> got.add(v == null ? "null" : v);
        // After three requests in a row, two null answers must have arrived while one request is
        // still waiting.
        for (int i = 0; i < 3; i++) {
            shadowOf(view).getWebChromeClient().onShowFileChooser(view, page, null);
        }
        assertEquals(List.of("null", "null"), got);
        ShadowActivity.IntentForResult chooser = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(10000, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri uri = Uri.parse("content://files/1");
        // Returning a content Uri with RESULT_OK must give the page a one-element array holding
        // that Uri.
        shadowOf(act).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertArrayEquals(new Uri[]{uri}, (Uri[]) got.get(2));
        // A request that is still waiting when Back is pressed must be answered with null.
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, page, null);
        back(act);
        assertEquals("null", got.get(3));
    }
}
