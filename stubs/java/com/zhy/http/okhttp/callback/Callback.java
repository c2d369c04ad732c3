package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in (stubs/): the callback of OkHttpUtils. The request handed to onBefore of this class is
 * the one that is sent.
 */
public abstract class Callback<T> {
    private Request request;

    public void onBefore(Request request, int id) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
