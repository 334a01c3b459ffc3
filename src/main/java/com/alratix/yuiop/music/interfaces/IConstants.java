/*
 * Shared constants for the music module: broadcast actions and extra keys, play states, play
 * modes, and the list sources passed as queryMusic's from argument.
 */
package com.alratix.yuiop.music.interfaces;

/**
 * 音乐模块常量
 */
public interface IConstants {
    // 播放广播
    String BROADCAST_NAME = "com.alratix.yuiop.music.broadcast";
    String BROADCAST_QUERY_COMPLETE_NAME = "com.alratix.yuiop.music.querycomplete.broadcast";
    /**
     * Keys of the int extras MediaService puts on every BROADCAST_NAME intent: the state, and the
     * current list index, which is -1 before any song is chosen.
     */
    String PLAY_STATE_NAME = "PLAY_STATE_NAME";
    String PLAY_MUSIC_INDEX = "PLAY_MUSIC_INDEX";

    // 播放状态
    int MPS_INVALID = 0;// 播放完毕或无效
    int MPS_PREPARE = 1;// 准备就绪
    int MPS_PLAYING = 2;// 播放中
    int MPS_PAUSE = 3;// 暂停

    // 播放模式
    int MPM_LIST_LOOP_PLAY = 0;// 列表循环
    /**
     * nextIndex in MediaService picks the next song according to these values.
     */
    int MPM_RANDOM_PLAY = 1;// 随机播放
    int MPM_SINGLE_LOOP_PLAY = 2;// 单曲循环

    // 列表类型
    int START_FROM_ARTIST = 1;
    int START_FROM_ALBUM = 2;
    int START_FROM_LOCAL = 3;
    int START_FROM_FOLDER = 4;
    int START_FROM_FAVORITE = 5;
}
