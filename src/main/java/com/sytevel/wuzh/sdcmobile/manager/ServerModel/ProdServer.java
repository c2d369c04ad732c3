/*
 * Production endpoints, read the same way: the system properties sdc.login.url and sdc.api.url
 * override the built-in defaults, and debug logging stays off.
 */
package com.sytevel.wuzh.sdcmobile.manager.ServerModel;

import com.sytevel.wuzh.sdcmobile.manager.IServerUrl;

public class ProdServer implements IServerUrl {

    @Override
    public String getLoginUrl() {
        return System.getProperty("sdc.login.url", "https://login.example/appclient/index.html");
    }

    @Override
    public String getApiUrl() {
        return System.getProperty("sdc.api.url", "https://api.example/marketingcloud");
    }

    @Override
    public boolean getDebugLog() {
        return false;
    }
}
