/*
 * Plain data holder for one row linking a tag id to a diary entry id. It also carries the same
 * bookkeeping fields as the other entities: owner, modification time, delete and dirty flags, and
 * a sync status.
 */
package com.priromex.entity;

import com.google.gson.annotations.Expose;

/**
 * 日记-标签对应表
 */
public class DiaryMainTag {

    @Expose
    private Long id;

    @Expose
    private Long userId;

    @Expose
    private Long lastModified;

    @Expose
    private Boolean isDeleted;

    @Expose
    private Boolean dirty;


    @Expose
    private Long tagId;
    @Expose
    private Long diaryMainId;
    @Expose
    private Integer syncStatus;

    /**
     * Sets all eight fields in declaration order, taking the arguments as given with no null
     * checks or defaults.
     */
    public DiaryMainTag(Long id, Long userId, Long lastModified, Boolean isDeleted, Boolean dirty, Long tagId, Long diaryMainId, Integer syncStatus) {
        this.id = id;
        this.userId = userId;
        this.lastModified = lastModified;
        this.isDeleted = isDeleted;
        this.dirty = dirty;
        this.tagId = tagId;
        this.diaryMainId = diaryMainId;
        this.syncStatus = syncStatus;
    }

    /**
     * Leaves every field null; Gson can use it when building instances.
     */
    public DiaryMainTag() {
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

    public Long getTagId() {
        return tagId;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

    public Long getDiaryMainId() {
        return diaryMainId;
    }

    public void setDiaryMainId(Long diaryMainId) {
        this.diaryMainId = diaryMainId;
    }

    public Integer getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(Integer syncStatus) {
        this.syncStatus = syncStatus;
    }
}
