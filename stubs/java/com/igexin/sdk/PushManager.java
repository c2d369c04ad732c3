package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in (stubs/) for the push SDK, which no registry serves; a push service is a server that
 * commands devices, so this only gives the device a client id and starts the app's push service,
 * which hands the id and any message payload to the registered GTIntentService.
 */
public class PushManager {
    static final String PREFS = "push_stand_in";
    static final String KEY_CLIENT_ID = "clientid";
    static final String KEY_INTENT_SERVICE = "intent_service";
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends PushService> serviceClass) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getString(KEY_CLIENT_ID, null) == null) {
            prefs.edit().putString(KEY_CLIENT_ID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
        context.startService(new Intent(context, serviceClass));
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        prefs(context).edit().putString(KEY_INTENT_SERVICE, serviceClass.getName()).apply();
    }

    public String getClientid(Context context) {
        return prefs(context).getString(KEY_CLIENT_ID, null);
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
