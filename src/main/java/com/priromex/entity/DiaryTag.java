/*
 * Holds one DIARY_TAG row as plain getters and setters. Every field carries @Expose, so a Gson
 * that skips fields without that annotation, such as the one GsonDiary builds, still reads and
 * writes all of them. All fields are boxed types, so any of them can come back null when it was
 * never set or was missing from the JSON.
 */
package com.priromex.entity;

import com.google.gson.annotations.Expose;

/**
 * Row of table DIARY_TAG.
 */
public class DiaryTag {

    @Expose
    private Long id;

    @Expose
    private Long userId;

    @Expose
    private Long lastModified;

    /**
     * Boxed Boolean: getIsDeleted can return null, and unboxing that in a condition throws a
     * NullPointerException.
     */
    @Expose
    private Boolean isDeleted;

    @Expose
    private Boolean dirty;

    @Expose
    private String tag;

    @Expose
    private String firstLetter;

    @Expose
    private Integer firstLetterId;

    @Expose
    private Integer syncStatus;


    public DiaryTag() {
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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public Integer getFirstLetterId() {
        return firstLetterId;
    }

    public void setFirstLetterId(Integer firstLetterId) {
        this.firstLetterId = firstLetterId;
    }

    public Integer getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(Integer syncStatus) {
        this.syncStatus = syncStatus;
    }

}
