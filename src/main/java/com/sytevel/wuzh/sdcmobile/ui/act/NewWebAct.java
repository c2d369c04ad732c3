/*
 * Hosts a com.tencent.smtt WebView for the app's web pages. initData takes the address and title
 * from the intent extras, falling back to the server's API url. setupWebView then configures the
 * view, binds the JavaScript object, copies the saved session cookie into the WebView's cookie
 * store and loads the page. WebViewClientBase shows a spinning overlay from page start to page
 * finish and takes the page title. Bus events close the screen or launch a QR scanner, whose
 * result is handed back to the page through a JavaScript callback; bus registration follows
 * onResume and onPause.
 */
package com.sytevel.wuzh.sdcmobile.ui.act;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.sytevel.wuzh.sdcmobile.R;
import com.sytevel.wuzh.sdcmobile.app.Config;
import com.sytevel.wuzh.sdcmobile.common.Common;
import com.sytevel.wuzh.sdcmobile.databinding.ActNewWebBinding;
import com.sytevel.wuzh.sdcmobile.event.GoBackEvt;
import com.sytevel.wuzh.sdcmobile.event.QRCodeStrEvt;
import com.sytevel.wuzh.sdcmobile.frame.BusProvider;
import com.sytevel.wuzh.sdcmobile.http.NetCenter;
import com.sytevel.wuzh.sdcmobile.manager.ServerManager;
import com.sytevel.wuzh.sdcmobile.ui.BaseActivity;
import com.sytevel.wuzh.sdcmobile.utils.ToastUtil;
import com.sytevel.wuzh.sdcmobile.widget.MyWebChromeClient;
import com.pro100svitlo.fingerprintAuthHelper.FahListener;
import com.squareup.otto.Subscribe;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.json.JSONObject;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class NewWebAct extends BaseActivity<ActNewWebBinding>
        implements EasyPermissions.PermissionCallbacks, FahListener {

    private MyWebChromeClient myWebChromeClient;
    /**
     * Default page, replaced by a non-empty url extra in initData.
     */
    private String url = ServerManager.getInstance().getServer().getApiUrl();
    private String title = "";
    /**
     * Holds the url of the page most recently started, set in onPageStarted.
     */
    private String checkUrl = "";
    private String html = "";
    private String selfUrl = "";
    private WebViewClientBase webViewClient = new WebViewClientBase();
    ObjectAnimator animator;

    @Override
    protected int getLayoutId() {
        return R.layout.act_new_web;
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String new_url = bundle.getString("url");
            if (new_url != null && !new_url.equals("")) {
                url = new_url;
            }
            // A missing title gives an empty string, which leaves the bar title as it is until a
            // page title arrives.
            title = bundle.getString("title", "");
        }
        checkPermission(); //检查权限

        myWebChromeClient = new MyWebChromeClient(this);

        // Bus failures are only printed, so setup continues; onResume and onPause register and
        // unregister again later.
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setupWebView();

        if (!title.equals("")) {
            setTitle(title);
        }

    }


    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        WebSettings webSettings = binding.webView.getSettings();

        // Pages may run scripts and open windows from script without a user gesture.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); //设置缓存模式
        webSettings.setDomStorageEnabled(true); //开启DOM storage API功能
        webSettings.setGeolocationEnabled(true); //开启地理定位
        webSettings.setUseWideViewPort(true); //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBlockNetworkImage(false);
        // A fixed text zoom of 100 keeps page text at its designed size regardless of the system
        // font setting.
        webSettings.setTextZoom(100);
        binding.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        binding.webView.setWebViewClient(webViewClient);
        binding.webView.requestFocus(View.FOCUS_DOWN);
        binding.webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Bound once for the start url here and again for each clicked url in
        // shouldOverrideUrlLoading.
        Common.bindJSObject(binding.webView, this, url);
        binding.webView.setWebChromeClient(myWebChromeClient);

        Log.e("TAG","url:" + url);
        // Cookies go in before loadUrl so the first request already carries the saved session.
        setCookies();

        binding.webView.loadUrl(url);
    }

    @Override
    public void onFingerprintStatus(boolean authSuccessful, int errorType, CharSequence errorMess) {

    }

    @Override
    public void onFingerprintListening(boolean listening, long milliseconds) {

    }

    public class WebViewClientBase extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("用户单击超连接", url);
            Common.bindJSObject(view, NewWebAct.this, url);

            // Returning the default lets the WebView itself load the clicked link in place.
            return super.shouldOverrideUrlLoading(view, url);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            Log.e("TAG", "onPageStarted:::" + url);
            Log.d("testTimeout", "onPageStarted...........");
            // Each page start records its url and restarts the spinner; onPageFinished stops it.
            checkUrl = url;

            loadingAnim();

            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e("TAG", "onPageFinished");

            cancelAnim();

            // A non-empty page title replaces the bar title, including one set from the title
            // extra.
            String title = view.getTitle();
            if (!TextUtils.isEmpty(title)){
                setTitle(title);
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

    }

    public void loadingAnim() {

        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        binding.loadingRl.setVisibility(View.VISIBLE);

        animator = ObjectAnimator.ofFloat(binding.loadingQuanIv, "rotation", 0, 360);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    private void cancelAnim() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            binding.loadingRl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // onPause runs before onDestroy and has already unregistered, so any bus exception from
        // unregistering again is only printed; then the spinner stops and the WebView is
        // destroyed.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // File chooser results are forwarded to MyWebChromeClient; the scan check below still runs
        // for every result.
        if (requestCode == MyWebChromeClient.FILE_CHOOSER_REQUEST) {
            myWebChromeClient.onActivityResult(requestCode, resultCode, data);
        }
        //处理扫描结果
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE || requestCode == Config.QRCODE_STR ) {
                Bundle bundle = data.getExtras();
                // A result_type of 1 carries scanned text; 2 shows the qcode_error toast; other
                // values do nothing.
                if (bundle.getInt("result_type") == 1) {
                    // JSONObject.quote turns a result of a"b into "a\"b", so the page receives
                    // takeBarcodeCallBack("a\"b"); a null result becomes the text "null".
                    String keywords = bundle.getString("result_string");
                    // Pass the scanned text as an escaped JS string literal
                    binding.webView.loadUrl("javascript:takeBarcodeCallBack(" + JSONObject.quote(String.valueOf(keywords)) + ")");
                } else if (bundle.getInt("result_type") == 2) {
                    ToastUtil.showShortToast(mContext, R.string.qcode_error);
                }
            }
        }
    }

    /**
     * Any GoBackEvt closes this screen.
     */
    @Subscribe
    public void GoBack(GoBackEvt evt) {
        this.finish();
    }

    /**
     * Does nothing when NetCenter.cookies is empty. Otherwise session cookies are dropped first,
     * the saved cookie string is set for the API url, third-party cookies are allowed on Lollipop
     * and later, and sync writes the store out.
     */
    public void setCookies() {
        CookieSyncManager.createInstance(this);  //Create a singleton CookieSyncManager within a context
        CookieManager cookieManager = CookieManager.getInstance(); // the singleton CookieManager instance
        if (NetCenter.cookies.length() > 0) {
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();// 移除
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.setAcceptThirdPartyCookies(binding.webView, true);
            }

            cookieManager.setCookie(ServerManager.getInstance().getServer().getApiUrl(), NetCenter.cookies);
            Log.e(TAG, "cookies set-----");
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * Removes session cookies and then every stored cookie from the shared cookie store.
     */
    public void clearCookies() {
        CookieSyncManager.createInstance(this);  //Create a singleton CookieSyncManager within a context
        CookieManager cookieManager = CookieManager.getInstance(); // the singleton CookieManager instance
        cookieManager.removeSessionCookie();// 移除
        cookieManager.removeAllCookie();
    }

    /**
     * Asks for the camera, which the QR scanner uses, with request code 121 when it is not yet
     * granted; the callbacks below take no action.
     */
    private void checkPermission() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(activityContext, perms)) {
            Log.e("TAG", "已有权限");
        } else {
            EasyPermissions.requestPermissions(activityContext, getResources().getString(R.string.need_permissions), 121, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Second scan request code accepted in onActivityResult besides Config.QRCODE_STR.
     */
    private static final int REQUEST_CODE = 20;

    @Subscribe
    public void QRCode(QRCodeStrEvt evt) {
        // The scanner result comes back through onActivityResult under Config.QRCODE_STR.
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, Config.QRCODE_STR);
    }

    /**
     * Unregistered while paused, so bus events reach only a visible screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-registers on return; the first resume follows the register in initData, and any bus
     * exception is only printed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
