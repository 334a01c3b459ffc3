/*
 * Maps DiaryMainTag objects to the eight-column DIARY_MAIN_TAG table. Each row pairs a TAG_ID with
 * a DIARY_MAIN_ID and carries the same user, timestamp, deletion, dirty and sync columns as
 * DIARY_MAIN. AbstractDao calls bindValues to write an entity into 1-based statement parameters
 * and readEntity to rebuild one from 0-based cursor columns starting at an offset. Both follow the
 * Properties ordinal order, as does createTable.
 */
package com.priromex.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.priromex.entity.DiaryMainTag;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DIARY_MAIN_TAG".
 */
public class DiaryMainTagDao extends AbstractDao<DiaryMainTag, Long> {

    public static final String TABLENAME = "DIARY_MAIN_TAG";

    /**
     * Properties of entity DiaryMainTag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the cursor offset used in readEntity, and that value plus one is the
         * bind index. TagId, with ordinal 5, is read at offset + 5 and bound at index 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property LastModified = new Property(2, Long.class, "lastModified", false, "LAST_MODIFIED");
        public final static Property IsDeleted = new Property(3, Boolean.class, "isDeleted", false, "IS_DELETED");
        public final static Property Dirty = new Property(4, Boolean.class, "dirty", false, "DIRTY");
        /**
         * Plain INTEGER columns with no foreign-key constraint in createTable, so the schema does
         * not stop TAG_ID or DIARY_MAIN_ID from naming a row that does not exist.
         */
        public final static Property TagId = new Property(5, Long.class, "tagId", false, "TAG_ID");
        public final static Property DiaryMainId = new Property(6, Long.class, "diaryMainId", false, "DIARY_MAIN_ID");
        public final static Property SyncStatus = new Property(7, Integer.class, "syncStatus", false, "SYNC_STATUS");
    }

    public DiaryMainTagDao(DaoConfig config) {
        super(config);
    }

    public DiaryMainTagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is; with false, the CREATE fails
        // if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" as INTEGER PRIMARY KEY AUTOINCREMENT aliases the SQLite rowid and is never reused
        // after a delete. The two boolean fields are stored as INTEGER 1 or 0.
        db.execSQL("CREATE TABLE " + constraint + "\"DIARY_MAIN_TAG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"LAST_MODIFIED\" INTEGER," + // 2: lastModified
                "\"IS_DELETED\" INTEGER," + // 3: isDeleted
                "\"DIRTY\" INTEGER," + // 4: dirty
                "\"TAG_ID\" INTEGER," + // 5: tagId
                "\"DIARY_MAIN_ID\" INTEGER," + // 6: diaryMainId
                "\"SYNC_STATUS\" INTEGER);"); // 7: syncStatus
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIARY_MAIN_TAG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DiaryMainTag entity) {
        // Clearing matters because the statement may be reused. A null field must reach the row as
        // NULL, not as the value left over from the last entity bound.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // When id is null, parameter 1 stays NULL and SQLite generates the key on insert.
            stmt.bindLong(1, id);
        }
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
        Long lastModified = entity.getLastModified();
        if (lastModified != null) {
            stmt.bindLong(3, lastModified);
        }
        Boolean isDeleted = entity.getIsDeleted();
        if (isDeleted != null) {
            // True binds 1 and false binds 0; readEntity treats any non-zero value as true.
            stmt.bindLong(4, isDeleted ? 1L : 0L);
        }
        Boolean dirty = entity.getDirty();
        if (dirty != null) {
            stmt.bindLong(5, dirty ? 1L : 0L);
        }
        Long tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindLong(6, tagId);
        }
        Long diaryMainId = entity.getDiaryMainId();
        if (diaryMainId != null) {
            stmt.bindLong(7, diaryMainId);
        }
        Integer syncStatus = entity.getSyncStatus();
        if (syncStatus != null) {
            stmt.bindLong(8, syncStatus);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DiaryMainTag entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column is SQL NULL, so it never reads a missing id as 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DiaryMainTag readEntity(Cursor cursor, int offset) {
        DiaryMainTag entity = new DiaryMainTag();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DiaryMainTag entity, int offset) {
        // offset lets these eight columns start anywhere in the row; each one maps SQL NULL to a
        // Java null before reading the value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLastModified(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setIsDeleted(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setDirty(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setTagId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setDiaryMainId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setSyncStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(DiaryMainTag entity, long rowId) {
        // Writes the generated row id back into the entity, so an entity inserted with a null id
        // gets the new key, for example 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DiaryMainTag entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DiaryMainTag entity) {
        // Needs a non-null entity, unlike getKey, and reports false until an id has been set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
