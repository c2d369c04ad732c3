/*
 * Sends login through the OkHttp base class with the same name sdc.user.login and the same three
 * fields as LoginApi, but in a plain HashMap with no default parameters added. Unlike LoginApi,
 * success leaves App.IS_LOGIN untouched and exceptions are not toasted: each outcome goes to the
 * ResponseListener, with errors printed first.
 */
package com.sytevel.wuzh.sdcmobile.api;

import android.content.Context;

import com.sytevel.wuzh.sdcmobile.http.OkHttpBaseApi;
import com.sytevel.wuzh.sdcmobile.model.request.LoginParam;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONObject;

public class OkHttpLoginApi extends OkHttpBaseApi
{
    private LoginParam loginParam;
    private ResponseListener responseListener;

    public OkHttpLoginApi(LoginParam loginParam, Context context, ResponseListener responseListener) {
        this.context = context;
        // A dotted method name, whereas the update and push-id calls here use slash paths.
        apiName = "sdc.user.login";
        this.loginParam = loginParam;
        this.responseListener = responseListener;
    }

    @Override
    public HashMap<String, String> createParams() {
        HashMap<String, String> params = new HashMap<>();
        // LoginParam.mobile goes out under username; a null field is put into the map as null.
        params.put("username", loginParam.mobile);
        params.put("password", loginParam.password);
        params.put("push_id", loginParam.getuiId);
        return params;
    }

    @Override
    public void onSuccess(JSONObject response) {
        responseListener.onSuccess(response);
    }

    @Override
    public void onFail(JSONObject response) {
        responseListener.onFail(response);
    }

    @Override
    public void onOkHttpError(Call call, Exception e, int id) {
        e.printStackTrace();
        responseListener.onOkHttpError(call, e, id);
    }

    public interface ResponseListener {
        void onSuccess(JSONObject response);
        void onFail(JSONObject response);
        void onOkHttpError(Call call, Exception e, int id);
    }
}
