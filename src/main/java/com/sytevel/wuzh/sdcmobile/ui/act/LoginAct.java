/*
 * Login screen that turns a username and password into a stored session. initData fills the fields
 * from saved preferences and, when a saved cookie exists, jumps straight to WebAct. The OK button
 * sends the credentials plus the push client id through LoginApi while a spinning overlay runs. On
 * success the cookie, session id and user id go into NetCenter, App and preferences before WebAct
 * replaces this screen. An ExitEvt on the bus also closes it.
 */
package com.sytevel.wuzh.sdcmobile.ui.act;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.android.volley.VolleyError;
import com.igexin.sdk.PushManager;
import com.sytevel.wuzh.sdcmobile.R;
import com.sytevel.wuzh.sdcmobile.api.LoginApi;
import com.sytevel.wuzh.sdcmobile.api.OkHttpCheckUpdateApi;
import com.sytevel.wuzh.sdcmobile.api.OkHttpLoginApi;
import com.sytevel.wuzh.sdcmobile.app.App;
import com.sytevel.wuzh.sdcmobile.common.Common;
import com.sytevel.wuzh.sdcmobile.databinding.ActLoginBinding;
import com.sytevel.wuzh.sdcmobile.event.ExitEvt;
import com.sytevel.wuzh.sdcmobile.frame.BusProvider;
import com.sytevel.wuzh.sdcmobile.http.NetCenter;
import com.sytevel.wuzh.sdcmobile.model.request.LoginParam;
import com.sytevel.wuzh.sdcmobile.ui.BaseActivity;
import com.sytevel.wuzh.sdcmobile.utils.PreferenceUtil;
import com.sytevel.wuzh.sdcmobile.utils.ToastUtil;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class LoginAct extends BaseActivity<ActLoginBinding> implements EasyPermissions.PermissionCallbacks {

    /**
     * Rebuilt on every login attempt from the current field values.
     */
    private LoginParam loginParam;
    /**
     * Shared by loadingAnim and cancelAnim; holds the spinner of the most recent request.
     */
    ObjectAnimator animator;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.clearIv:
                    binding.mobileEt.setText("");
                    break;
                case R.id.okBtn:

                    String username = binding.mobileEt.getText().toString();
                    String password = binding.passwordEt.getText().toString();
                    // The push client id is read fresh at each click and sent inside LoginParam
                    // with the credentials.
                    String push_id = PushManager.getInstance().getClientid(mContext);
                    login(username, password, push_id);
                    break;

            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.act_login;
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so an ExitEvt can close the screen for
        // its whole life.
        BusProvider.getInstance().register(this);

        binding.okBtn.setOnClickListener(onClickListener);
        binding.clearIv.setOnClickListener(onClickListener);
        binding.signUpTv.setOnClickListener(onClickListener);
        binding.forgetPasswordTv.setOnClickListener(onClickListener);

        setTitle("登录");

        checkPermission();
        // May start WebAct and finish this activity; the lines after it still run and fill the
        // fields of the finishing screen.
        checkCookie();

        String username = PreferenceUtil.getString("UserInfo", "username", mContext);
        String password = PreferenceUtil.getString("UserInfo", "password", mContext);
        String remember_pwd = PreferenceUtil.getString("UserInfo", "remember_pwd", mContext);
        if (username != null && !username.equals("")) {
            binding.mobileEt.setText(username);
        }
        // The password is restored only when the flag is the string "true" and the saved password
        // is non-empty; only then is the checkbox ticked.
        if (remember_pwd != null && remember_pwd.equals("true")) {
            if (password != null && !password.equals("")) {
                binding.rememberCb.setChecked(true);
                binding.passwordEt.setText(password);
            }
        }

    }

    /**
     * A non-empty saved cookie counts as a live session: it is put into NetCenter for later
     * requests and the login form is skipped.
     */
    private void checkCookie() {
        String cookies = PreferenceUtil.getString("UserInfo", "cookies", mContext);
        if (cookies != null && !cookies.equals("")) {
            NetCenter.cookies = cookies;
            Intent it = new Intent(mContext, WebAct.class);
            startActivity(it);
            finish();
        }
    }

    //登录模块
    private void login(final String mobile, final String password, String push_id) {
        loginParam = new LoginParam(mobile, password, push_id);
        // An empty username or password only shows a toast and sends nothing. Otherwise checkAll
        // returns an empty string when the input passes and a message when it fails. The spinner
        // starts before that check, so the failing branch cancels it again.
        if (mobile.length() > 0 && password.length() > 0) {
            String ret = loginParam.checkAll();
            loadingAnim();
            if (ret.length() == 0) {
                new LoginApi(loginParam, this, new LoginApi.ResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // The Cookie value is kept whole for NetCenter.cookies and
                            // preferences, while its text after the first 11 characters becomes
                            // the session id; for example "JSESSIONID=A1B2" gives "A1B2".
                            String cookieString = response.getString("Cookie");
                            String jsession = cookieString.substring(11);
                            NetCenter.cookies = cookieString;
                            NetCenter.JSESSIONID = jsession;

                            // The data field is taken as the user id and also signs the user in to
                            // the analytics profile.
                            App.userId = response.getString("data");
                            MobclickAgent.onProfileSignIn(App.userId);

                            // Saving the cookie lets the next launch skip this form through
                            // checkCookie.
                            PreferenceUtil.putString("UserInfo", "cookies", cookieString, mContext);
                            PreferenceUtil.putString("UserInfo", "username", mobile, mContext);
                            // A ticked box stores the password with the flag "true"; an unticked
                            // box writes only the flag "false".
                            if (binding.rememberCb.isChecked()) {
                                PreferenceUtil.putString("UserInfo", "remember_pwd", "true", mContext);
                                PreferenceUtil.putString("UserInfo", "password", password, mContext);
                            } else {
                                PreferenceUtil.putString("UserInfo", "remember_pwd", "false", mContext);
                            }

                            cancelAnim();

                            Intent it = new Intent(mContext, WebAct.class);
                            startActivity(it);
                            finish();
                        } catch (JSONException e) {
                            cancelAnim();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(JSONObject response) {
                        // Server-side rejections show the response's error_msg text as a toast.
                        cancelAnim();
                        try {
                            showShortToast(response.getString("error_msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onVolleyError(VolleyError e) {
                        // Network errors only stop the spinner; no message is shown.
                        cancelAnim();
                    }
                }).call();
            } else {
                cancelAnim();
                showShortToast(ret);
            }
        } else {
            ToastUtil.showShortToast(mContext, "用户名或密码不能为空");
        }
    }

    /**
     * Sends a LoginParam through OkHttpLoginApi and toasts the msg or error_msg field of the
     * reply; transport errors are ignored.
     */
    private void okHttpLogin(String username, String password, String push_id) {
        LoginParam loginParam = new LoginParam(username, password, push_id);
        new OkHttpLoginApi(loginParam, mContext, new OkHttpLoginApi.ResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    String msg = response.getString("msg");
                    ToastUtil.showShortToast(mContext, msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(JSONObject response) {
                try {
                    String error_msg = response.getString("error_msg");
                    ToastUtil.showShortToast(mContext, error_msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOkHttpError(Call call, Exception e, int id) {

            }
        }).call();
    }

    /**
     * Opens WebAct with the address in a "url" extra and, unlike the login path, does not finish
     * this activity.
     */
    private void goWebActWithUrl(String url) {
        Intent it = new Intent(mContext, WebAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        it.putExtras(bundle);
        startActivity(it);
    }

    /**
     * Closes the login screen when any ExitEvt is posted on the bus while it is registered.
     */
    @Subscribe
    public void CloseAct(ExitEvt evt) {
        this.finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }


    /**
     * Asks for the camera permission with request code 121 when it is not yet granted; the
     * permission callbacks above take no action on either outcome.
     */
    private void checkPermission() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(activityContext, perms)) {
            Log.e("TAG", "已有权限");
        } else {
            EasyPermissions.requestPermissions(activityContext, getResources().getString(R.string.need_permissions), 121, perms);
        }
    }

    /**
     * Any running spinner is cancelled first, so only one animator drives the image. The new one
     * turns it through 360 degrees every 1000 ms, repeating until cancelAnim.
     */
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

    /**
     * The overlay is hidden only while the animator is running, so a call with no spinner started
     * leaves visibility unchanged.
     */
    private void cancelAnim() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            binding.loadingRl.setVisibility(View.GONE);
        }
    }

    /**
     * Flattens the data array of params_key/params_value pairs into a map, then compares
     * Android_versionCode with the installed version code. For example, 12 against 11 shows a
     * dialog with Android_releaseNote, while equal or lower values show nothing. The dialog's only
     * button just dismisses it.
     */
    private void checkChintUpdate() {
        String type = "android";

        new OkHttpCheckUpdateApi(type, mContext, new OkHttpCheckUpdateApi.ResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONArray config_array = response.getJSONArray("data");
                    HashMap<String, String> map = new HashMap<String, String>();
                    for (int i = 0; i < config_array.length(); i++) {
                        JSONObject obj = config_array.getJSONObject(i);
                        map.put(obj.getString("params_key"), obj.getString("params_value"));
                    }
                    String updateUrl = map.get("Android_dUrl");
                    String verStr = map.get("Android_versionCode");
                    String msgStr = map.get("Android_releaseNote");
                    int version = Integer.parseInt(verStr);
                    int nowVersion = Integer.parseInt(Common.getVersionCode(mContext));
                    if (version > nowVersion) {
                        new AlertDialog.Builder(LoginAct.this)
                                .setTitle(getResources().getString(R.string.update))
                                .setMessage(msgStr)
                                .setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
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
}
