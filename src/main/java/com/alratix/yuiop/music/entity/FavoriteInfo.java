/*
 * Links a favourite entry to a song by musicInfoId, and can also hold the loaded song object
 * itself.
 */
package com.alratix.yuiop.music.entity;


/**
 * Row of table FAVORITE_INFO.
 */
public class FavoriteInfo {

    private Long id;
    private Long musicInfoId;

    /**
     * The favourite song (to-one on musicInfoId); not a column.
     */
    private MusicInfo musicInfo;

    public FavoriteInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMusicInfoId() {
        return musicInfoId;
    }

    /**
     * Setting only the id leaves musicInfo as it was, so the two can disagree.
     */
    public void setMusicInfoId(Long musicInfoId) {
        this.musicInfoId = musicInfoId;
    }

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    public void setMusicInfo(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
        // Keeps the id in step with the object: null clears the id, and a song copies its id,
        // which is itself null for an unsaved song.
        this.musicInfoId = musicInfo == null ? null : musicInfo.getId();
    }

}
