/*
 * Picks the backend for the app: the singleton sets SERVER from the build type when it is first
 * created, and getServer lazily builds the matching IServerUrl once and keeps it.
 */
package com.sytevel.wuzh.sdcmobile.manager;

import com.sytevel.wuzh.sdcmobile.BuildConfig;
import com.sytevel.wuzh.sdcmobile.manager.ServerModel.DevServer;
import com.sytevel.wuzh.sdcmobile.manager.ServerModel.ProdServer;

/**
 * 服务器管理策略
 */
public class ServerManager {
    public static ServerManager mInstance;
    public static String SERVER = ServerKey.DEV;
    private IServerUrl mServer;

    /**
     * Build types other than debug and release leave SERVER at its current value, which starts as
     * DEV.
     */
    private ServerManager(){
        if (BuildConfig.BUILD_TYPE.equals("debug")){
            SERVER=ServerKey.DEV;
        }else if (BuildConfig.BUILD_TYPE.equals("release")){
            SERVER=ServerKey.PRO;
        }
    }

    public  static ServerManager getInstance(){
        if (mInstance==null){
            synchronized(ServerManager.class){
                if (mInstance==null){
                    mInstance=new ServerManager();
                }
            }
        }
        return mInstance;
    }


    public  IServerUrl getServer() {
        if (mServer == null) {
            synchronized (this) {
                if (mServer == null) {
                    // Any key other than DEV or PRO also gets DevServer. Because mServer is kept
                    // once built, changing SERVER afterwards has no effect on it.
                    if (SERVER.equals(ServerKey.DEV)) mServer = new DevServer();
                    else if (SERVER.equals(ServerKey.PRO))
                        mServer = new ProdServer();
                    else
                        mServer = new DevServer();
                }
            }
        }
        return mServer;
    }

    public static class ServerKey{
        public static final String DEV="dev";
        public static final String PRO="prod";
    }

}
