/*
 * Registers a push client id for a user at /usercenter/user/setIcmGtCid, sending userid and cid as
 * the two parameters. Responses and errors are forwarded unchanged to the ResponseListener, with
 * errors also printed.
 */
package com.sytevel.wuzh.sdcmobile.api;

import android.content.Context;

import com.sytevel.wuzh.sdcmobile.http.OkHttpBaseApi;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONObject;

public class OkHttpSetGtCIDApi extends OkHttpBaseApi
{
    private String cid;
    private String userid;
    private ResponseListener responseListener;

    /**
     * Takes userid before cid, the reverse of the field order; both are strings, so swapped
     * arguments still compile and reach the server under the wrong keys.
     */
    public OkHttpSetGtCIDApi(String userid, String cid, Context context, ResponseListener responseListener) {
        this.context = context;
        apiName = "/usercenter/user/setIcmGtCid";
        this.cid = cid;
        this.userid = userid;
        this.responseListener = responseListener;
    }

    @Override
    public HashMap<String, String> createParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userid);
        params.put("cid", cid);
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
