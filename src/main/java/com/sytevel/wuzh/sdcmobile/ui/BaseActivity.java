/*
 * Base for the app's screens. onCreate binds the layout named by getLayoutId and then calls
 * initData, so subclasses can set up views there with binding already filled. B is the generated
 * binding class of that layout.
 */
package com.sytevel.wuzh.sdcmobile.ui;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pro100svitlo.fingerprintAuthHelper.FingerprintAuthHelper;
import com.sytevel.wuzh.sdcmobile.utils.ToastUtil;

/**
 * 所有页面的基类：绑定布局后调用 initData
 */
public abstract class BaseActivity<B extends ViewDataBinding> extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();
    protected B binding;
    protected Context mContext;
    protected Activity activityContext;
    protected FingerprintAuthHelper mFAH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        activityContext = this;
        // Must come before initData, which reads binding, and after the context fields, which
        // initData and showShortToast may use.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    public void showShortToast(String msg) {
        ToastUtil.showShortToast(mContext, msg);
    }
}
