/*
 * Process-wide singleton that posts status-bar notifications. init stores the application context
 * and the system notification manager, which every later call uses, so it must run first. Channels
 * exist only on API 26 and later, so callers must check the version before
 * createNotificationChannel; sendNotification then posts to a channel by its id.
 */
package com.sytevel.wuzh.sdcmobile.utils;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.sytevel.wuzh.sdcmobile.R;

/**
 * 通知栏消息
 */
public class NotificationUtils {
    private static final NotificationUtils INSTANCE = new NotificationUtils();
    private Context context;
    private NotificationManager manager;
    /**
     * Starts at 0 and grows by one per notification. It serves as both the PendingIntent request
     * code and the notification id, so each post gets its own entry and its own tap intent instead
     * of replacing the previous one.
     */
    private int notificationId;

    public static NotificationUtils getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @TargetApi(Build.VERSION_CODES.O)
    public void createNotificationChannel(String channelId, String channelName, int importance) {
        manager.createNotificationChannel(new NotificationChannel(channelId, channelName, importance));
    }

    /**
     * 点击通知时启动 intent
     */
    public void sendNotification(String channelId, String title, String content, Intent intent) {
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(notificationId++, builder.build());
    }
}
