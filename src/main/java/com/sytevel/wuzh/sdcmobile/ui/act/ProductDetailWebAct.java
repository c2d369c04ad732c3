/*
 * Hosts a product web page in the smtt WebView and connects it to native scanning, login state and
 * analytics. initData picks the start URL, registers the activity on the Otto bus and calls
 * setupWebView, which configures the view, binds the JS object, injects the NetCenter cookies and
 * loads the page. Bus events start the scanner, close the screen or log out. Scan results return
 * through onActivityResult and either load a search page or query the scan API and call into page
 * JavaScript. WebViewClientBase drives the loading spinner, rebinds the JS object on each
 * navigation and reports each finished page to Umeng.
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
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.sytevel.wuzh.sdcmobile.R;
import com.sytevel.wuzh.sdcmobile.api.OkHttpScanApi;
import com.sytevel.wuzh.sdcmobile.app.Config;
import com.sytevel.wuzh.sdcmobile.common.Common;
import com.sytevel.wuzh.sdcmobile.databinding.ActWebBinding;
import com.sytevel.wuzh.sdcmobile.event.GoBackEvt;
import com.sytevel.wuzh.sdcmobile.event.LogoutEvt;
import com.sytevel.wuzh.sdcmobile.event.QRCodeEvt;
import com.sytevel.wuzh.sdcmobile.frame.BusProvider;
import com.sytevel.wuzh.sdcmobile.http.NetCenter;
import com.sytevel.wuzh.sdcmobile.manager.ServerManager;
import com.sytevel.wuzh.sdcmobile.ui.BaseActivity;
import com.sytevel.wuzh.sdcmobile.utils.PreferenceUtil;
import com.sytevel.wuzh.sdcmobile.utils.ToastUtil;
import com.sytevel.wuzh.sdcmobile.widget.MyWebChromeClient;
import com.squareup.otto.Subscribe;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 简介: 商品 WebView
 */
public class ProductDetailWebAct extends BaseActivity<ActWebBinding> implements EasyPermissions.PermissionCallbacks {
    /**
     * Request code for scans started by the QRCode bus event. Since both are case labels of one
     * switch, it must differ from Config.QRCODE_GET, and onActivityResult relies on that
     * difference to decide whether countPlus is called.
     */
    private static final int  REQUEST_CODE = 20;
    /**
     * Starts as the server API root. initData replaces it with a non-empty "url" extra, and a
     * scanned 14- or 15-character keyword later overwrites it with a search URL.
     */
    private String            url = ServerManager.getInstance().getServer().getApiUrl();
    /**
     * Built when the instance is created, before initData runs, so it always derives from the API
     * root even when an extra URL was supplied. No separator is inserted before
     * mobile/search/index, so the root has to end with a slash.
     */
    private String            search_url = url + "mobile/search/index";

    /**
     * Kept so loadingAnim can cancel a previous spinner and cancelAnim can stop it; null until the
     * first page starts loading.
     */
    ObjectAnimator animator;//加载中旋转动画
    private MyHandler myHandler;
    private MyWebChromeClient myWebChromeClient;
    private String ip = "";
    /**
     * Overwritten with each URL in onPageStarted.
     */
    private String checkUrl = ""; //当前开始加载的网址
    /**
     * Markup that MyHandler renders as page data on message 1.
     */
    private String html = "";

    @Override
    protected int getLayoutId() {
        return R.layout.act_web;
    }

    @Override
    protected void initData() {
        // Only a non-null, non-empty "url" extra overrides the default; a missing bundle or an
        // empty string keeps the API root.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String new_url = bundle.getString("url");
            if (new_url != null && !new_url.equals("")) {
                url = new_url;
            }
        }

        // Created before setupWebView attaches it; onActivityResult later forwards file-chooser
        // results to this same instance.
        myWebChromeClient = new MyWebChromeClient(this);
        //静态Handler弱引用，以免内存泄漏
        myHandler = new MyHandler(this);
        // Enables the @Subscribe handlers below. onDestroy unregisters them, so no event reaches a
        // destroyed activity.
        BusProvider.getInstance().register(this);

        //初始化WebView
        setupWebView();
    }

    /**
     * Created with the instance, so it already exists when setupWebView attaches it. As an inner
     * class it works directly on this activity's checkUrl, spinner and Logout handler.
     */
    private WebViewClientBase webViewClient = new WebViewClientBase();

    //设置Webview属性
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        WebSettings webSettings = binding.webView.getSettings();
        //允许使用javascript
        webSettings.setJavaScriptEnabled(true);
        //允许js自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //默认缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置支持localstorage
        webSettings.setDomStorageEnabled(true);
        //设置地理位置
        webSettings.setGeolocationEnabled(true);
        //支持viewport
        webSettings.setUseWideViewPort(true);
        //设置大小
        webSettings.setLoadWithOverviewMode(true);
        //自动加载图片
        webSettings.setBlockNetworkImage(false);
        //文字大小
        webSettings.setTextZoom(100);

        //其他细节操作
        binding.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);   //提高渲染的优先级

        binding.webView.setWebViewClient(webViewClient);
        binding.webView.requestFocus(View.FOCUS_DOWN);
        binding.webView.getSettings().setDefaultTextEncodingName("UTF-8");

        //webView与js交互
        Common.bindJSObject(binding.webView, this, url);
        binding.webView.setWebChromeClient(myWebChromeClient);

        // Cookies are written before loadUrl, so the very first request for the page already
        // carries the NetCenter session.
        Log.e("TAG", "url:" + url);
        setCookies();
        binding.webView.loadUrl(url);
    }

    //申请权限
    private void checkPermission() {
        // Only the camera is checked. If it is already granted, only a log line follows; otherwise
        // EasyPermissions shows the need_permissions text and reports back through the two
        // callbacks below.
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(activityContext, perms)) {
            Log.e("TAG", "已有权限");
        } else {
            EasyPermissions.requestPermissions(activityContext, getResources().getString(R.string.need_permissions), 121, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //权限申请成功！code 在申请的时候定义，用来唯一标识这次申请。
    }

    /**
     * No action on denial.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // File chooser results are forwarded before the RESULT_OK check, so the chrome client also
        // receives cancelled results.
        if(requestCode == MyWebChromeClient.FILE_CHOOSER_REQUEST) {
            myWebChromeClient.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                case Config.QRCODE_GET:
                    // getInt returns 0 for a missing result_type, which matches neither branch
                    // below, so nothing happens.
                    Bundle bundle = data.getExtras();
                    //显示扫描到的内容
                    if (bundle.getInt("result_type") == 1) {
                        String keywords = bundle.getString("result_string");
                        // A 14- or 15-character string is used directly as a search keyword. For
                        // ABCDEFGHIJKLMN the page goes to search_url plus
                        // ?method=scan&keyword=ABCDEFGHIJKLMN. A null keyword or any other length
                        // is resolved to a product through the scan API instead.
                        if (null != keywords && (keywords.length() == 14 || keywords.length() == 15)) {
                            url = search_url + "?method=scan&keyword=" + keywords;
                            binding.webView.loadUrl(url);
                        } else {
                            // The listener runs after the request completes. Only onSuccess acts;
                            // onFail and onOkHttpError take no action.
                            OkHttpScanApi api = new OkHttpScanApi(keywords, mContext, new OkHttpScanApi.ResponseListener() {
                                @Override
                                public void onSuccess(JSONObject response, String msg) {
                                    try {
                                        // A missing data object or prodId throws JSONException,
                                        // which shows the not-found toast.
                                        String keywords = response.getJSONObject("data").getString("prodId");
                                        // Only scans requested with Config.QRCODE_GET pass the
                                        // product id to the page; scans started by the QRCode
                                        // event stop here.
                                        if (requestCode != REQUEST_CODE) {
                                            binding.webView.loadUrl("javascript:countPlus(" + JSONObject.quote(keywords).replace("%", "\\u0025") + ")");
                                        }
                                    } catch (JSONException e) {
                                        showShortToast("找不到对应产品");
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFail(JSONObject response) {

                                }

                                @Override
                                public void onOkHttpError(Call call, Exception e, int id) {

                                }
                            });
                            api.call();
                        }
                    }
                    //解析二维码失败
                    else if (bundle.getInt("result_type") == 2) {
                        ToastUtil.showShortToast(mContext, R.string.qcode_error);
                    }
                    break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters before the view is destroyed, so no bus event can reach a torn-down WebView.
        // The spinner is cancelled because it repeats indefinitely.
        BusProvider.getInstance().unregister(this);
        cancelAnim();
        binding.webView.destroy();
    }

    //扫码商品
    @Subscribe
    public void QRCode(QRCodeEvt evt) {
        // The result arrives in onActivityResult under REQUEST_CODE. There it loads a search page
        // or queries the scan API, but it never calls countPlus.
        startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_CODE);
    }

    //返回
    @Subscribe
    public void GoBack(GoBackEvt evt) {
        finish();
    }

    //退出登录
    @Subscribe
    public void Logout(LogoutEvt evt) {
        // Clears the WebView cookie store, the saved cookies preference and the in-memory
        // NetCenter session. A later setCookies call then finds nothing to inject.
        clearCookies();
        PreferenceUtil.removeData("UserInfo","cookies",mContext);
        NetCenter.cookies = "";
        NetCenter.JSESSIONID = "";
        finish();
    }

    /**
     * Called on every page start. A running spinner is cancelled first, so repeated starts do not
     * leave several infinite animations on the same view.
     */
    public void loadingAnim() {
        if(animator != null && animator.isRunning()) {
            animator.cancel();
        }

        binding.loadingRl.setVisibility(View.VISIBLE);
        // One full turn every 1000 ms, repeated until cancelAnim or the next loadingAnim call.
        animator = ObjectAnimator.ofFloat(binding.loadingQuanIv, "rotation", 0.0f, 360.0f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    private void cancelAnim() {
        // Cancels the spinner and hides the overlay only while the animator is running; otherwise
        // it does nothing.
        if(animator != null && animator.isRunning()) {
            animator.cancel();
            binding.loadingRl.setVisibility(View.GONE);
        }
    }

    public class WebViewClientBase extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Rebinds the JS object with the new URL before navigation. Any URL containing login
            // runs the logout handler, which clears cookies and finishes this activity. The super
            // result still decides whether the WebView loads the URL.
            Log.i("用户单击超连接", url);
            Common.bindJSObject(view, ProductDetailWebAct.this, url);
            if (url.contains("login")) {
                Logout(new LogoutEvt());
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.e("TAG", "onPageStarted:::" + url);
            Log.d("testTimeout", "onPageStarted...........");
            // Records the URL of the page now loading.
            checkUrl = url;
            loadingAnim();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e("TAG", "onPageFinished");
            cancelAnim();
            // Reports each finished page to Umeng as event webPage with its url. A keyword is
            // added when the map from Common.urlSplit holds a non-empty one; for example, a scan
            // search page reports keyword ABCDEFGHIJKLMN.
            HashMap<String,String> params_map = Common.urlSplit(url);
            HashMap<String,String> map = new HashMap<>();
            if(params_map.get("keyword") != null &&!params_map.get("keyword").equals("")) {
                map.put("keyword",params_map.get("keyword"));
            }
            map.put("url", url);
            MobclickAgent.onEvent(mContext, "webPage", map);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    //WebView 设置cookies
    public void setCookies() {
        // createInstance has to run before CookieSyncManager.getInstance is called at the end of
        // this method.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        // Does nothing while NetCenter holds no cookies, for example after Logout has emptied
        // them.
        if (NetCenter.cookies.length() > 0) {
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();//移除会话cookie

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //支持第三方Cookie-WebView
                cookieManager.setAcceptThirdPartyCookies(binding.webView, true);
            }

            // The whole cookie string is set for the API root, so pages on that server receive the
            // native login session. sync then flushes it to the store.
            cookieManager.setCookie(ServerManager.getInstance().getServer().getApiUrl(), NetCenter.cookies);
            Log.e(TAG, NetCenter.cookies+"-----");
            CookieSyncManager.getInstance().sync();
        }
    }

    public void clearCookies() {
        // Removes session cookies and then every remaining cookie; Logout calls this.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
    }

    //网络未连接 跳转无网络页面
    private void checkNetwork() {
        // Opens NoNetAct on top when offline and leaves this activity running underneath.
        if (!Common.isNetworkConnected(mContext)) {
            Intent it = new Intent(mContext, NoNetAct.class);
            startActivity(it);
        }
    }

    //实现1个Handler的静态内部类
    private static class MyHandler extends Handler {
        //持有弱引用activity，GC回收时会被回收掉
        WeakReference<ProductDetailWebAct> mActivity;
        public MyHandler(ProductDetailWebAct activity) {
            // Holds only a weak reference, so queued messages do not keep the activity alive.
            mActivity = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            ProductDetailWebAct webAct = mActivity.get();
            // Message 1 renders the html field as UTF-8 markup without a base URL; other codes are
            // ignored.
            switch (msg.what) {
                case 1:
                    webAct.binding.webView.loadData(webAct.html, "text/html; charset=UTF-8", null);
                    break;
                default:
                    break;
            }
        }
    }

}
