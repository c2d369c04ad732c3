package com.sytevel.wuzh.sdcmobile.manager;

/**
 * Each server environment implements this. ServerManager picks one per build type.
 */
public interface IServerUrl {
    /**
     * 返回 api地址
     *
     * @return
     */
    String getApiUrl();


    /**
     * 是否打印日志
     *
     * @return
     */
    boolean getDebugLog();


    /**
     * 返回 登录地址
     *
     * @return
     */
    String getLoginUrl();

}
