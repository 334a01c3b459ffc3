/*
 * Holds one song's media store fields plus a favourite flag. It writes them to and reads them from
 * a Parcel, so a song can travel inside a Bundle, as the playback broadcast does. The write order
 * in writeToParcel and the read order in the Parcel constructor must match field by field.
 * writeValue tags each value with its type, so null fields survive the round trip.
 */
package com.alratix.yuiop.music.entity;

import android.os.Parcel;
import android.os.Parcelable;


/**
 * Row of table MUSIC_INFO.
 * A song found on the device; handed to the playback service in a Parcel.
 */
public class MusicInfo implements Parcelable {

    /**
     * MusicUtils sets this to the media store _ID. The favourite merge and playById both match
     * songs by it.
     */
    private Long id;
    /**
     * Defaults to 0, not null, so a new object's album id can be unboxed without a null check.
     */
    private Long albumId = 0L;
    /**
     * Milliseconds, from the DURATION column. makeTimeString turns it into mm:ss.
     */
    private Integer duration = 0;
    private String musicName;
    private String artist;
    /**
     * Full file path. MediaService passes it to MediaPlayer.setDataSource, and folder holds its
     * parent directory.
     */
    private String data;
    private String folder;
    /**
     * Sort keys from TITLE_KEY and ARTIST_KEY. The media scan orders its rows by the title key.
     */
    private String musicNameKey;
    private String artistKey;
    /**
     * 1 marks a favourite: queryFavorite selects rows where it equals 1, and a rescan carries the
     * stored value over.
     */
    private Integer favorite = 0;

    public MusicInfo() {
    }

    protected MusicInfo(Parcel in) {
        // Reads the ten fields in the same order writeToParcel writes them. Adding or moving a
        // field on one side only shifts every later value.
        id = (Long) in.readValue(Long.class.getClassLoader());
        albumId = (Long) in.readValue(Long.class.getClassLoader());
        duration = (Integer) in.readValue(Integer.class.getClassLoader());
        musicName = (String) in.readValue(String.class.getClassLoader());
        artist = (String) in.readValue(String.class.getClassLoader());
        data = (String) in.readValue(String.class.getClassLoader());
        folder = (String) in.readValue(String.class.getClassLoader());
        musicNameKey = (String) in.readValue(String.class.getClassLoader());
        artistKey = (String) in.readValue(String.class.getClassLoader());
        favorite = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Parcelable needs this static field named CREATOR; Bundle.getParcelable uses it to rebuild
     * songs.
     */
    public static final Creator<MusicInfo> CREATOR = new Creator<MusicInfo>() {
        @Override
        public MusicInfo createFromParcel(Parcel in) {
            return new MusicInfo(in);
        }

        @Override
        public MusicInfo[] newArray(int size) {
            return new MusicInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(albumId);
        dest.writeValue(duration);
        dest.writeValue(musicName);
        dest.writeValue(artist);
        dest.writeValue(data);
        dest.writeValue(folder);
        dest.writeValue(musicNameKey);
        dest.writeValue(artistKey);
        dest.writeValue(favorite);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getMusicNameKey() {
        return musicNameKey;
    }

    public void setMusicNameKey(String musicNameKey) {
        this.musicNameKey = musicNameKey;
    }

    public String getArtistKey() {
        return artistKey;
    }

    public void setArtistKey(String artistKey) {
        this.artistKey = artistKey;
    }

    public Integer getFavorite() {
        return favorite;
    }

    public void setFavorite(Integer favorite) {
        this.favorite = favorite;
    }

}
