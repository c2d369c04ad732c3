/*
 * Fingerprint gate shown before the web screen. initData builds the fingerprint helper with this
 * activity as its listener. onResume starts listening, onStop stops it, and results arrive in
 * onFingerprintStatus. Devices without fingerprint hardware skip straight to WebAct, and a
 * successful scan also leads there after a one-second delay. Tapping the note text opens
 * SettingAct, and back presses are ignored.
 */
package com.sytevel.wuzh.sdcmobile.ui.act;

import android.content.Intent;
import android.view.View;

import com.sytevel.wuzh.sdcmobile.R;
import com.sytevel.wuzh.sdcmobile.databinding.ActAuthBinding;
import com.sytevel.wuzh.sdcmobile.ui.BaseActivity;
import com.pro100svitlo.fingerprintAuthHelper.FahListener;
import com.pro100svitlo.fingerprintAuthHelper.FingerprintAuthHelper;

import java.util.Timer;
import java.util.TimerTask;

public class AuthAct extends BaseActivity<ActAuthBinding> implements FahListener {

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.noteTv:
                    Intent intent = new Intent(AuthAct.this, SettingAct.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.act_auth;
    }

    @Override
    protected void initData() {
        mFAH = new FingerprintAuthHelper.Builder(this, this)
                //callback (FahListener)
                .build();

        binding.noteTv.setOnClickListener(onClickListener);

        // Without fingerprint hardware there is nothing to wait for, so the screen hands over to
        // WebAct at once; with hardware it stays and waits for callbacks.
        if (mFAH.isHardwareEnable()) {
            if (mFAH.isFingerprintEnrolled()) {
            }
        } else {
            goWebAct();
        }
    }

    @Override
    public void onFingerprintStatus(boolean authSuccessful, int errorType, CharSequence errorMess) {
        // On success the note and image switch to the success state, so the user sees it for one
        // second before WebAct opens.
        if (authSuccessful) {
            binding.noteTv.setText("指纹验证成功");
            binding.fingerIv.setImageDrawable(getResources().getDrawable(R.mipmap.fingerprint_success));
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Cancelling here ends the timer's thread once its single task has run.
                    timer.cancel();
                    // TimerTask runs on the timer's background thread, so the navigation is posted
                    // back to the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            goWebAct();
                        }
                    });
                }
            };
            timer.schedule(task, 1000);
        } else {
            if (mFAH != null) {
                // Codes 207 and 208 only change the note and image; -101 and -102 open the
                // helper's security settings dialog; any other code leaves the screen unchanged.
                switch (errorType) {
                    case 207:
                        binding.noteTv.setText("尝试次数过多，请用账号密码登录");
                        break;
                    case 208:
                        binding.noteTv.setText("指纹验证失败，请重试");
                        binding.fingerIv.setImageDrawable(getResources().getDrawable(R.mipmap.fingerprint_fail));
                        break;
                    case -102:
                    case -101:
                        mFAH.showSecuritySettingsDialog();
                        break;
                }
            }
        }
    }


    @Override
    public void onFingerprintListening(boolean listening, long milliseconds) {

    }

    /**
     * finish keeps this screen out of the back stack once WebAct opens.
     */
    private void goWebAct() {
        Intent intent = new Intent(AuthAct.this, WebAct.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Start listening for Fingerprint events. Results came in callback.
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
