/*
 * Lets the user switch fingerprint authentication on or off and stores the choice per user.
 * initData builds the fingerprint helper mFAH and shows the saved "usePrintAuth" value, stored
 * under "UserInfo" plus App.userId, in the radio group. It disables the group when the hardware is
 * unavailable and only then attaches the listener that writes the preference. The helper listens
 * from onResume until onStop and is released in onDestroy; its status callbacks take no action.
 */
package com.sytevel.wuzh.sdcmobile.ui.act;

import android.widget.RadioGroup;

import com.sytevel.wuzh.sdcmobile.R;
import com.sytevel.wuzh.sdcmobile.app.App;
import com.sytevel.wuzh.sdcmobile.databinding.ActSettingBinding;
import com.sytevel.wuzh.sdcmobile.ui.BaseActivity;
import com.sytevel.wuzh.sdcmobile.utils.PreferenceUtil;
import com.sytevel.wuzh.sdcmobile.widget.AuthDialog;
import com.pro100svitlo.fingerprintAuthHelper.FahListener;
import com.pro100svitlo.fingerprintAuthHelper.FingerprintAuthHelper;

/**
 * 简介: 设置
 */
public class SettingAct extends BaseActivity<ActSettingBinding> implements FahListener {
    private AuthDialog authDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.act_setting;
    }

    @Override
    protected void initData() {
        mFAH = new FingerprintAuthHelper.Builder(this, this).build();

        // Only the exact string true selects the open button; null, false or any other value
        // selects close.
        String isAuth = PreferenceUtil.getString("UserInfo" + App.userId, "usePrintAuth", this);
        if (isAuth != null && isAuth.equals("true")) {
            binding.rbOpenAuth.setChecked(true);
        } else {
            binding.rbCloseAuth.setChecked(true);
        }
        if (!mFAH.isHardwareEnable()) {
            //硬件不支持 禁用Rb选项
            disableRadioGroup(binding.rgAuth);
        }
        // Attached after the initial setChecked, so showing the saved state does not write it
        // back. Each change stores "true" or "false" depending on the open button.
        binding.rgAuth.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (binding.rbOpenAuth.isChecked()) {
                    PreferenceUtil.putString("UserInfo" + App.userId, "usePrintAuth", "true", SettingAct.this);
                } else {
                    PreferenceUtil.putString("UserInfo" + App.userId, "usePrintAuth", "false", SettingAct.this);
                }
            }
        });
    }

    private void disableRadioGroup(RadioGroup radioGroup) {
        // Disables each child so neither option can be picked, while the saved selection stays
        // visible.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setEnabled(false);
        }
    }

    @Override
    public void onFingerprintStatus(boolean authSuccessful, int errorType, CharSequence errorMess) {

    }

    @Override
    public void onFingerprintListening(boolean listening, long milliseconds) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listening starts on every resume and is stopped in onStop.
        mFAH.startListening();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFAH.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mFAH.stopListening();
    }

}
