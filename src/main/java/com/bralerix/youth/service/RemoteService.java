/*
 * Runs as a foreground service and binds LocalService each time it is started; when that binding
 * drops, it starts LocalService again and binds anew. onCreate raises the foreground notification
 * before any start command or bind arrives, and onBind hands out a LocalBinder whose single method
 * does nothing.
 */
package com.bralerix.youth.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.core.app.NotificationCompat;

/**
 * LocalService 的搭档：前台运行并绑定 LocalService，绑定断开时重新启动并绑定它。
 */
public class RemoteService extends Service {

    /**
     * Created in onCreate before any early return, and onCreate runs before onBind, so onBind
     * never returns it unset.
     */
    private LocalBinder binder;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new LocalBinder();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later a notification needs a channel, so the channel is created
            // before the builder refers to it by id.
            NotificationChannel channel = new NotificationChannel("deamon", "deamon", NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (manager == null) {
                return;
            }
            manager.createNotificationChannel(channel);
            NotificationCompat.Builder notification = new NotificationCompat.Builder(this, "deamon")
                    .setAutoCancel(true)
                    .setCategory("service")
                    .setOngoing(true)
                    .setPriority(2);
            startForeground(10, notification.build());
        } else {
            // Before O no channel is needed, and a bare Notification is passed.
            startForeground(10, new Notification());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start call adds another binding with its own connection.
        bindService(new Intent(this, LocalService.class), new RebindConnection(), BIND_AUTO_CREATE);
        return super.onStartCommand(intent, flags, startId);
    }

    private class RebindConnection implements ServiceConnection {
        /**
         * Nothing to do on connect; the connection exists only to learn when LocalService goes
         * away.
         */
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // LocalService 所在进程没了：重新启动并绑定
            startService(new Intent(RemoteService.this, LocalService.class));
            // The service was started just before this, so it keeps running on its own even after
            // this binding ends. The new connection again watches for the next loss.
            bindService(new Intent(RemoteService.this, LocalService.class), new RebindConnection(), BIND_AUTO_CREATE);
        }
    }

    /**
     * Static, so the binder holds no reference to the service; basicTypes does nothing, and only
     * the binding itself matters.
     */
    private static class LocalBinder extends IDaemonAidl.Stub {
        @Override
        public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException {
        }
    }
}
