/*
 * Hosts the app's main WebView and routes requests from its pages to native screens. initData
 * picks the start URL from the intent extras, registers on the event bus, checks the network,
 * builds an offline error page, starts the update check, configures the WebView and shows a
 * dialog. WebViewClientBase drives the loading spinner and rebinds the JS bridge on each link
 * click. It also stores the last finished URL in checkUrl, which decides back-key and GoBackEvt
 * handling, and on a load error it posts message 1 to MyHandler, which swaps in the error page.
 * Bus subscribers handle scan, share, open-URL, logout and push-id requests. Bus registration
 * follows onResume/onPause, and scan results return through onActivityResult to the page's
 * takeBarcodeCallBack.
 */
package com.sytevel.wuzh.sdcmobile.ui.act;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.sytevel.wuzh.sdcmobile.R;
import com.sytevel.wuzh.sdcmobile.api.OkHttpCheckUpdateApi;
import com.sytevel.wuzh.sdcmobile.api.OkHttpSetGtCIDApi;
import com.sytevel.wuzh.sdcmobile.app.App;
import com.sytevel.wuzh.sdcmobile.app.Config;
import com.sytevel.wuzh.sdcmobile.common.Common;
import com.sytevel.wuzh.sdcmobile.databinding.ActWebBinding;
import com.sytevel.wuzh.sdcmobile.event.GoBackEvt;
import com.sytevel.wuzh.sdcmobile.event.GoUrlEvt;
import com.sytevel.wuzh.sdcmobile.event.LoginSuccessEvt;
import com.sytevel.wuzh.sdcmobile.event.LogoutEvt;
import com.sytevel.wuzh.sdcmobile.event.QRCodeEvt;
import com.sytevel.wuzh.sdcmobile.event.QRCodeStrEvt;
import com.sytevel.wuzh.sdcmobile.event.SetCIDEvt;
import com.sytevel.wuzh.sdcmobile.event.SettingEvt;
import com.sytevel.wuzh.sdcmobile.event.ShareAppEvt;
import com.sytevel.wuzh.sdcmobile.frame.BusProvider;
import com.sytevel.wuzh.sdcmobile.http.CustomUpdateParser;
import com.sytevel.wuzh.sdcmobile.http.NetCenter;
import com.sytevel.wuzh.sdcmobile.manager.ServerManager;
import com.sytevel.wuzh.sdcmobile.model.ShareInfo;
import com.sytevel.wuzh.sdcmobile.ui.BaseActivity;
import com.sytevel.wuzh.sdcmobile.ui.frg.ShareFrgDialog;
import com.sytevel.wuzh.sdcmobile.utils.PreferenceUtil;
import com.sytevel.wuzh.sdcmobile.utils.ToastUtil;
import com.sytevel.wuzh.sdcmobile.widget.AuthDialog;
import com.sytevel.wuzh.sdcmobile.widget.CustomDialog;
import com.sytevel.wuzh.sdcmobile.widget.MyWebChromeClient;
import com.pro100svitlo.fingerprintAuthHelper.FahListener;
import com.pro100svitlo.fingerprintAuthHelper.FingerprintAuthHelper;
import com.squareup.otto.Subscribe;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.xuexiang.xupdate.XUpdate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class WebAct extends BaseActivity<ActWebBinding> implements EasyPermissions.PermissionCallbacks, FahListener {

    /**
     * Request code for the QRCodeEvt scan; onActivityResult treats it exactly like
     * Config.QRCODE_STR, so both scans end in takeBarcodeCallBack.
     */
    private final static int REQUEST_CODE = 20;
    private MyWebChromeClient myWebChromeClient;
    /**
     * Time of the last back press that only showed the "press again" toast; exit() measures a 2000
     * ms window from it, and its initial 0 means the first press always toasts.
     */
    private long mExitTime;
    private MyHandler myHandler;
    ObjectAnimator animator;
    /**
     * Default start URL from the current server; search_url is derived from this initial value
     * during field initialization and is not recomputed when initData replaces url.
     */
    private String url = ServerManager.getInstance().getServer().getLoginUrl();
    private String search_url = url + "mobile/search/index";
    /**
     * Value of the "ip" extra; when non-empty it replaces url, and it is passed to every
     * Common.bindJSObject call, including those made after onNewIntent.
     */
    private String ip = "";
    /**
     * URL of the last page that finished loading, written by onPageFinished; while it is still
     * empty no path substring matches in onBackPressed or GoBack.
     */
    private String checkUrl = "";

    /**
     * Offline error page built by initHtmlStr and loaded by MyHandler after a failed load.
     */
    private String html = "";
    private WebViewClientBase webViewClient = new WebViewClientBase();
    private AuthDialog authDialog;
    private CustomDialog customDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.act_web;
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();

        // Extras are applied in order: a non-empty "url" replaces the default, then a non-empty
        // "ip" overrides both; with url="a" and ip="b" the page loaded is "b".
        if (bundle != null) {
            String new_url = bundle.getString("url");
            if (new_url != null && !new_url.equals("")) {
                url = new_url;
            }
            ip = bundle.getString("ip", "");
            if (!ip.equals("")) {
                url = ip;
            }
        }
        // Created before setupWebView, which installs it; onActivityResult and onBackPressed also
        // call into this same instance.
        myWebChromeClient = new MyWebChromeClient(this);
        myHandler = new MyHandler(this);

        // Bus errors are caught and only printed, so the activity keeps running even if its
        // subscribers were not registered.
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Order matters: the error HTML must exist before setupWebView starts the first load,
        // since a failed load posts message 1 and MyHandler then loads html.
        checkPermission();
        checkNetwork();
        initHtmlStr();

        checkChintUpdatePlus();
        setupWebView();
        showCustomDialog();
    }

    /**
     * Reads a per-user preference keyed by "UserInfo" + App.userId. "true" opens AuthAct. An unset
     * or empty value offers to enable fingerprint login, but only when hardware exists and a
     * finger is enrolled. Any other value does nothing.
     */
    private void checkPrintAuth() {
        String isAuth = PreferenceUtil.getString("UserInfo" + App.userId, "usePrintAuth", WebAct.this);

        if (isAuth != null && isAuth.equals("true")) {

            Intent intent = new Intent(WebAct.this, AuthAct.class);
            startActivity(intent);
        } else {
            // The helper is only used here to query hardware and enrollment; its callbacks below
            // are left empty.
            mFAH = new FingerprintAuthHelper.Builder(WebAct.this, WebAct.this).build();
            if (mFAH.isHardwareEnable() && mFAH.isFingerprintEnrolled() && (isAuth == null || isAuth.equals(""))) {
                showOpenPrintAuthDialog();
            }
        }


    }

    /**
     * setIntent makes getIntent return the new extras. Only "url" is read; the "ip" field kept
     * from initData is reused when rebinding the bridge before the load.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String new_url = bundle.getString("url");
            if (new_url != null && !new_url.equals("")) {
                Common.bindJSObject(binding.webView, this, new_url, ip);
                binding.webView.loadUrl(new_url);
            }
        }
    }

    /**
     * Static page with a device-width viewport so the network-error message is readable without
     * zooming.
     */
    private void initHtmlStr() {
        String error = "啊哈，出错了...请检查网络";
        html = "<!DOCTYPE html>";
        html += "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\">";
        html += "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1\">";
        html += "<head><title>出错了</title></head>";
        html += "<body>" + error + "</body>";
        html += "</html>";
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        WebSettings webSettings = binding.webView.getSettings();
        //设置是否使用 JavaScript,默认是false
        webSettings.setJavaScriptEnabled(true);
        //设置 js 是否可以打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //设置 webView 的缓存模式 , -1 为使用 默认cache
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //开启 DOM 缓存功能,默认是 false
        webSettings.setDomStorageEnabled(true);

        //开启 Geolocation 功能,默认是 false
        webSettings.setGeolocationEnabled(true);

        //设置 WebView 内容是否缩放到适合屏幕
        webSettings.setUseWideViewPort(true);
        //设置 WebView 是否以概览的形式载入页面
        webSettings.setLoadWithOverviewMode(true);
        //设置是否阻止加载网络图片,默认是 false
        webSettings.setBlockNetworkImage(false);

        // Fixes page text at 100% so the system font-size setting does not rescale web layouts.
        webSettings.setTextZoom(100);

        //设置 WebView 的渲染属性
        binding.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // The client, bridge and chrome client are installed and cookies written before loadUrl,
        // so the first request already carries the session cookies and the bridge.
        binding.webView.setWebViewClient(webViewClient);
        binding.webView.requestFocus(View.FOCUS_DOWN);
        binding.webView.getSettings().setDefaultTextEncodingName("UTF-8");
        Common.bindJSObject(binding.webView, this, url, ip);
        binding.webView.setWebChromeClient(myWebChromeClient);
        Log.e("TAG", "url:" + url);
        setCookies();

        binding.webView.loadUrl(url);
    }

    /**
     * hasPermissions checks every entry in perms; only when one is missing is the rationale shown
     * and request code 121 used.
     */
    private void checkPermission() {
        String[] perms = {};
        if (EasyPermissions.hasPermissions(activityContext, perms)) {
            Log.e("TAG", "已有权限");
        } else {
            EasyPermissions.requestPermissions(activityContext, getResources().getString(R.string.need_permissions), 121, perms);
        }
    }

    // 成功授权后回调该方法
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    // 若用户拒绝授权则回调该方法
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Fingerprint callbacks are intentionally empty because the helper is only queried for
     * capability in checkPrintAuth.
     */
    @Override
    public void onFingerprintStatus(boolean succeeded, int code, CharSequence msg) {

    }

    @Override
    public void onFingerprintListening(boolean isListening, long timeMillis) {

    }

    /**
     * 文件选择及扫码结果返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // File-chooser results go back to the chrome client, which owns the pending file callback.
        if (requestCode == MyWebChromeClient.FILE_CHOOSER_REQUEST) {
            myWebChromeClient.onActivityResult(requestCode, resultCode, data);
        }

        // Extras are read only on RESULT_OK. result_type 1 carries the decoded text and
        // result_type 2 means decoding failed. quote turns a scan such as ab"c into "ab\"c",
        // keeping it a single JS string argument.
        if (resultCode == RESULT_OK && (requestCode == REQUEST_CODE || requestCode == Config.QRCODE_STR)) {
            Bundle bundle = data.getExtras();
            if (bundle.getInt("result_type") == 1) {
                String keywords = bundle.getString("result_string");
                // 扫码内容作为 JS 字符串字面量传入，避免注入
                binding.webView.loadUrl("javascript:takeBarcodeCallBack(" + JSONObject.quote(keywords) + ")");
            } else if (bundle.getInt("result_type") == 2) {
                ToastUtil.showShortToast(mContext, R.string.qcode_error);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The chrome client's pending callback is cancelled first, whatever the back press ends up
        // doing.
        myWebChromeClient.cancelCallback();
        List<String> urls = new ArrayList<String>();
        urls.add("/market/home");
        urls.add("/market/categoryTab");
        urls.add("/market/activity");
        urls.add("/market/my");
        urls.add("/market/cartTab");
        urls.add("/market/analyzeTab");

        for (int i = 0; i < urls.size(); i++) {
            if (checkUrl.contains(urls.get(i))) {
                exit();
                return;
            }
        }

        List<String> banUrls = new ArrayList<String>();
        banUrls.add("/market/frame");

        // On frame pages the back key is swallowed entirely: no history step and no exit.
        for (int i = 0; i < banUrls.size(); i++) {
            if (checkUrl.contains(banUrls.get(i))) {
                return;
            }
        }


        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
            return;
        }

        exit();

    }

    /**
     * First press at t=10000 shows the toast and stores 10000. A press at 11500 differs by 1500 ≤
     * 2000, so the activity finishes, the analytics agent is told, and System.exit(0) ends the
     * whole process.
     */
    public void exit() {
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtil.showShortToast(this, R.string.more_click);
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            MobclickAgent.onKillProcess(mContext);
            System.exit(0);
        }
    }

    /**
     * Holds the activity weakly so a queued message does not keep it alive; messages run on the
     * thread that created the handler in initData.
     */
    private static class MyHandler extends Handler {
        WeakReference<WebAct> mActivity;

        public MyHandler(WebAct activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final WebAct webAct = mActivity.get();

            switch (msg.what) {
                case 1:
                    // Message 1 replaces the current content with the offline error page built by
                    // initHtmlStr.
                    webAct.binding.webView.loadData(webAct.html, "text/html; charset=UTF-8", null);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Each cleanup step runs even if unregistering throws, because the bus call is wrapped;
        // the WebView is destroyed last.
        super.onDestroy();
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        cancelAnim();
        binding.webView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Unregistering while paused means events posted while another screen is in front are not
        // handled here.
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registration is renewed on every resume, pairing with the unregister in onPause.
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void LoginSuccess(LoginSuccessEvt evt) {
        // The fingerprint prompt is decided only after a login succeeds, so App.userId names the
        // account whose preference is read.
        checkPrintAuth();
    }

    @Subscribe
    public void Setting(SettingEvt evt) {
        Intent intent = new Intent(this, SettingAct.class);
        startActivity(intent);
    }

    @Subscribe
    public void QRCode(QRCodeEvt evt) {
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Subscribe
    public void QRCode(QRCodeStrEvt evt) {
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, Config.QRCODE_STR);
    }

    @Subscribe
    public void GoBack(GoBackEvt evt) {
        // Closes the screen only on the sign-in and forgot-password pages; on any other page the
        // event is ignored.
        if (checkUrl.contains("/mobile/sign") || checkUrl.contains("/mobile/forget_pwd_step_one")) {
            finish();
        }
    }

    @Subscribe
    public void Share(ShareAppEvt evt) {
        Bundle bundle = new Bundle();
        ShareInfo shareInfo = evt.getShareInfo();
        // With key "k1" and userid "7" the dialog receives SHARE_APP_URL + "?key=k1&recId=7" under
        // the "URL" argument.
        String share_url = NetCenter.SHARE_APP_URL + "?key=" + shareInfo.getKey() + "&recId=" + shareInfo.getUserid();
        bundle.putString("URL", share_url);
        initShare(bundle);
    }

    @Subscribe
    public void GoUrl(GoUrlEvt evt) {
        // Opens the requested page in a separate NewWebAct, passing the URL and title as "url" and
        // "title" extras.
        Intent intent = new Intent(mContext, NewWebAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", evt.getUrl());
        bundle.putString("title", evt.getTitle());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Subscribe
    public void Logout(LogoutEvt evt) {
        // Clears WebView cookies, the stored copy and the in-memory values. Because setCookies
        // writes only when NetCenter.cookies is non-empty, a later setup does not restore the old
        // session.
        clearCookies();
        PreferenceUtil.removeData("UserInfo", "cookies", mContext);
        NetCenter.cookies = "";
        NetCenter.JSESSIONID = "";
    }

    @Subscribe
    public void setCid(SetCIDEvt evt) {
        // Sends the user id with App.GT_CID; success and failure are only logged, and transport
        // errors are ignored.
        new OkHttpSetGtCIDApi(evt.getUserid(), App.GT_CID, mContext, new OkHttpSetGtCIDApi.ResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.i(TAG, "onSuccess: 设置cid成功");
            }

            @Override
            public void onFail(JSONObject response) {
                Log.e(TAG, "onFail: 设置cid失败");
            }

            @Override
            public void onOkHttpError(Call call, Exception e, int id) {

            }
        }).call();
    }

    public void loadingAnim() {
        // A running animation is cancelled first, so repeated onPageStarted calls restart one
        // spinner instead of stacking animators.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        binding.loadingRl.setVisibility(View.VISIBLE);
        // One full turn per 1000 ms, repeated until cancelAnim.
        animator = ObjectAnimator.ofFloat(binding.loadingQuanIv, "rotation", 0.0f, 360.0f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    private void cancelAnim() {
        // The overlay is hidden only when an animation is running, so a cancel without a prior
        // start leaves the view as it is.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            binding.loadingRl.setVisibility(View.GONE);
        }
    }

    /**
     * 设置Cookies
     */
    public void setCookies() {
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        // Nothing is written when no cookies are cached; otherwise session cookies are dropped and
        // the cached cookie string is set for the API URL. Third-party cookies are enabled on
        // Lollipop and later, and sync flushes the store.
        if (NetCenter.cookies.length() > 0) {
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                cookieManager.setAcceptThirdPartyCookies(binding.webView, true);
            cookieManager.setCookie(ServerManager.getInstance().getServer().getApiUrl(), NetCenter.cookies);

            Log.e(TAG, "cookies set-----");

            CookieSyncManager.getInstance().sync();


        }
    }

    /**
     * 清除Cookies
     */
    public void clearCookies() {
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        // Clears session cookies and then every stored cookie in the WebView store.
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
    }

    private void checkNetwork() {
        // The offline screen is started on top, but initData continues and still loads the
        // WebView.
        if (!Common.isNetworkConnected(mContext)) {
            Intent it = new Intent(mContext, NoNetAct.class);
            startActivity(it);
        }
    }

    public class WebViewClientBase extends WebViewClient {

        //处理html里的超连接点击
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The bridge is rebound for the clicked URL before the default handling, which lets
            // the WebView load the link itself.
            Log.i("用户单击超连接", url);
            Common.bindJSObject(view, WebAct.this, url, ip);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            Log.e("TAG", "onPageStarted:::" + url);

            Log.d("testTimeout", "onPageStarted...........");
            // Each page start shows the loading overlay; onPageFinished hides it.
            loadingAnim();
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e("TAG", "onPageFinished");
            cancelAnim();

            HashMap<String, String> params_map = Common.urlSplit(url);
            HashMap<String, String> map = new HashMap<>();
            if (params_map.get("keyword") != null && !params_map.get("keyword").equals("")) {
                map.put("keyword", params_map.get("keyword"));
            }

            // Updated at the end of every finished load, so back and GoBack decisions follow the
            // page actually shown.
            checkUrl = url;
        }


        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {

            super.onReceivedError(view, errorCode, description, failingUrl);
            // Posts to MyHandler instead of loading the error page directly inside the callback.
            myHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Shows the share dialog with the bundle as its arguments under a fixed fragment tag.
     */
    private void initShare(Bundle bundle) {
        ShareFrgDialog shareFrgDialog = new ShareFrgDialog();
        shareFrgDialog.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        shareFrgDialog.show(ft, "diaolog");
    }

    /**
     * Fetches a list of paramsKey/paramsValue pairs and compares "Android_versionCode" with the
     * installed version. For example, server 12 against local 10 shows the release note. A missing
     * or non-numeric code makes parseInt throw, which is caught, so no dialog appears.
     */
    private void checkChintUpdate() {
        String type = "android_mobile_imc";
        new OkHttpCheckUpdateApi(type, mContext, new OkHttpCheckUpdateApi.ResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONArray config_array = response.getJSONArray("data");
                    HashMap<String, String> map = new HashMap<>();
                    for (int i = 0; i < config_array.length(); i++) {
                        JSONObject obj = config_array.getJSONObject(i);
                        map.put(obj.getString("paramsKey"), obj.getString("paramsValue"));
                    }

                    String updateUrl = map.get("Android_dUrl");
                    String versionCode = map.get("Android_versionCode");
                    String releaseNote = map.get("Android_releaseNote");

                    try {
                        int code = Integer.parseInt(versionCode);
                        int local_code = Integer.parseInt(Common.getVersionCode(mContext));
                        if (code > local_code) {


                            new AlertDialog.Builder(WebAct.this)
                                    .setTitle(getResources().getString(R.string.update))
                                    .setMessage(releaseNote)
                                    .setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(JSONObject response) {

            }

            @Override
            public void onOkHttpError(Call call, Exception e, int id) {

            }
        }).call();
    }

    private void checkChintUpdatePlus() {
        // The local url shadows the field. The update library queries this endpoint, and
        // CustomUpdateParser turns the response into update info.
        String url = ServerManager.getInstance().getServer().getApiUrl() + "/usercenter/user/checkUpdate";
        XUpdate.newBuild(activityContext).updateUrl(url)
                .promptThemeColor(getResources().getColor(R.color.colorPrimary))
                .promptTopResId(R.mipmap.app_update)
                .updateParser(new CustomUpdateParser())
                .update();
    }

    private void showOpenPrintAuthDialog() {
        authDialog = new AuthDialog(this, R.style.mydialog);
        // Confirming stores "true", so the next login opens AuthAct. Cancelling stores nothing, so
        // the offer appears again after the next login.
        authDialog.setYesOnclickListener("确定", new AuthDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                PreferenceUtil.putString("UserInfo" + App.userId, "usePrintAuth", "true", WebAct.this);
                authDialog.dismiss();
            }
        });
        authDialog.setNoOnclickListener("取消", new AuthDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                authDialog.dismiss();
            }
        });
        authDialog.show();
    }

    private void showCustomDialog() {
        // Shown on every initData; both buttons only dismiss it.
        customDialog = new CustomDialog(this, R.style.mydialog);
        customDialog.setYesOnclickListener("确定", new AuthDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                customDialog.dismiss();
            }
        });
        customDialog.setNoOnclickListener("取消", new AuthDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }
}
