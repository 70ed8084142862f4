/*
 * Interface that the keep-alive services' binders implement. Stub is a Binder whose asBinder
 * returns the instance itself, so a subclass can be returned from onBind directly.
 */
package com.bralerix.youth.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 保活服务之间绑定用的接口（LocalService、RemoteService 互相绑定，断开时重新拉起对方）
 */
public interface IDaemonAidl extends IInterface {

    void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException;

    abstract class Stub extends Binder implements IDaemonAidl {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
