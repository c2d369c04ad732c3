/*
 * Base for API requests to the configured server: call builds the URL from the current server's
 * API root plus apiName, adds appid and a token to the subclass's parameters, posts them with the
 * stored JSESSIONID cookie, and routes the result to the subclass. The parsed body becomes a
 * JSONObject, which may gain a "Cookie" entry taken from the response's Set-Cookie header. A
 * "code" of 200 goes to onSuccess, any other code goes to onFail, and transport failures go to
 * onOkHttpError. apiName should be set before call, because it is appended to the URL as is.
 */
package com.sytevel.wuzh.sdcmobile.http;

import android.content.Context;
import android.util.Log;

import com.sytevel.wuzh.sdcmobile.manager.ServerManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有的请求方式都继承它，集中管理
 */
public abstract class OkHttpBaseApi {
    protected String apiName;
    public Context context;
    /**
     * Raw header text of the last response, overwritten on each parse.
     */
    private String mHeader;


    public void call() {
        String url = ServerManager.getInstance().getServer().getApiUrl() + apiName;

        //此处获取个性化参数
        HashMap<String, String> params = createParams();
        params.put("appid", NetCenter.getAPPID());
        // getToken receives the map after appid is added and before the token is added, so the
        // order of these three lines decides what it sees.
        String token = NetCenter.getToken(params);
        params.put("token", token);
        OkHttpUtils.post().url(url)
                .addHeader("Cookie", "JSESSIONID=" + NetCenter.JSESSIONID)
                .params(params)
                .build()
                .execute(new Callback() {


                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String jsonString = response.body().string();
                        String cookieFromResponse = null;

                        //保存session得到头部的 SESSION
                        mHeader = response.headers().toString();
                        String cookiePattern2 = "Set-Cookie.*?;";
                        Pattern p2 = Pattern.compile(cookiePattern2);

                        String cookiePattern1 = "set-cookie.*?;";
                        Pattern p1 = Pattern.compile(cookiePattern1);

                        // The lowercase pattern is tried first, so if both spellings appear the
                        // lowercase match wins. Each pattern takes the shortest text up to the
                        // first semicolon.
                        Matcher m1 = p1.matcher(mHeader);
                        Matcher m2 = p2.matcher(mHeader);

                        if (m1.find()) {
                            cookieFromResponse = m1.group();
                        } else if (m2.find()) {
                            cookieFromResponse = m2.group();
                        }

                        Log.e("TAG", "jsonString::::" + jsonString);
                        JSONObject jsonObject = new JSONObject(jsonString);

                        // Only a cookie set by this response is attached.
                        if (cookieFromResponse != null && !cookieFromResponse.equals("")) {
                            // 去掉 "Set-Cookie:" 前缀和末尾的分号
                            cookieFromResponse = cookieFromResponse.substring(11, cookieFromResponse.length() - 1);
                            // Example for the trimming above: a match of "Set-Cookie:
                            // JSESSIONID=ab;" loses its first 11 characters and its final
                            // semicolon, leaving " JSESSIONID=ab" stored under "Cookie".
                            jsonObject.put("Cookie", cookieFromResponse);
                        }
                        return jsonObject;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        onOkHttpError(call, e, id);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = (JSONObject) response;


                            // A body without an integer "code" throws JSONException, which is only
                            // printed, so neither onSuccess nor onFail runs.
                            int code = jsonObject.getInt("code");

                            if (code == 200) {
                                onSuccess(jsonObject);
                            } else {
                                onFail(jsonObject);
                            }


                        } catch (JSONException e) {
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
