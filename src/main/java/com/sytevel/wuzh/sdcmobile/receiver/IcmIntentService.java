/*
 * Receives callbacks from the Getui push SDK as an intent service. A transmitted message carries a
 * JSON payload, which becomes a system notification that opens NewWebAct at the payload's url. The
 * client id the SDK assigns is stored in the static App.GT_CID. The other callbacks either log or
 * do nothing. A static helper reads an icon name from the application's manifest meta-data.
 */
package com.sytevel.wuzh.sdcmobile.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.sytevel.wuzh.sdcmobile.app.App;
import com.sytevel.wuzh.sdcmobile.ui.act.NewWebAct;
import com.sytevel.wuzh.sdcmobile.utils.NotificationUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 继承 GTIntentService 接收来自个推的消息。
 */
public class IcmIntentService extends GTIntentService {
    public IcmIntentService() {

    }
    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        System.out.println("messageid:" + msg.getMessageId());
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        if (payload == null) {
            Log.e("GTIntentService", "receiver payload = null");
        } else {
            // Decoded with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);
            Log.d("GTIntentService", "receiver payload = " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                // All four keys are required: getString throws JSONException on any missing key,
                // and that skips the notification entirely.
                String url = jsonObject.getString("url");
                String rMsg = jsonObject.getString("body");
                String title = jsonObject.getString("title");
                String rData = jsonObject.getString("data");
                //创建通知渠道
                NotificationUtils notificationUtils=NotificationUtils.getInstance();
                notificationUtils.init(getApplicationContext());
                // Notification channels exist only from API 26 (Android O), so the chat channel is
                // created only there; earlier versions post without one.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                    notificationUtils.createNotificationChannel("chat","通知",NotificationManager.IMPORTANCE_HIGH);
                }
                Intent intent = new Intent(context, NewWebAct.class);
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service
                // context, not from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                intent.putExtras(bundle);
                notificationUtils.sendNotification("chat", title, rMsg, intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        String tag = "GTIntentService";
        Log.e(tag, "onReceiveClientId -> " + "clientid = " + clientid);
        // Static field, overwritten each time the SDK reports a client id.
        App.GT_CID= clientid;
        Log.e(tag, "设置好个推全局设备id = " + clientid);
    }
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        System.out.println("messagecontent:" + msg.getContent());
    }
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        System.out.println("onNotificationMessageClicked:" + msg.getContent());
    }

    /**
     * Returns the OEM_ICON string from the application's manifest meta-data, or an empty string if
     * the package lookup throws NameNotFoundException.
     */
    public static String getIconName(Context mContext) {
        String value = "";
        try {
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext
                            .getPackageName(),
                    PackageManager.GET_META_DATA);
            value = appInfo.metaData.getString("OEM_ICON");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return value;
    }
}
