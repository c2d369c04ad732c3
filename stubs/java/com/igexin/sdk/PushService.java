package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in (stubs/) for the push SDK's service: on each start it hands the client id, or the
 * message payload the start carries (extra "payload", bytes), to the registered GTIntentService.
 */
public class PushService extends Service {
    public static final String EXTRA_PAYLOAD = "payload";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String target = PushManager.prefs(this).getString(PushManager.KEY_INTENT_SERVICE, null);
        if (target != null) {
            Intent forward = new Intent().setClassName(this, target)
                    .putExtra(GTIntentService.EXTRA_CLIENT_ID, PushManager.getInstance().getClientid(this));
            if (intent != null && intent.hasExtra(EXTRA_PAYLOAD)) {
                forward.putExtra(GTIntentService.EXTRA_PAYLOAD, intent.getByteArrayExtra(EXTRA_PAYLOAD));
            }
            startService(forward);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
