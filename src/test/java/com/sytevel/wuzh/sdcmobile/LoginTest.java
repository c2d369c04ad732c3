/*
 * Robolectric tests for the login screen and the HTTP layer, run against the local backend server
 * that Start.backend starts. They check that a good login stores the session in NetCenter,
 * App.userId and the UserInfo preferences and opens WebAct. They also check that empty or wrong
 * input only shows a toast, how saved credentials and a saved cookie are restored, that OkHttp
 * calls carry the session and split results by code, that the push client id reaches the backend,
 * and how the request token is computed and checked.
 */
package com.sytevel.wuzh.sdcmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;

import com.igexin.sdk.PushManager;
import com.sytevel.wuzh.sdcmobile.api.OkHttpLoginApi;
import com.sytevel.wuzh.sdcmobile.api.OkHttpScanApi;
import com.sytevel.wuzh.sdcmobile.app.App;
import com.sytevel.wuzh.sdcmobile.event.ExitEvt;
import com.sytevel.wuzh.sdcmobile.event.SetCIDEvt;
import com.sytevel.wuzh.sdcmobile.frame.BusProvider;
import com.sytevel.wuzh.sdcmobile.http.NetCenter;
import com.sytevel.wuzh.sdcmobile.model.request.LoginParam;
import com.sytevel.wuzh.sdcmobile.ui.act.LoginAct;
import com.sytevel.wuzh.sdcmobile.ui.act.WebAct;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void reset() {
        // NetCenter and App keep their values in static fields that outlive each test, so they are
        // cleared before every test.
        Start.backend();
        NetCenter.cookies = "";
        NetCenter.JSESSIONID = "";
        App.userId = "";
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        prefs = app.getSharedPreferences("UserInfo", 0);
    }

    private LoginAct login(String mobile, String password) {
        // Builds a fresh screen and fills both fields without submitting.
        LoginAct act = Robolectric.buildActivity(LoginAct.class).setup().get();
        ((EditText) act.findViewById(R.id.mobileEt)).setText(mobile);
        ((EditText) act.findViewById(R.id.passwordEt)).setText(password);
        return act;
    }

    private static String text(LoginAct act, int id) {
        return ((EditText) act.findViewById(id)).getText().toString();
    }

    @Test
    public void loginStoresTheSessionAndOpensWebAct() throws Exception {
        LoginAct act = login("13800000001", "secret01");
        ((CheckBox) act.findViewById(R.id.rememberCb)).setChecked(true);
        act.findViewById(R.id.okBtn).performClick();
        // The login answer comes over the network, so the looper is idled until the screen
        // finishes, for up to ten seconds.
        Start.idleUntil(act::isFinishing, 10000);
        assertTrue(act.isFinishing());
        assertEquals(WebAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        // The backend sends the session id as 32 hex digits, and the cookie string is built from
        // it as JSESSIONID=<id>.
        assertTrue(NetCenter.JSESSIONID.matches("[0-9a-f]{32}"));
        assertEquals("JSESSIONID=" + NetCenter.JSESSIONID, NetCenter.cookies);
        assertEquals("10001", App.userId);
        assertEquals(NetCenter.cookies, prefs.getString("cookies", null));
        assertEquals("13800000001", prefs.getString("username", null));
        assertEquals("secret01", prefs.getString("password", null));
        // Remember-password is stored as the string true, next to the plain username and password.
        assertEquals("true", prefs.getString("remember_pwd", null));
    }

    @Test
    public void emptyFieldsAndRefusedLoginShowToasts() throws Exception {
        LoginAct act = login("13800000001", "");
        // An empty password is rejected with a toast before any request is made.
        act.findViewById(R.id.okBtn).performClick();
        assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) act.findViewById(R.id.passwordEt)).setText("wrong");
        act.findViewById(R.id.okBtn).performClick();
        // Waits until the toast text differs from the empty-field message, which means the
        // server's refusal has arrived.
        Start.idleUntil(() -> !"用户名或密码不能为空".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("用户名或密码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
        assertNull(shadowOf(act).getNextStartedActivity());
        // A refused login leaves the session cookie empty.
        assertEquals("", NetCenter.cookies);
    }

    @Test
    public void savedUserIsRestoredAndSavedCookieSkipsLogin() {
        // With remember_pwd false only the username is put back; the password field stays empty.
        prefs.edit().putString("username", "13800000002").putString("password", "secret02").putString("remember_pwd", "false").commit();
        LoginAct act = Robolectric.buildActivity(LoginAct.class).setup().get();
        assertEquals("13800000002", text(act, R.id.mobileEt));
        assertEquals("", text(act, R.id.passwordEt));

        prefs.edit().putString("remember_pwd", "true").commit();
        act = Robolectric.buildActivity(LoginAct.class).setup().get();
        assertEquals("secret02", text(act, R.id.passwordEt));
        assertTrue(((CheckBox) act.findViewById(R.id.rememberCb)).isChecked());
        // The clear icon empties the mobile field without leaving the screen.
        act.findViewById(R.id.clearIv).performClick();
        assertEquals("", text(act, R.id.mobileEt));
        assertNull(shadowOf(act).getNextStartedActivity());
        // An ExitEvt posted on the shared bus finishes the login screen.
        BusProvider.getInstance().post(new ExitEvt());
        assertTrue(act.isFinishing());

        // A saved cookie makes the screen finish at once, open WebAct and load the cookie into
        // NetCenter.cookies without a login request.
        prefs.edit().putString("cookies", "JSESSIONID=abc").commit();
        act = Robolectric.buildActivity(LoginAct.class).setup().get();
        assertTrue(act.isFinishing());
        assertEquals(WebAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertEquals("JSESSIONID=abc", NetCenter.cookies);
    }

    @Test
    public void okHttpApiSendsTheSessionSplitsOnCode200AndReportsTransportErrors() throws Exception {
        // Slots 0 to 3 hold the scan success, the scan failure, the scan transport error and the
        // login transport error.
        Object[] got = new Object[4];
        OkHttpScanApi.ResponseListener listener = new OkHttpScanApi.ResponseListener() {
            public void onSuccess(JSONObject response, String code) {
                got[0] = response;
            }

            public void onFail(JSONObject response) {
                got[1] = response;
            }

            public void onOkHttpError(Call call, Exception e, int id) {
                got[2] = e;
            }
        };
        NetCenter.JSESSIONID = "abc";
        // The first barcode is answered with code 200 and product data; the second gets code 44004
        // and goes to onFail.
        new OkHttpScanApi("6901234567892", app, listener).call();
        new OkHttpScanApi("00000000", app, listener).call();
        Start.idleUntil(() -> got[0] != null && got[1] != null, 10000);
        assertEquals("P-10086", ((JSONObject) got[0]).getJSONObject("data").getString("prodId"));
        assertEquals(44004, ((JSONObject) got[1]).getInt("code"));
        String api = System.getProperty("sdc.api.url");
        // The backend records the Cookie header per request path, which shows that JSESSIONID is
        // sent as a cookie.
        assertEquals("JSESSIONID=abc", Start.backend().cookies.get(new URL(api + "sdc.user.getProductBM").getPath()));

        // Port 9 on loopback makes the connection fail. The URL is put back in finally so later
        // tests reach the backend again.
        System.setProperty("sdc.api.url", "http://127.0.0.1:9/");
        try {
            new OkHttpScanApi("6901234567892", app, listener).call();
            new OkHttpLoginApi(new LoginParam("13800000001", "secret01", ""), app, new OkHttpLoginApi.ResponseListener() {
                public void onSuccess(JSONObject response) {
                }

                public void onFail(JSONObject response) {
                }

                public void onOkHttpError(Call call, Exception e, int id) {
                    got[3] = e;
                }
            }).call();
            Start.idleUntil(() -> got[2] != null && got[3] != null, 10000);
        } finally {
            System.setProperty("sdc.api.url", api);
        }
        // Transport failures reach onOkHttpError as IOException, not onFail.
        assertTrue(got[2] instanceof IOException);
        assertTrue(got[3] instanceof IOException);
    }

    @Test
    public void pushClientIdReachesTheBackendForTheUser() throws Exception {
        // Runs the services the app has started, as the system would, before the client id is
        // read.
        Start.runStartedServices();
        String cid = PushManager.getInstance().getClientid(app);
        // A live WebAct is what picks up SetCIDEvt from the bus and sends the id for user 10003.
        Robolectric.buildActivity(WebAct.class).setup();
        SetCIDEvt evt = new SetCIDEvt();
        evt.setUserid("10003");
        BusProvider.getInstance().post(evt);
        Start.idleUntil(() -> cid.equals(Start.backend().cids.get("10003")), 10000);
        assertEquals(cid, Start.backend().cids.get("10003"));
    }

    @Test
    public void tokenCoversAllParamsButItselfAndBadTokenIsRefused() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("appid", NetCenter.getAPPID());
        params.put("code", "1");
        // For appid and code=1 the signed text is appid=…&code=1& followed by secret= and the
        // secret. Adding a token key leaves the hash unchanged, while code=2 changes it.
        String token = NetCenter.getToken(params);
        params.put("token", "x");
        assertEquals(token, NetCenter.getToken(params));
        params.put("code", "2");
        assertNotEquals(token, NetCenter.getToken(params));

        // Appending a digit gives a 33-character token, which the backend refuses with code 40001.
        FormBody form = new FormBody.Builder().add("appid", NetCenter.getAPPID()).add("code", "1").add("token", token + "0").build();
        Request request = new Request.Builder().url(System.getProperty("sdc.api.url") + "sdc.user.getProductBM").post(form).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        assertEquals(40001, new JSONObject(body).getInt("code"));
    }
}
