/*
 * Screen shown when there is no network; it only inflates its layout and has nothing to set up in
 * initData.
 */
package com.sytevel.wuzh.sdcmobile.ui.act;

import com.sytevel.wuzh.sdcmobile.R;
import com.sytevel.wuzh.sdcmobile.databinding.ActNonetBinding;
import com.sytevel.wuzh.sdcmobile.ui.BaseActivity;

/**
 * 简介: 网络未连接
 */
public class NoNetAct extends BaseActivity<ActNonetBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.act_nonet;
    }

    @Override
    protected void initData() {
    }
}
