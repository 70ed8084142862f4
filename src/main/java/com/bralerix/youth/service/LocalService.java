/*
 * Runs a bound service that puts itself in the foreground and keeps a binding to RemoteService.
 * onCreate builds the binder and calls startForeground, with the notification setup chosen by API
 * level. onStartCommand binds to RemoteService, and whenever that connection drops, the service
 * starts and binds RemoteService again. The binder implements IDaemonAidl with an empty method, so
 * it only gives the other side something to bind to.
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

import com.bralerix.youth.weight.jcamera.util.DebugLog;

public class LocalService extends Service {

    private RemoteBinder binder;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new RemoteBinder();
        DebugLog.i("localService");
        // From Android O a notification must be posted on an existing channel, so the "deamon"
        // channel is created at low importance first. If the NotificationManager is null, onCreate
        // returns without calling startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("deamon", "deamon", NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (manager == null) {
                return;
            }
            manager.createNotificationChannel(channel);
            NotificationCompat.Builder notification = new NotificationCompat.Builder(LocalService.this, "deamon")
                    .setAutoCancel(true)
                    .setCategory("service")
                    .setOngoing(true)
                    .setPriority(2);

            startForeground(10, notification.build());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForeground(10, new Notification());
            startService(new Intent(this, InnnerService.class));
        } else {
            startForeground(10, new Notification());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command adds another binding with a fresh RebindConnection; BIND_AUTO_CREATE
        // creates RemoteService if it is not running.
        bindService(new Intent(this, RemoteService.class), new RebindConnection(), BIND_AUTO_CREATE);
        return super.onStartCommand(intent, flags, startId);
    }

    private class RebindConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        }

        /**
         * Called when RemoteService's process goes away. The service is started explicitly and
         * bound again with a new connection, so the link is rebuilt after that process is killed.
         */
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            startService(new Intent(LocalService.this, RemoteService.class));
            bindService(new Intent(LocalService.this, RemoteService.class), new RebindConnection(), BIND_AUTO_CREATE);
        }
    }

    class RemoteBinder extends IDaemonAidl.Stub {

        @Override
        public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException {
        }
    }

    /**
     * Goes to the foreground with id 10 and an empty Notification and then stops itself at once.
     * It cannot be bound, since onBind returns null.
     */
    public static class InnnerService extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public void onCreate() {
            super.onCreate();
            DebugLog.i("localService InnnerService");
            startForeground(10, new Notification());
            stopSelf();
        }
    }
}
