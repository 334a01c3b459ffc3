/*
 * Sends REFRESH_PROGRESS_EVENT to the given Handler at once, then again every 500 ms until
 * stopped. It does this by having one Runnable repost itself after each message.
 */
package com.alratix.yuiop.music.utils;

import android.os.Handler;

/**
 * 播放进度定时器：播放时每隔一段时间给界面的 Handler 发一条消息
 */
public class MusicTimer {
    public static final int REFRESH_PROGRESS_EVENT = 0x100;
    private static final int INTERVAL_TIME = 500;

    private final Handler mHandler;
    private boolean mIsRunning = false;

    /**
     * Runs on the Handler's thread and reschedules itself after each message.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(REFRESH_PROGRESS_EVENT);
            mHandler.postDelayed(this, INTERVAL_TIME);
        }
    };

    public MusicTimer(Handler handler) {
        this.mHandler = handler;
    }

    public void startTimer() {
        // 已在计时时不再重复启动
        if (!mIsRunning) {
            mIsRunning = true;
            mHandler.post(mTick);
        }
    }

    public void stopTimer() {
        // removeCallbacks drops the pending repost, so no tick follows. A message already queued
        // on the Handler is not removed.
        mIsRunning = false;
        mHandler.removeCallbacks(mTick);
    }
}
