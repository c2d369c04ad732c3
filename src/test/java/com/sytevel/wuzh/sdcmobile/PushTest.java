/*
 * Covers the push path in three tests. The first checks that the push client id is copied into
 * App.GT_CID. The second checks that payload bytes sent to MyPushService become a notification
 * whose tap opens NewWebAct. The third checks that MyReceiver logs what it receives. Each push
 * here is a startService call followed by Start.runStartedServices(), and the assertions come only
 * after both.
 */
package com.sytevel.wuzh.sdcmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.sytevel.wuzh.sdcmobile.app.App;
import com.sytevel.wuzh.sdcmobile.manager.MyPushService;
import com.sytevel.wuzh.sdcmobile.receiver.MyReceiver;
import com.sytevel.wuzh.sdcmobile.ui.act.NewWebAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The Robolectric application, used as the context for the push SDK, the service and the
     * notification manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theClientIdReachesTheApp() throws Exception {
        // Cleared first, so the later equality shows the id was written during this run and was
        // not left over from earlier.
        App.GT_CID = "";
        Start.runStartedServices();
        assertNotNull(PushManager.getInstance().getClientid(app));
        assertEquals(PushManager.getInstance().getClientid(app), App.GT_CID);
    }

    @Test
    public void aPayloadBecomesANotificationOpeningItsPage() throws Exception {
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
        // A payload that carries only a url must produce no notification. The next push adds body,
        // title and data, and then exactly one notification is expected.
        push("{\"url\":\"http://x/a\"}");
        assertEquals(0, notifications.getAllNotifications().size());

        push("{\"url\":\"http://x/a\",\"body\":\"B\",\"title\":\"T\",\"data\":\"d\"}");
        assertEquals(1, notifications.getAllNotifications().size());
        Notification n = notifications.getAllNotifications().get(0);
        // The notification is expected on the "chat" channel, with its title and text taken from
        // the payload's title and body fields.
        assertEquals("chat", n.getChannelId());
        assertEquals("T", shadowOf(n).getContentTitle().toString());
        assertEquals("B", shadowOf(n).getContentText().toString());
        // The saved Intent behind contentIntent is checked, so a tap must target NewWebAct with
        // the payload's url as the "url" extra.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NewWebAct.class.getName(), open.getComponent().getClassName());
        assertEquals("http://x/a", open.getStringExtra("url"));
    }

    @Test
    public void theReceiverLogsActionAndExtras() {
        // The first log entry under tag "GeTui" must name the action and list each extra in the
        // form "key:k, value:v".
        new MyReceiver().onReceive(app, new Intent("push.test").putExtra("k", "v"));
        String log = ShadowLog.getLogsForTag("GeTui").get(0).msg;
        assertTrue(log, log.contains("push.test") && log.contains("key:k, value:v"));
    }

    /**
     * The payload is encoded as UTF-8 into the "payload" byte-array extra, and
     * Start.runStartedServices() is called before the caller asserts anything.
     */
    private void push(String payload) throws Exception {
        app.startService(new Intent(app, MyPushService.class).putExtra("payload", payload.getBytes("UTF-8")));
        Start.runStartedServices();
    }
}
