/*
 * Declares the playback operations a client calls on the player service, plus a Stub base class
 * that the service extends. A client turns the IBinder it gets on binding into this interface with
 * asInterface. Only a binder that registered DESCRIPTOR in the same process yields an instance.
 */
package com.alratix.yuiop.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.alratix.yuiop.music.entity.MusicInfo;

import java.util.List;

/**
 * 播放服务接口（服务与应用同一进程，按 AIDL 生成代码的形式写出本地 Binder）
 */
public interface IMediaService extends IInterface {

    abstract class Stub extends Binder implements IMediaService {
        private static final String DESCRIPTOR = "com.alratix.yuiop.aidl.IMediaService";

        public Stub() {
            // attachInterface registers this object under DESCRIPTOR, which is what lets
            // queryLocalInterface in asInterface find it again.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and for one whose local interface under DESCRIPTOR is not
         * an IMediaService, such as a proxy from another process, so callers must handle null.
         */
        public static IMediaService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IMediaService) {
                return (IMediaService) iin;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    boolean playById(long id) throws RemoteException;

    void refreshMusicList(List<MusicInfo> musicList) throws RemoteException;

    boolean rePlay() throws RemoteException;

    boolean pause() throws RemoteException;

    boolean prev() throws RemoteException;

    boolean next() throws RemoteException;

    int position() throws RemoteException;

    int duration() throws RemoteException;

    void setPlayMode(int mode) throws RemoteException;

    void cancelNotification() throws RemoteException;
}
