/*
 * Shows the launch splash image. Once it is dismissed in any way, the activity opens WebAct with a
 * zoom transition and finishes itself.
 */
package com.sytevel.wuzh.sdcmobile.ui.act;

import android.content.Intent;
import android.util.Log;

import com.sytevel.wuzh.sdcmobile.R;
import com.sytevel.wuzh.sdcmobile.databinding.ActSplashViewBinding;
import com.sytevel.wuzh.sdcmobile.ui.BaseActivity;
import com.sytevel.wuzh.sdcmobile.widget.SplashView;

/**
 * 简介: 启动广告
 */

public class SplashViewAct extends BaseActivity<ActSplashViewBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.act_splash_view;
    }

    @Override
    protected void initData() {
        // Passes 1 and the chint_bg image to SplashView. Image clicks are ignored, so only
        // dismissal moves on.
        SplashView.showSplashView(this, 1, R.mipmap.chint_bg, new SplashView.OnSplashViewActionListener() {
            @Override
            public void onSplashImageClick(String actionUrl) { }

            @Override
            public void onSplashViewDismiss(boolean initiativeDismiss) {
                //执行跳转操作
                Intent intent = new Intent(SplashViewAct.this, WebAct.class);
                Log.d(TAG, intent.toUri(Intent.URI_INTENT_SCHEME));
                startActivity(intent);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                // Finishing removes the splash from the back stack, so Back from WebAct does not
                // return here.
                finish();
            }
        });
    }
}
