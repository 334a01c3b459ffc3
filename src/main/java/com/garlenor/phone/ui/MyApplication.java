/*
 * Starts the image loader once and tracks the foreground activity through lifecycle callbacks, so
 * network connect and disconnect events can be handed to that screen. The tracked activity is set
 * on resume and cleared on pause, and onConnect and onDisConnect read it to find the receiver. If
 * no activity is resumed, or the resumed one is not a BaseActivity, the event is dropped.
 */
package com.garlenor.phone.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.Toast;

import com.garlenor.util.netstate.NetChangeObserver;
import com.garlenor.util.netstate.NetWorkUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Application基类：图片加载、全局Toast、网络变化转给前台的界面
 */
public class MyApplication extends Application {

    protected Toast mToast;

    protected NetChangeObserver taNetChangeObserver;

    /**
     * 当前在前台的界面
     */
    private Activity mCurrentActivity;

    /**
     * Set before any setup work, so a second onCreate returns early and the loader and callbacks
     * are not registered twice.
     */
    private boolean mInit = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // 子类可能再次调用onCreate，只初始化一次
        if (mInit) {
            return;
        }
        mInit = true;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Any resumed activity becomes the target, even one that is not a BaseActivity;
                // such an activity then gets no network events.
                mCurrentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Cleared only when the paused activity is still the tracked one, so a late pause
                // of an older activity cannot wipe out a newer one.
                if (mCurrentActivity == activity) {
                    mCurrentActivity = null;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public MyApplication getApplication() {
        return this;
    }

    public Toast getToast() {
        return mToast;
    }

    /**
     * 网络连接，交给前台的界面
     */
    public void onConnect(NetWorkUtil.netType type) {
        // instanceof is false for null, which also covers the gap between a pause and the next
        // resume.
        if (mCurrentActivity instanceof BaseActivity) {
            ((BaseActivity) mCurrentActivity).onConnect(type);
        }
    }

    /**
     * 网络断开，交给前台的界面
     */
    public void onDisConnect() {
        if (mCurrentActivity instanceof BaseActivity) {
            ((BaseActivity) mCurrentActivity).onDisConnect();
        }
    }
}
