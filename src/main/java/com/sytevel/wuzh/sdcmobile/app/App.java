/*
 * Application subclass that stores itself in a static field, caches the screen width in pixels,
 * starts the analytics agent with the key and channel from Config, then initializes the push
 * manager with a service class and registers an intent service class to receive its callbacks.
 */
package com.sytevel.wuzh.sdcmobile.app;

import android.app.Application;

import com.igexin.sdk.PushManager;
import com.sytevel.wuzh.sdcmobile.manager.MyPushService;
import com.sytevel.wuzh.sdcmobile.receiver.IcmIntentService;
import com.umeng.analytics.MobclickAgent;

public class App extends Application {
    /**
     * Null until onCreate runs, so getApplication returns null if it is called before that.
     */
    private static App instance;

    public static boolean IS_LOGIN = false;
    public static String userId = "";
    /**
     * 个推设备id，由 IcmIntentService.onReceiveClientId 设置
     */
    public static String GT_CID = "";

    public int screenWidth;

    public static App getApplication() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, Config.UM_APPKEY, Config.UM_CHANNEL));

        PushManager.getInstance().initialize(this, MyPushService.class);
        PushManager.getInstance().registerPushIntentService(this, IcmIntentService.class);
    }
}
