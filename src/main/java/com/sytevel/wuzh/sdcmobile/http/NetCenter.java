/*
 * Shared request data for the app's network calls: the session cookie strings, the fixed app id, a
 * signing helper and the share page URL. getToken signs a parameter map by hashing its sorted
 * key=value pairs plus the secret. getDefaultParams starts a request's form list with the app id.
 * cookies and JSESSIONID are static fields, so every caller in the process reads and writes the
 * same values.
 */
package com.sytevel.wuzh.sdcmobile.http;

import com.sytevel.wuzh.sdcmobile.manager.ServerManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 网络请求的公共信息：会话 cookie、appid 和 token
 */
public class NetCenter {
    private static final String APPID = "sdcmobile-android";
    private static final String APP_SECRET = "7f4e680d68fd9d0f";

    /**
     * Built once, when the class is first loaded, so a later server change does not reach it.
     */
    public static final String SHARE_APP_URL = ServerManager.getInstance().getServer().getApiUrl() + "/share/app";

    /**
     * 登录后的 cookie，形如 "JSESSIONID=xxx"，网页用它保持登录
     */
    public static String cookies = "";
    public static String JSESSIONID = "";

    public static String getAPPID() {
        return APPID;
    }

    /**
     * token = md5(按键名排序的 key=value 用 & 连接 + "&secret=" + 密钥)，token 本身不参与
     */
    public static String getToken(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // A TreeMap sorts the keys, so map order never matters: {token=x, code=1, appid=a} signs
        // appid=a&code=1& plus secret= and the secret, and a null value signs as k=&.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!entry.getKey().equals("token")) {
                String value = entry.getValue() == null ? "" : entry.getValue();
                sb.append(entry.getKey()).append('=').append(value).append('&');
            }
        }
        sb.append("secret=").append(APP_SECRET);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 每个请求都带的参数，返回新的列表，调用方可以继续添加
     */
    public List<NameValuePair> getDefaultParams() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("appid", APPID));
        return params;
    }
}
