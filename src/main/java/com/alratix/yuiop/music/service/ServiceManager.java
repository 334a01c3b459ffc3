/*
 * Binds to MediaService and forwards each playback call to the IMediaService the binding yields.
 * connectService must be called, and the connection must complete, before any forwarded call has
 * an effect. Until then mService is null, and each method returns false, 0 or nothing without
 * reaching the service. The listener set with setOnServiceConnectComplete is told when the service
 * becomes available. A RemoteException is printed and turned into the same default result.
 */
package com.alratix.yuiop.music.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.alratix.yuiop.aidl.IMediaService;
import com.alratix.yuiop.music.entity.MusicInfo;
import com.alratix.yuiop.music.interfaces.IConstants;
import com.alratix.yuiop.music.interfaces.IOnServiceConnectComplete;

import java.util.List;

/**
 * 播放服务管理类（操作中心）：绑定 MediaService 并转发播放操作
 */
public class ServiceManager implements IConstants {

    /**
     * The context that binds; the binding belongs to it.
     */
    private Context mContext;
    private IMediaService mService;
    private IOnServiceConnectComplete mIOnServiceConnectComplete;

    private final ServiceConnection mConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface returns null for a binder that is not local. In that case the listener
            // is not called and every forwarded call does nothing.
            mService = IMediaService.Stub.asInterface(service);
            if (mService != null && mIOnServiceConnectComplete != null) {
                mIOnServiceConnectComplete.onServiceConnectComplete(mService);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference makes later calls return their defaults and lets
            // connectService bind again.
            mService = null;
        }
    };

    public ServiceManager(Context context) {
        this.mContext = context;
    }

    /**
     * 连接播放服务
     */
    public void connectService() {
        // Binds only while mService is null. A second call before the first connection completes
        // therefore binds again.
        if (mService == null) {
            Intent intent = new Intent(mContext, MediaService.class);
            mContext.bindService(intent, mConn, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Must be set before the connection completes, or the callback finds it null and the event is
     * missed.
     */
    public void setOnServiceConnectComplete(IOnServiceConnectComplete iOnServiceConnectComplete) {
        this.mIOnServiceConnectComplete = iOnServiceConnectComplete;
    }

    public void refreshMusicList(List<MusicInfo> musicList) {
        // A null list or a missing service leaves the service's list as it was.
        if (musicList != null && mService != null) {
            try {
                mService.refreshMusicList(musicList);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean playById(Long id) {
        // Unboxing a null id would throw, so the id is checked before the call.
        if (id != null && mService != null) {
            try {
                return mService.playById(id);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // false covers no service, a null id, an id not in the service's list, and a song that
        // failed to start.
        return false;
    }

    public boolean rePlay() {
        if (mService != null) {
            try {
                return mService.rePlay();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean pause() {
        if (mService != null) {
            try {
                return mService.pause();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean prev() {
        if (mService != null) {
            try {
                return mService.prev();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean next() {
        if (mService != null) {
            try {
                return mService.next();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Milliseconds into the current song. It is 0 when not connected, or when no song is playing
     * or paused.
     */
    public int position() {
        if (mService != null) {
            try {
                return mService.position();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Milliseconds, 0 in the same cases as position. makeTimeString shows 185000 as "03:05".
     */
    public int duration() {
        if (mService != null) {
            try {
                return mService.duration();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Without a connection the mode is dropped, not kept for later.
     */
    public void setPlayMode(int mode) {
        if (mService != null) {
            try {
                mService.setPlayMode(mode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void cancelNotification() {
        if (mService != null) {
            try {
                mService.cancelNotification();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
