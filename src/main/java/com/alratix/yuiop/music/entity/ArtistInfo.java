/*
 * Holds one artist: its id, name, track count and one album id whose art can stand for the artist.
 */
package com.alratix.yuiop.music.entity;


/**
 * Row of table ARTIST_INFO.
 */
public class ArtistInfo {

    private Long id;
    private String artistName;
    /**
     * Null until set. MusicUtils starts it at 0 and adds one per song.
     */
    private Integer numberOfTracks;
    /**
     * Stored as a String although the media store album id is numeric. MusicUtils writes
     * String.valueOf of the first album seen for the artist.
     */
    private String albumId;

    public ArtistInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public Integer getNumberOfTracks() {
        return numberOfTracks;
    }

    public void setNumberOfTracks(Integer numberOfTracks) {
        this.numberOfTracks = numberOfTracks;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

}
