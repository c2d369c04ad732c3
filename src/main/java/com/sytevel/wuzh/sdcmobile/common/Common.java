/*
 * Static helpers that keep no state: each works only on its arguments and on system services. They
 * show or hide the soft keyboard, read the installed version code, split a URL's query into a map,
 * add or remove the "ResultAndroid" JavaScript interface on a WebView depending on the page host,
 * and check connectivity.
 */
package com.sytevel.wuzh.sdcmobile.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sytevel.wuzh.sdcmobile.manager.IServerUrl;
import com.sytevel.wuzh.sdcmobile.manager.ServerManager;
import com.sytevel.wuzh.sdcmobile.model.JSObject;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 公共方法
 */
public class Common {

    /**
     * 稍后弹出软键盘，等网页的输入框获得焦点
     */
    public static void TimerShowKeyboard(final Activity activity) {
        // The 300 ms delay runs on a Timer thread, so the view and input method work is posted
        // back to the UI thread with runOnUiThread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        View view = activity.getCurrentFocus();
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Falls back to the decor view when nothing has focus, so showSoftInput
                        // always gets a non-null view.
                        imm.showSoftInput(view != null ? view : activity.getWindow().getDecorView(), InputMethodManager.SHOW_FORCED);
                    }
                });
            }
        }, 300);
    }

    public static void closeKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's window token covers the whole activity window, so this hides the
        // keyboard whichever view holds focus.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 已安装的版本号
     */
    public static String getVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package returns "0" instead of throwing.
            return "0";
        }
    }

    /**
     * 网址的参数拆成 map
     */
    public static HashMap<String, String> urlSplit(String url) {
        HashMap<String, String> map = new HashMap<>();
        Uri uri = Uri.parse(url);
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                map.put(name, uri.getQueryParameter(name));
            }
        }
        return map;
    }

    /**
     * 只有服务器主机（及 pages 的主机）上的网页能调用原生接口 ResultAndroid：打开别处的网页前拿掉它
     */
    public static void bindJSObject(WebView view, FragmentActivity activity, String url, String... pages) {
        IServerUrl server = ServerManager.getInstance().getServer();
        List<String> trusted = new ArrayList<>(Arrays.asList(pages));
        Collections.addAll(trusted, server.getApiUrl(), server.getLoginUrl());
        String host = Uri.parse(url).getHost();
        boolean bridged = false;
        for (String page : trusted) {
            // A URL with no host, such as a relative or data: URL, never matches. The loop ORs
            // each result, so any single match is enough.
            bridged |= host != null && host.equals(Uri.parse(page).getHost());
        }
        if (bridged) {
            view.addJavascriptInterface(new JSObject(activity), "ResultAndroid");
        } else {
            // Every other host removes the interface, so one added for an earlier page in the same
            // WebView is not left in place.
            view.removeJavascriptInterface("ResultAndroid");
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network (for example, in airplane mode) counts as not connected.
        return info != null && info.isConnected();
    }
}
