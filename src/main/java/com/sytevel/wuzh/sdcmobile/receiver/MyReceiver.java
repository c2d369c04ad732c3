/*
 * Broadcast receiver whose onReceive only logs the intent's action and all of its extras. A
 * private helper can bring up WebAct from the application context.
 */
package com.sytevel.wuzh.sdcmobile.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.sytevel.wuzh.sdcmobile.app.App;
import com.sytevel.wuzh.sdcmobile.ui.act.WebAct;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "GeTui";

    private static final int ORDER_MESSAGE=2;//订单信息
    private static final int SYSTEM_MESSAGE=1;//系统信息
    private static final int BUSINESS_MESSAGE=3;//商家信息

    public static final String TYPE = "type";
    public static final String UNIONID = "unionId";

    private SharedPreferences mSharedPreferences;

    public String mEngineType = "cloud";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + MyReceiver.printBundle(bundle));
    }

    // 遍历 Bundle 的键
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // A null bundle yields an empty string. Otherwise each key is added on a new line, so one
        // extra type=2 gives "\nkey:type, value:2".
        if (bundle == null) {
            return sb.toString();
        }
        for (String key : bundle.keySet()) {
            sb.append("\nkey:").append(key).append(", value:").append(bundle.get(key));
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {

    }

    private void popAct() {
        Intent it = new Intent(App.getApplication(), WebAct.class);
        // NEW_TASK is required to start an activity from the application context. SINGLE_TOP
        // reuses WebAct when it is already on top instead of stacking a second copy.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        App.getApplication().startActivity(it);
    }
}
