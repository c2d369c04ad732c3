/*
 * Looks up a scanned code through sdc.user.getProductBM, sending it as the single parameter code.
 * The code is kept in the instance so onSuccess can return it with the response, letting one
 * listener tell which lookup a reply belongs to; failures and transport errors are forwarded
 * without it.
 */
package com.sytevel.wuzh.sdcmobile.api;

import android.content.Context;

import com.sytevel.wuzh.sdcmobile.http.OkHttpBaseApi;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONObject;

public class OkHttpScanApi extends OkHttpBaseApi
{
    private String code;
    private ResponseListener responseListener;

    public OkHttpScanApi(String code, Context context, ResponseListener responseListener) {
        this.context = context;
        apiName = "sdc.user.getProductBM";
        this.code = code;
        this.responseListener = responseListener;
    }

    @Override
    public HashMap<String, String> createParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        return params;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Handing code back lets one listener shared by several lookups match each reply to its
        // scan.
        responseListener.onSuccess(response, code);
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
        void onSuccess(JSONObject response, String code);
        void onFail(JSONObject response);
        void onOkHttpError(Call call, Exception e, int id);
    }
}
