/*
 * Plays songs from an in-process list using one MediaPlayer, driven through the binder returned by
 * onBind. Clients fill the list with refreshMusicList, then start songs by id or by stepping with
 * prev and next. Every state change goes through sendPlayState, which records the state,
 * broadcasts it with the current index and song, and posts a notification while playing.
 * mCurPlayIndex and mPlayState are the shared state that play, nextIndex and the binder methods
 * read and write.
 */
package com.alratix.yuiop.music.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.alratix.yuiop.aidl.IMediaService;
import com.alratix.yuiop.music.entity.MusicInfo;
import com.alratix.yuiop.music.interfaces.IConstants;
import com.alratix.yuiop.music.utils.MusicUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 播放服务：用 MediaPlayer 播放当前列表，并以广播通知播放状态、序号和歌曲
 */
public class MediaService extends Service implements IConstants {

    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "music";

    /**
     * refreshMusicList replaces the contents, not the reference, so every method always works on
     * this same list object.
     */
    private final List<MusicInfo> mMusicList = new ArrayList<>();
    private MediaPlayer mMediaPlayer;
    /**
     * -1 means no song chosen yet. nextIndex treats it as the slot before the first song, and
     * rePlay maps it to 0.
     */
    private int mCurPlayIndex = -1;
    /**
     * Assigned only in sendPlayState, so it always matches the last state broadcast.
     */
    private int mPlayState = MPS_INVALID;
    private int mPlayMode = MPM_LIST_LOOP_PLAY;
    private final Random mRandom = new Random();

    /**
     * Stub.asInterface hands back this object itself, so its methods run as plain calls on the
     * caller's thread.
     */
    private final IMediaService.Stub mBinder = new IMediaService.Stub() {
        @Override
        public boolean playById(long id) {
            for (int i = 0; i < mMusicList.size(); i++) {
                // getId returns a Long, and comparing it with the long id unboxes it, so the null
                // check must come first.
                if (mMusicList.get(i).getId() != null && mMusicList.get(i).getId() == id) {
                    return play(i);
                }
            }
            return false;
        }

        @Override
        public void refreshMusicList(List<MusicInfo> musicList) {
            // mCurPlayIndex is not reset, so it may now point at a different song or past the end
            // of the new list.
            mMusicList.clear();
            mMusicList.addAll(musicList);
        }

        @Override
        public boolean rePlay() {
            // A paused song resumes from where it stopped instead of restarting.
            if (mPlayState == MPS_PAUSE) {
                mMediaPlayer.start();
                sendPlayState(MPS_PLAYING);
                return true;
            }
            if (mPlayState == MPS_PLAYING) {
                return false;
            }
            if (mMusicList.isEmpty()) {
                // 还没点过列表：播放界面上显示的本地音乐第一首
                mMusicList.addAll(MusicUtils.queryMusic(MediaService.this, START_FROM_LOCAL));
            }
            // Restarts the current song from its start, or the first song if none was chosen. For
            // example, after song 4 ends (MPS_INVALID), this plays song 4 again.
            return play(mCurPlayIndex < 0 ? 0 : mCurPlayIndex);
        }

        @Override
        public boolean pause() {
            // Only a playing song can pause. From MPS_PREPARE or MPS_INVALID it returns false and
            // sends nothing.
            if (mPlayState != MPS_PLAYING) {
                return false;
            }
            mMediaPlayer.pause();
            sendPlayState(MPS_PAUSE);
            return true;
        }

        @Override
        public boolean prev() {
            // In list loop with 5 songs and index 0, nextIndex(-1) gives 4, wrapping backwards.
            return play(nextIndex(-1));
        }

        @Override
        public boolean next() {
            return play(nextIndex(1));
        }

        @Override
        public int position() {
            // Only in these two states has the player been given a prepared source; in any other
            // state 0 is returned without asking it.
            if (mPlayState == MPS_PLAYING || mPlayState == MPS_PAUSE) {
                return mMediaPlayer.getCurrentPosition();
            }
            return 0;
        }

        @Override
        public int duration() {
            if (mPlayState == MPS_PLAYING || mPlayState == MPS_PAUSE) {
                return mMediaPlayer.getDuration();
            }
            return 0;
        }

        @Override
        public void setPlayMode(int mode) {
            // The mode is not range-checked. Any value other than random or single loop behaves as
            // list loop in nextIndex.
            mPlayMode = mode;
        }

        @Override
        public void cancelNotification() {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Created once and reused for every song. play resets it before each new source, and
        // onDestroy releases it.
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // 播放完毕：界面收到后自行播放下一首
                sendPlayState(MPS_INVALID);
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        mMediaPlayer.release();
        super.onDestroy();
    }

    /**
     * 按播放模式取下一首（step 1）或上一首（step -1）的序号
     */
    private int nextIndex(int step) {
        // An empty list gives -1, which play rejects, so prev and next then return false.
        int size = mMusicList.size();
        if (size == 0) {
            return -1;
        }
        if (mPlayMode == MPM_RANDOM_PLAY) {
            return mRandom.nextInt(size);
        }
        // Single loop repeats the current song for both prev and next. While no song is chosen
        // yet, it falls through to list order.
        if (mPlayMode == MPM_SINGLE_LOOP_PLAY && mCurPlayIndex >= 0) {
            return mCurPlayIndex;
        }
        // Adding size before the second modulo keeps the result non-negative. With size 5, index 0
        // and step -1: (-1 % 5 + 5) % 5 = 4. With index -1 and step 1, the result is 0.
        return ((mCurPlayIndex + step) % size + size) % size;
    }

    private boolean play(int index) {
        // An out-of-range index, including -1, changes nothing and returns false.
        if (index < 0 || index >= mMusicList.size()) {
            return false;
        }
        // Set before trying, so even a song that fails becomes current and is the one named in the
        // broadcast.
        mCurPlayIndex = index;
        try {
            // reset returns the player to idle, so setDataSource is allowed whatever state the
            // last song left it in.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(mMusicList.get(index).getData());
            // prepare is synchronous, so play blocks its caller until the file is ready.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            // 无法播放：停在此曲，不自动跳下一首
            sendPlayState(MPS_PREPARE);
            return false;
        }
        sendPlayState(MPS_PLAYING);
        return true;
    }

    private void sendPlayState(int state) {
        // Stored before broadcasting, so position and duration agree with what listeners have just
        // received.
        mPlayState = state;
        Intent intent = new Intent(BROADCAST_NAME);
        intent.putExtra(PLAY_STATE_NAME, state);
        intent.putExtra(PLAY_MUSIC_INDEX, mCurPlayIndex);
        // The song goes into a nested Bundle under the key "music". None is attached when the
        // index is -1 or beyond the end of the list.
        if (mCurPlayIndex >= 0 && mCurPlayIndex < mMusicList.size()) {
            MusicInfo music = mMusicList.get(mCurPlayIndex);
            Bundle bundle = new Bundle();
            bundle.putParcelable("music", music);
            intent.putExtra("music", bundle);
            // Only the playing state posts the notification. Pause and completion leave the last
            // one showing until cancelNotification is called.
            if (state == MPS_PLAYING) {
                showNotification(music);
            }
        }
        sendBroadcast(intent);
    }

    /**
     * 通知栏显示正在播放的歌曲
     */
    @SuppressWarnings("deprecation")
    private void showNotification(MusicInfo music) {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From Android O a notification must name a channel. Creating a channel that already
        // exists changes nothing, so this can run for every song.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "音乐", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(music.getMusicName())
                .setContentText(music.getArtist())
                .setOngoing(true);
        // The id is the same each time, so each new song replaces the earlier notification instead
        // of adding another.
        nm.notify(NOTIFICATION_ID, builder.build());
    }
}
