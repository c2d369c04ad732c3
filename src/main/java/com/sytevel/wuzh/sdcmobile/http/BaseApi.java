/*
 * Base class for API calls sent through Volley. A subclass sets apiName and context and supplies
 * the parameters. call() then POSTs the parameters, plus a token, to the server's API URL with a
 * session cookie. The body is parsed to JSON on a Volley worker thread and delivered on the main
 * thread. A "code" of 200 goes to success and any other code goes to fail. A non-JSON body or a
 * network failure reaches volleyError, and JSON without a usable "code" reaches error. All
 * subclasses share one request queue.
 */
package com.sytevel.wuzh.sdcmobile.http;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.sytevel.wuzh.sdcmobile.manager.ServerManager;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley 请求的基类：与 OkHttpBaseApi 同样的地址、appid、token 和会话 cookie
 */
public abstract class BaseApi {
    /**
     * Static, so one queue serves every subclass. It is created on the first call() from the
     * application context, so it does not keep the caller's context alive.
     */
    private static RequestQueue requestQueue;
    protected String apiName;
    /**
     * call() reads this only while the shared queue does not yet exist, so it must be set before
     * the first call().
     */
    public Context context;

    public void call() {
        String url = ServerManager.getInstance().getServer().getApiUrl() + apiName;
        final HashMap<String, String> params = new HashMap<>();
        for (NameValuePair pair : createParams()) {
            // A null value is sent as an empty string, and a name repeated in createParams keeps
            // its last value.
            params.put(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
        }
        // The token is computed from the finished map and then added to it, so any "token" that
        // createParams supplied is overwritten.
        params.put("token", NetCenter.getToken(params));

        Request<JSONObject> request = new Request<JSONObject>(Request.Method.POST, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                volleyError(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                // Every request sends NetCenter.JSESSIONID. The Set-Cookie from a response is only
                // copied into the JSON for subclasses and is not stored back here.
                headers.put("Cookie", "JSESSIONID=" + NetCenter.JSESSIONID);
                return headers;
            }

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                try {
                    // Falls back to UTF-8 when the response names no charset.
                    String charset = HttpHeaderParser.parseCharset(response.headers, "UTF-8");
                    JSONObject jsonObject = new JSONObject(new String(response.data, Charset.forName(charset)));
                    // 会话 cookie 以 "JSESSIONID=xxx" 的形式放进 "Cookie"
                    String setCookie = response.headers.get("Set-Cookie");
                    if (setCookie != null) {
                        // Example: "JSESSIONID=abc; Path=/; HttpOnly" becomes "JSESSIONID=abc".
                        jsonObject.put("Cookie", setCookie.split(";")[0].trim());
                    }
                    return Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
                } catch (JSONException e) {
                    // The resulting ParseError goes to the error listener, so a non-JSON body ends
                    // in volleyError, not error.
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            protected void deliverResponse(JSONObject response) {
                try {
                    // getInt throws when "code" is missing or not numeric, which routes to error.
                    // A numeric string such as "200" is accepted by org.json.
                    if (response.getInt("code") == 200) {
                        success(response);
                    } else {
                        fail(response);
                    }
                } catch (JSONException e) {
                    error(e);
                }
            }
        };
        // Each POST bypasses Volley's response cache, even though parseNetworkResponse still
        // supplies cache headers.
        request.setShouldCache(false);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        requestQueue.add(request);
    }

    /**
     * 添加个性化参数
     */
    public abstract List<NameValuePair> createParams();

    public abstract void success(JSONObject response);

    public abstract void fail(JSONObject response);

    public abstract void error(Exception e);

    public abstract void volleyError(VolleyError error);
}
