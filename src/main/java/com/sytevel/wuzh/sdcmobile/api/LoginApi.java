/*
 * Builds a login request for BaseApi: createParams starts from NetCenter's default parameters and
 * appends the username, password and push id from a LoginParam. Results come back through four
 * BaseApi hooks; success sets the global App.IS_LOGIN flag and then hands the JSON to the
 * ResponseListener, fail and volleyError forward to it, while error only shows a toast.
 */
package com.sytevel.wuzh.sdcmobile.api;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.sytevel.wuzh.sdcmobile.app.App;
import com.sytevel.wuzh.sdcmobile.http.BaseApi;
import com.sytevel.wuzh.sdcmobile.http.NetCenter;
import com.sytevel.wuzh.sdcmobile.model.request.LoginParam;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LoginApi extends BaseApi
{
    private LoginParam loginParam;
    private ResponseListener responseListener;

    public LoginApi(LoginParam loginParam, Context context, ResponseListener responseListener) {
        this.loginParam = loginParam;
        apiName = "sdc.user.login";
        this.context = context;
        this.responseListener = responseListener;
    }

    /**
     * Replaces the constructor's listener; callbacks invoke it without a null check, so it must be
     * set before a response arrives.
     */
    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public List<NameValuePair> createParams() {
        List<NameValuePair> params = new NetCenter().getDefaultParams();
        // LoginParam.mobile is sent under the key username.
        params.add(new BasicNameValuePair("username", loginParam.mobile));
        params.add(new BasicNameValuePair("password", loginParam.password));
        params.add(new BasicNameValuePair("push_id", loginParam.getuiId));
        return params;
    }

    @Override
    public void success(JSONObject response) {
        // Set before the listener runs, so onSuccess already sees the user as logged in; no path
        // here resets it.
        App.IS_LOGIN = true;
        responseListener.onSuccess(response);
    }

    @Override
    public void fail(JSONObject res) {
        responseListener.onFail(res);
    }

    @Override
    public void error(Exception e) {
        // The listener gets no callback in this case, only the toast.
        Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void volleyError(VolleyError error) {
        responseListener.onVolleyError(error);
    }

    public interface ResponseListener {
        void onSuccess(JSONObject response);
        void onFail(JSONObject response);
        void onVolleyError(VolleyError error);
    }
}
