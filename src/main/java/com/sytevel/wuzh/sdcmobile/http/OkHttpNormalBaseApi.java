/*
 * Base for requests to an arbitrary address: call posts the subclass's parameters to the url field
 * with the stored JSESSIONID cookie, but without appid or token. It parses the body into a
 * JSONObject and hands every parsed response to onSuccess. Nothing here checks a "code" or calls
 * onFail, and transport errors are passed to onOkHttpError.
 */
package com.sytevel.wuzh.sdcmobile.http;

import android.content.Context;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 普通请求 访问自定义地址
 */
public abstract class OkHttpNormalBaseApi {
    protected String apiName;
    public Context context;
    private String cookieFromResponse;
    private String mHeader;
    /**
     * Must hold the full request address before call, because it is used without any server
     * prefix.
     */
    protected String url;


    public void call() {
        //此处获取个性化参数
        HashMap<String, String> params = createParams();
        OkHttpUtils.post().url(url)
                .addHeader("Cookie", "JSESSIONID=" + NetCenter.JSESSIONID)
                .params(params)
                .build()
                .execute(new Callback() {


                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String jsonString = response.body().string();
                        Log.e("TAG", "jsonString::::" + jsonString);

                        return new JSONObject(jsonString);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onOkHttpError(call, e, id);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        JSONObject jsonObject;
                        try {
                            // Any exception thrown by the cast or inside onSuccess is caught and
                            // only printed.
                            jsonObject = (JSONObject) response;
                            onSuccess(jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }


                    }
                });


    }

    /**
     * 添加个性化参数
     *
     * @return
     */
    public abstract HashMap<String, String> createParams();

    /**
     * 请求失败
     *
     * @param response
     */
    public abstract void onFail(JSONObject response);

    /**
     * 异常捕获
     *
     * @param call
     * @param e
     * @param id
     */
    public abstract void onOkHttpError(Call call, Exception e, int id);

    /**
     * 请求成功
     *
     * @param response
     */
    public abstract void onSuccess(JSONObject response);

}
