/*
 * Holds one puzzle template (title, puzzle text and sort order) plus the same owner, timestamp,
 * delete, dirty and sync fields as the other entities. It can be passed between Android components
 * as a Parcelable. writeToParcel packs the fields into a Bundle under the KEY_ constants and
 * CREATOR unpacks them with the same keys, so the two sides must stay in step. Null fields are
 * simply left out of the Bundle, so a round trip does not return nulls unchanged.
 */
package com.priromex.entity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * 数独模板
 */
public class SudokuTemplate implements Parcelable {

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
    private String title;//标题
    @Expose
    private String issue; //数独题目
    @Expose
    private Integer sort; //排序
    @Expose
    private Integer syncStatus;

    /**
     * Bundle keys shared by writeToParcel and createFromParcel. A key must match on both sides, or
     * the value is read back as its default.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_USERID = "userId";
    public static final String KEY_LASTMODIFIED = "lastModified";
    public static final String KEY_ISDELETED = "isDeleted";
    public static final String KEY_DIRTY = "dirty";
    public static final String KEY_TITLE = "title";
    public static final String KEY_ISSUE = "issue";
    public static final String KEY_SORT = "sort";
    public static final String KEY_SYNCSTATUS = "syncStatus";

    public static final Parcelable.Creator<SudokuTemplate> CREATOR = new Creator<SudokuTemplate>() {
        @Override
        public SudokuTemplate createFromParcel(Parcel source) {
            SudokuTemplate info = new SudokuTemplate();
            Bundle bundle = source.readBundle();
            // Bundle.getLong returns 0 for a missing key, so an absent id maps back to null. A
            // real id of 0 is also read back as null.
            if (bundle.getLong(KEY_ID) == 0) {
                info.id = null;
            } else {
                info.id = bundle.getLong(KEY_ID);
            }
            // The remaining numeric and boolean fields get no such check. A null userId written
            // out is read back as 0L, a null isDeleted as false, and a null sort as 0.
            info.userId = bundle.getLong(KEY_USERID);
            info.lastModified = bundle.getLong(KEY_LASTMODIFIED);
            info.isDeleted = bundle.getBoolean(KEY_ISDELETED);
            info.dirty = bundle.getBoolean(KEY_DIRTY);
            // Strings are written even when null, and getString returns null for them, so title
            // and issue survive the round trip as null.
            info.title = bundle.getString(KEY_TITLE);
            info.issue = bundle.getString(KEY_ISSUE);
            info.sort = bundle.getInt(KEY_SORT);
            info.syncStatus = bundle.getInt(KEY_SYNCSTATUS);
            return info;
        }

        @Override
        public SudokuTemplate[] newArray(int size) {
            return new SudokuTemplate[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Everything goes into one Bundle written as a single value, so createFromParcel must read
        // it back with readBundle and nothing else.
        Bundle bundle = new Bundle();
        // Null boxed fields are skipped because putLong, putBoolean and putInt take primitives,
        // and unboxing null would throw.
        if (id != null) {
            bundle.putLong(KEY_ID, id);
        }
        if (userId != null) {
            bundle.putLong(KEY_USERID, userId);
        }
        if (lastModified != null) {
            bundle.putLong(KEY_LASTMODIFIED, lastModified);
        }
        if (isDeleted != null) {
            bundle.putBoolean(KEY_ISDELETED, isDeleted);
        }
        if (dirty != null) {
            bundle.putBoolean(KEY_DIRTY, dirty);
        }
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_ISSUE, issue);
        if (sort != null) {
            bundle.putInt(KEY_SORT, sort);
        }
        if (syncStatus != null) {
            bundle.putInt(KEY_SYNCSTATUS, syncStatus);
        }
        dest.writeBundle(bundle);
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

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(Integer syncStatus) {
        this.syncStatus = syncStatus;
    }

    /**
     * Sets all nine fields as given, without null checks. The no-arg constructor below leaves them
     * all null and is the one CREATOR uses.
     */
    public SudokuTemplate(Long id, Long userId, Long lastModified, Boolean isDeleted, Boolean dirty, String title, String issue, Integer sort, Integer syncStatus) {
        this.id = id;
        this.userId = userId;
        this.lastModified = lastModified;
        this.isDeleted = isDeleted;
        this.dirty = dirty;
        this.title = title;
        this.issue = issue;
        this.sort = sort;
        this.syncStatus = syncStatus;
    }

    public SudokuTemplate() {
    }
}
