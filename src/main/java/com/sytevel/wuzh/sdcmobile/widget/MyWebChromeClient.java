/*
 * Answers a page's file input by opening the system content picker and returning the picked file
 * to the page. onShowFileChooser stores the page's callback and starts the picker. The hosting
 * activity must forward its onActivityResult here, which delivers the result once and clears the
 * callback.
 */
package com.sytevel.wuzh.sdcmobile.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 网页选择文件：打开文件选择器，把选中的文件交给网页
 */
public class MyWebChromeClient extends WebChromeClient {
    public static final int FILE_CHOOSER_REQUEST = 10000;
    private Activity activity;
    private ValueCallback<Uri[]> filePathCallback;

    public MyWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Any earlier request still waiting is answered with null first, since the page waits on
        // each callback until it gets a value.
        cancelCallback();
        this.filePathCallback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), FILE_CHOOSER_REQUEST);
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_REQUEST || filePathCallback == null) {
            return;
        }
        // A cancelled pick or missing data gives null, so the page sees no file; otherwise one Uri
        // is passed.
        Uri uri = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
        filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        filePathCallback = null;
    }

    /**
     * 未选择文件就返回时释放网页的回调，否则网页不能再次选择
     */
    public void cancelCallback() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }
}
