/*
 * Describes an update-check call for OkHttpBaseApi: the constructor fixes the path
 * /usercenter/user/checkUpdate, and the only parameter is the given type string. Success and
 * failure JSON go straight to the caller's ResponseListener, and transport errors are printed
 * first and then forwarded with their call and id.
 */
package com.sytevel.wuzh.sdcmobile.api;

import android.content.Context;

import com.sytevel.wuzh.sdcmobile.http.OkHttpBaseApi;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONObject;

public class OkHttpCheckUpdateApi extends OkHttpBaseApi
{
    private String type;
    private ResponseListener responseListener;

    public OkHttpCheckUpdateApi(String type, Context context, ResponseListener responseListener) {
        this.context = context;
        apiName = "/usercenter/user/checkUpdate";
        this.type = type;
        this.responseListener = responseListener;
    }

    @Override
    public HashMap<String, String> createParams() {
        HashMap<String, String> params = new HashMap<>();
        // A null type is stored as a null value, which HashMap accepts.
        params.put("type", type);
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
