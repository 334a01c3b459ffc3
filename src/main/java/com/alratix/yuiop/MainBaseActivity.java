/*
 * Base for home screens. It registers with the default EventBus during creation and unregisters in
 * onDestroy. When a NotifyEvent of type 3 arrives, it recreates the Activity on the main thread,
 * so a theme change takes effect.
 */
package com.alratix.yuiop;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：主页的基类，收到设置里更换主题的通知（type 3）后用新主题重建主页
 */
public abstract class MainBaseActivity extends PinToolBarActivity {

    public static final int NOTIFY_CHANGE_THEME = 3;

    @Override
    protected void onInitCreateP(Bundle savedInstanceState) {
        // The check avoids a second registration, which EventBus rejects with an exception, for
        // example if creation code runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onInitListenerP() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(NotifyEvent event) {
        // Events of any other type are ignored.
        if (event.getType() == NOTIFY_CHANGE_THEME) {
            recreate();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events reaching a destroyed Activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 通知主页的事件
     */
    public static class NotifyEvent<T> {
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
