/*
 * Holds one album: its id, name, song count and art field, with plain accessors.
 */
package com.alratix.yuiop.music.entity;


/**
 * Row of table ALBUM_INFO.
 */
public class AlbumInfo {

    /**
     * MusicUtils sets this to the media store album id, so it also serves as the key for fetching
     * album art.
     */
    private Long id;
    private String albumName;
    /**
     * Boxed and null after the no-arg constructor, so it must be set before adding to it.
     * MusicUtils starts it at 0.
     */
    private Integer numberOfSongs;
    private String albumArt;

    public AlbumInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public Integer getNumberOfSongs() {
        return numberOfSongs;
    }

    public void setNumberOfSongs(Integer numberOfSongs) {
        this.numberOfSongs = numberOfSongs;
    }

    public String getAlbumArt() {
        return albumArt;
    }

    public void setAlbumArt(String albumArt) {
        this.albumArt = albumArt;
    }

}
