package com.sytevel.wuzh.sdcmobile.manager.ServerModel;

import com.sytevel.wuzh.sdcmobile.manager.IServerUrl;

/**
 * 开发服务器
 */
public class DevServer implements IServerUrl {

    @Override
    public String getLoginUrl() {
        return "https://login.example/appclient/index.html";
    }

    @Override
    public String getApiUrl() {
        return "https://api.example/marketingcloud";
    }

    @Override
    public boolean getDebugLog() {
        return false;
    }
}
