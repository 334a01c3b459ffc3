/*
 * Maps DiaryTag objects to the DIARY_TAG table, whose rows hold a tag string, a FIRST_LETTER
 * string and a FIRST_LETTER_ID integer next to the user, timestamp, deletion, dirty and sync
 * columns. AbstractDao drives the persistence: bindValues writes the nine fields into parameters 1
 * to 9 and readEntity reads them back from cursor columns offset through offset + 8. The
 * Properties ordinals fix that shared order, which createTable also follows.
 */
package com.priromex.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.priromex.entity.DiaryTag;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DIARY_TAG".
 */
public class DiaryTagDao extends AbstractDao<DiaryTag, Long> {

    public static final String TABLENAME = "DIARY_TAG";

    /**
     * Properties of entity DiaryTag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal doubles as the cursor offset in readEntity and, plus one, as the bind index
         * in bindValues. FirstLetterId, with ordinal 7, is read at offset + 7 and bound at index
         * 8.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property LastModified = new Property(2, Long.class, "lastModified", false, "LAST_MODIFIED");
        public final static Property IsDeleted = new Property(3, Boolean.class, "isDeleted", false, "IS_DELETED");
        public final static Property Dirty = new Property(4, Boolean.class, "dirty", false, "DIRTY");
        /**
         * A TEXT column with no UNIQUE constraint, so the schema allows the same tag string to
         * appear in several rows.
         */
        public final static Property Tag = new Property(5, String.class, "tag", false, "TAG");
        public final static Property FirstLetter = new Property(6, String.class, "firstLetter", false, "FIRST_LETTER");
        public final static Property FirstLetterId = new Property(7, Integer.class, "firstLetterId", false, "FIRST_LETTER_ID");
        public final static Property SyncStatus = new Property(8, Integer.class, "syncStatus", false, "SYNC_STATUS");
    }

    public DiaryTagDao(DaoConfig config) {
        super(config);
    }

    public DiaryTagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true turns the statement into CREATE TABLE IF NOT EXISTS, which is safe to
        // run when the table exists; false makes it fail in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The primary key is "_id", an INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns
        // increasing ids and does not hand out the id of a deleted row again.
        db.execSQL("CREATE TABLE " + constraint + "\"DIARY_TAG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"LAST_MODIFIED\" INTEGER," + // 2: lastModified
                "\"IS_DELETED\" INTEGER," + // 3: isDeleted
                "\"DIRTY\" INTEGER," + // 4: dirty
                "\"TAG\" TEXT," + // 5: tag
                "\"FIRST_LETTER\" TEXT," + // 6: firstLetter
                "\"FIRST_LETTER_ID\" INTEGER," + // 7: firstLetterId
                "\"SYNC_STATUS\" INTEGER);"); // 8: syncStatus
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIARY_TAG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DiaryTag entity) {
        // Bindings are reset so that any null field is stored as NULL, not as a value bound
        // earlier on the same reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Leaving parameter 1 NULL for a null id makes SQLite choose the key on insert.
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
            // Booleans are stored as 1 or 0; a null Boolean is left unbound and stored as NULL.
            stmt.bindLong(4, isDeleted ? 1L : 0L);
        }
        Boolean dirty = entity.getDirty();
        if (dirty != null) {
            stmt.bindLong(5, dirty ? 1L : 0L);
        }
        String tag = entity.getTag();
        if (tag != null) {
            // Strings are bound as they are; a null tag or first letter stays NULL rather than
            // becoming an empty string.
            stmt.bindString(6, tag);
        }
        String firstLetter = entity.getFirstLetter();
        if (firstLetter != null) {
            stmt.bindString(7, firstLetter);
        }
        Integer firstLetterId = entity.getFirstLetterId();
        if (firstLetterId != null) {
            stmt.bindLong(8, firstLetterId);
        }
        Integer syncStatus = entity.getSyncStatus();
        if (syncStatus != null) {
            stmt.bindLong(9, syncStatus);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DiaryTag entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key from column offset, returning null for SQL NULL instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DiaryTag readEntity(Cursor cursor, int offset) {
        DiaryTag entity = new DiaryTag();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DiaryTag entity, int offset) {
        // Each column is checked with isNull before reading, because getLong, getInt and getShort
        // would return 0 for NULL and turn a missing value into a real one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLastModified(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setIsDeleted(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        // Reading getShort != 0 mirrors the 1 or 0 written in bindValues, so a stored 1 becomes
        // true.
        entity.setDirty(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setTag(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFirstLetter(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFirstLetterId(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setSyncStatus(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(DiaryTag entity, long rowId) {
        // Sets the id SQLite produced for the insert on the entity, so an entity inserted with a
        // null id then reports that id; rowId 3 gives getId() == 3.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DiaryTag entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DiaryTag entity) {
        // Dereferences entity, so it must be non-null here, unlike getKey; false means no id has
        // been assigned.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
