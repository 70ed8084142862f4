/*
 * Runs a foreground service that shows a "currently in a mic-linked room" notification for as long
 * as the service lives. The static start method launches it, and onCreate makes sure the
 * notification channel exists before it posts the foreground notification on that channel. Binding
 * is refused, and start and destroy defer to the base Service behaviour.
 */
package com.bralerix.youth.room.agora;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.bralerix.youth.R;

public class AgoraService extends Service {

    /**
     * Starts the service only on Android O and above; on older versions this call does nothing at
     * all.
     */
    public static void start(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(new Intent(context, AgoraService.class));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // 禁止绑定
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ensureNotificationChannel();

        // The id comes from the clock, cast to int, so each service creation posts its
        // notification under a new id.
        int notificationID = (int) System.currentTimeMillis();
        // The builder's channel id is the class name, which matches the channel that
        // ensureNotificationChannel creates just above.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, AgoraService.class.getName())
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentText("当前正在连麦房");
        // Sets the app name as the title only below Android N; on newer versions no title is set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            builder.setContentTitle(getResources().getString(R.string.app_name));
        }
        startForeground(notificationID, builder.build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Creates the channel only on O and above, and only if no channel with this id is registered
     * yet, so repeated creations reuse the existing channel.
     */
    private void ensureNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            String channelID = AgoraService.class.getName();
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelID);
            if (notificationChannel == null) {
                notificationChannel =
                        new NotificationChannel(channelID, AgoraService.class.getPackage().getName(), NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

}
