/*
 * Holds one diary entry: its date and time parts, text, media paths, place, weather text, sync
 * flags and a photo payload. It can be passed between Android components as a Parcelable. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them, so adding or
 * moving a field means editing both in step. Every field carries Gson's @Expose, so a Gson
 * instance configured to require that annotation reads and writes all of them. getPathPhoto,
 * getPathVideo and getPathMic build full locations from the stored media paths by putting the root
 * from SDPath in front.
 */
package com.priromex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.priromex.phone.common.SDPath;

import java.util.Date;

/**
 * 日记, row of table DIARY_MAIN. Photo, video and mic hold paths relative to the SD root.
 */
public class DiaryMain implements Parcelable {

    /**
     * Boxed Long, so an entry that has not been stored yet can carry a null id.
     */
    @Expose
    private Long id;

    @Expose
    private Long userId;

    @Expose
    private Long lastModified;

    /**
     * Boxed, so null, false and true are three distinct states, and the Parcel round trip keeps
     * all three.
     */
    @Expose
    private Boolean isDeleted;

    @Expose
    private Boolean dirty;

    @Expose
    private String title;

    /**
     * The only Date field. It crosses the Parcel as epoch milliseconds, and a null date stays null
     * rather than becoming a timestamp.
     */
    @Expose
    private Date creationTime;

    @Expose
    private Integer year;

    @Expose
    private Integer moon;

    @Expose
    private Integer day;

    @Expose
    private Integer dayWeek;

    @Expose
    private Integer hourOfDay;

    @Expose
    private Integer minute;

    @Expose
    private Integer seconds;

    @Expose
    private String content;

    /**
     * May hold a path relative to the SD root, an absolute path under it, or a value already
     * starting with "file:"; getPathPhoto accepts all three.
     */
    @Expose
    private String photo;

    @Expose
    private String video;

    @Expose
    private String mic;

    @Expose
    private String address;

    @Expose
    private String temperature;

    @Expose
    private String weather;

    @Expose
    private Integer activity;

    @Expose
    private Integer collection;

    @Expose
    private String musicInfoId;

    @Expose
    private Integer syncStatus;

    /**
     * Base64 of the photo, carried in the sync JSON only; not a column.
     */
    @Expose
    private String photoByte;


    public DiaryMain() {
    }

    protected DiaryMain(Parcel in) {
        // writeValue records each value's type with it, so readValue restores nulls and the boxed
        // types; each cast must match the type written at the same position.
        id = (Long) in.readValue(Long.class.getClassLoader());
        userId = (Long) in.readValue(Long.class.getClassLoader());
        lastModified = (Long) in.readValue(Long.class.getClassLoader());
        isDeleted = (Boolean) in.readValue(Boolean.class.getClassLoader());
        dirty = (Boolean) in.readValue(Boolean.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
        // creationTime arrives as a Long of milliseconds, and only a non-null value is turned back
        // into a Date.
        Long creationTimeMs = (Long) in.readValue(Long.class.getClassLoader());
        creationTime = creationTimeMs == null ? null : new Date(creationTimeMs);
        year = (Integer) in.readValue(Integer.class.getClassLoader());
        moon = (Integer) in.readValue(Integer.class.getClassLoader());
        day = (Integer) in.readValue(Integer.class.getClassLoader());
        dayWeek = (Integer) in.readValue(Integer.class.getClassLoader());
        hourOfDay = (Integer) in.readValue(Integer.class.getClassLoader());
        minute = (Integer) in.readValue(Integer.class.getClassLoader());
        seconds = (Integer) in.readValue(Integer.class.getClassLoader());
        content = (String) in.readValue(String.class.getClassLoader());
        photo = (String) in.readValue(String.class.getClassLoader());
        video = (String) in.readValue(String.class.getClassLoader());
        mic = (String) in.readValue(String.class.getClassLoader());
        address = (String) in.readValue(String.class.getClassLoader());
        temperature = (String) in.readValue(String.class.getClassLoader());
        weather = (String) in.readValue(String.class.getClassLoader());
        activity = (Integer) in.readValue(Integer.class.getClassLoader());
        collection = (Integer) in.readValue(Integer.class.getClassLoader());
        musicInfoId = (String) in.readValue(String.class.getClassLoader());
        syncStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        // photoByte is read last because writeToParcel writes it last.
        photoByte = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Android looks up this static field to rebuild DiaryMain objects from a Parcel; newArray lets
     * typed arrays of them be unparcelled.
     */
    public static final Creator<DiaryMain> CREATOR = new Creator<DiaryMain>() {
        @Override
        public DiaryMain createFromParcel(Parcel in) {
            return new DiaryMain(in);
        }

        @Override
        public DiaryMain[] newArray(int size) {
            return new DiaryMain[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match DiaryMain(Parcel) field for field. One mismatch shifts every later
        // value into the wrong field or into a failing cast.
        dest.writeValue(id);
        dest.writeValue(userId);
        dest.writeValue(lastModified);
        dest.writeValue(isDeleted);
        dest.writeValue(dirty);
        dest.writeValue(title);
        // The Date itself is not written, only its millisecond value, or null when it is unset.
        dest.writeValue(creationTime == null ? null : creationTime.getTime());
        dest.writeValue(year);
        dest.writeValue(moon);
        dest.writeValue(day);
        dest.writeValue(dayWeek);
        dest.writeValue(hourOfDay);
        dest.writeValue(minute);
        dest.writeValue(seconds);
        dest.writeValue(content);
        dest.writeValue(photo);
        dest.writeValue(video);
        dest.writeValue(mic);
        dest.writeValue(address);
        dest.writeValue(temperature);
        dest.writeValue(weather);
        dest.writeValue(activity);
        dest.writeValue(collection);
        dest.writeValue(musicInfoId);
        dest.writeValue(syncStatus);
        dest.writeValue(photoByte);
    }

    /**
     * SD root that the stored relative paths hang below.
     */
    private static String sdRoot() {
        // The editor stores paths relative to SDPath.getSDPath() (AddActivity)
        return SDPath.getSDPath();
    }

    /**
     * Absolute file path of a stored path; a path already under the SD root is kept.
     */
    private static String toFilePath(String path) {
        // A missing media path stays null rather than becoming the root alone.
        if (path == null) {
            return null;
        }
        // The root is fetched on every call, not cached in this class.
        String root = sdRoot();
        // Joins by plain concatenation, with no separator added. With root R, "a.mp4" becomes R +
        // "a.mp4", and a value already equal to R + "a.mp4" comes back unchanged, so converting
        // twice does not double the prefix.
        return path.startsWith(root) ? path : root + path;
    }

    /**
     * Image URI of the photo ("file://" + SD root + relative path).
     */
    public String getPathPhoto() {
        // A null photo, or one already in URI form starting with "file:", is returned untouched,
        // which avoids a second scheme prefix.
        if (photo == null || photo.startsWith("file:")) {
            return photo;
        }
        return "file://" + toFilePath(photo);
    }

    public String getPathVideo() {
        // Unlike the photo, video and mic come back as plain file paths without a URI scheme.
        return toFilePath(video);
    }

    public String getPathMic() {
        // Same rules as getPathVideo: null stays null, and a path already under the root is kept.
        return toFilePath(mic);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getLastModified() {
        return lastModified;
    }

    public void setLastModified(Long lastModified) {
        this.lastModified = lastModified;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Boolean getDirty() {
        return dirty;
    }

    public void setDirty(Boolean dirty) {
        this.dirty = dirty;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored Date instance itself, so changing it changes this entry.
     */
    public Date getCreationTime() {
        return creationTime;
    }

    /**
     * Keeps the given Date object rather than a copy, so later changes to that Date show through
     * here.
     */
    public void setCreationTime(Date creationTime) {
        this.creationTime = creationTime;
    }

    public Integer getYear() {
        return year;
    }

    /**
     * year, moon, day and the time-of-day fields are set independently of creationTime; nothing in
     * this class keeps them in agreement.
     */
    public void setYear(Integer year) {
        this.year = year;
    }

    public Integer getMoon() {
        return moon;
    }

    public void setMoon(Integer moon) {
        this.moon = moon;
    }

    public Integer getDay() {
        return day;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public Integer getDayWeek() {
        return dayWeek;
    }

    public void setDayWeek(Integer dayWeek) {
        this.dayWeek = dayWeek;
    }

    public Integer getHourOfDay() {
        return hourOfDay;
    }

    public void setHourOfDay(Integer hourOfDay) {
        this.hourOfDay = hourOfDay;
    }

    public Integer getMinute() {
        return minute;
    }

    public void setMinute(Integer minute) {
        this.minute = minute;
    }

    public Integer getSeconds() {
        return seconds;
    }

    public void setSeconds(Integer seconds) {
        this.seconds = seconds;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getMic() {
        return mic;
    }

    public void setMic(String mic) {
        this.mic = mic;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public Integer getActivity() {
        return activity;
    }

    public void setActivity(Integer activity) {
        this.activity = activity;
    }

    public Integer getCollection() {
        return collection;
    }

    public void setCollection(Integer collection) {
        this.collection = collection;
    }

    public String getMusicInfoId() {
        return musicInfoId;
    }

    public void setMusicInfoId(String musicInfoId) {
        this.musicInfoId = musicInfoId;
    }

    public Integer getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(Integer syncStatus) {
        this.syncStatus = syncStatus;
    }

    public String getPhotoByte() {
        return photoByte;
    }

    /**
     * Only sets the field; nothing here links photoByte to the photo path or checks its content.
     */
    public void setPhotoByte(String photoByte) {
        this.photoByte = photoByte;
    }

}
