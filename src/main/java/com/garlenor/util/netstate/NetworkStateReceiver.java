/*
 * Receives connectivity broadcasts and passes them on to a static, process-wide list of observers.
 * registerObserver adds to the list under its lock. onReceive looks up the current network type
 * once, then calls onDisConnect or onConnect on each observer.
 */
package com.garlenor.util.netstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * 网络变化的广播（在manifest注册），通知注册的观察者
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    public static final String CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";

    private static final ArrayList<NetChangeObserver> mNetChangeObservers = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!CONNECTIVITY_CHANGE.equals(intent.getAction())) {
            return;
        }
        NetWorkUtil.netType type = NetWorkUtil.getAPNType(context);
        ArrayList<NetChangeObserver> observers;
        synchronized (mNetChangeObservers) {
            // Observers are called on a copy taken under the lock, so the callbacks run outside it
            // and a registration made during dispatch does not disturb the iteration.
            observers = new ArrayList<>(mNetChangeObservers);
        }
        for (NetChangeObserver observer : observers) {
            if (type == NetWorkUtil.netType.noneNet) {
                observer.onDisConnect();
            } else {
                observer.onConnect(type);
            }
        }
    }

    public static void registerObserver(NetChangeObserver observer) {
        synchronized (mNetChangeObservers) {
            // Null, and an observer already in the list by equals, are ignored, so each observer
            // is notified at most once per broadcast.
            if (observer != null && !mNetChangeObservers.contains(observer)) {
                mNetChangeObservers.add(observer);
            }
        }
    }
}
