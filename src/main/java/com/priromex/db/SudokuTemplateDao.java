/*
 * Stores SudokuTemplate objects in the SUDOKU_TEMPLATE table through AbstractDao with a Long key.
 * Besides title, issue and sort, each row holds a userId, a lastModified number, two Boolean flags
 * and a syncStatus number. bindValues writes parameters 1 to 9 and readEntity reads columns
 * offset+0 to offset+8, both in the Properties ordinal order that createTable also uses. The two
 * Boolean fields are stored in INTEGER columns as 1 or 0 and converted back on read.
 * updateKeyAfterInsert copies the row id into the entity after an insert.
 */
package com.priromex.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.priromex.entity.SudokuTemplate;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SUDOKU_TEMPLATE".
 */
public class SudokuTemplateDao extends AbstractDao<SudokuTemplate, Long> {

    public static final String TABLENAME = "SUDOKU_TEMPLATE";

    /**
     * Properties of entity SudokuTemplate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property LastModified = new Property(2, Long.class, "lastModified", false, "LAST_MODIFIED");
        /**
         * Declared Boolean here, but the column created for it is INTEGER; bindValues and
         * readEntity do the conversion both ways. Dirty is handled the same way.
         */
        public final static Property IsDeleted = new Property(3, Boolean.class, "isDeleted", false, "IS_DELETED");
        public final static Property Dirty = new Property(4, Boolean.class, "dirty", false, "DIRTY");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property Issue = new Property(6, String.class, "issue", false, "ISSUE");
        public final static Property Sort = new Property(7, Integer.class, "sort", false, "SORT");
        public final static Property SyncStatus = new Property(8, Integer.class, "syncStatus", false, "SYNC_STATUS");
    }

    public SudokuTemplateDao(DaoConfig config) {
        super(config);
    }

    public SudokuTemplateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column except _id may be NULL, and none is unique, so several templates may share
        // a title, sort value or USER_ID.
        db.execSQL("CREATE TABLE " + constraint + "\"SUDOKU_TEMPLATE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"LAST_MODIFIED\" INTEGER," + // 2: lastModified
                "\"IS_DELETED\" INTEGER," + // 3: isDeleted
                "\"DIRTY\" INTEGER," + // 4: dirty
                "\"TITLE\" TEXT," + // 5: title
                "\"ISSUE\" TEXT," + // 6: issue
                "\"SORT\" INTEGER," + // 7: sort
                "\"SYNC_STATUS\" INTEGER);"); // 8: syncStatus
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUDOKU_TEMPLATE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SudokuTemplate entity) {
        // Reset first so that null fields of this entity bind as NULL rather than keeping the
        // values of the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
        // lastModified is bound as a raw long; nothing here sets or checks its value.
        Long lastModified = entity.getLastModified();
        if (lastModified != null) {
            stmt.bindLong(3, lastModified);
        }
        Boolean isDeleted = entity.getIsDeleted();
        if (isDeleted != null) {
            // true binds 1L and false binds 0L, and a null skips the bind and leaves NULL. Three
            // states survive the round trip: true, false and unset.
            stmt.bindLong(4, isDeleted ? 1L : 0L);
        }
        Boolean dirty = entity.getDirty();
        if (dirty != null) {
            // dirty uses the same 1/0/NULL encoding in parameter 5.
            stmt.bindLong(5, dirty ? 1L : 0L);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
        String issue = entity.getIssue();
        if (issue != null) {
            stmt.bindString(7, issue);
        }
        Integer sort = entity.getSort();
        if (sort != null) {
            // sort and syncStatus are Integer values widened to long for binding and read back
            // with getInt.
            stmt.bindLong(8, sort);
        }
        Integer syncStatus = entity.getSyncStatus();
        if (syncStatus != null) {
            stmt.bindLong(9, syncStatus);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SudokuTemplate entity) {
        // Converts the raw Android statement to greenDAO's interface and reuses the binding code
        // above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read here, with NULL giving null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SudokuTemplate readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it through the three-argument readEntity.
        SudokuTemplate entity = new SudokuTemplate();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SudokuTemplate entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLastModified(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        // Any non-zero value, such as 1 or 2, reads as true, only 0 reads as false, and NULL stays
        // null. The same rule applies to DIRTY at offset + 4.
        entity.setIsDeleted(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setDirty(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIssue(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSort(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        // syncStatus is the last column, at offset + 8, matching ordinal 8 and parameter 9 in
        // bindValues.
        entity.setSyncStatus(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(SudokuTemplate entity, long rowId) {
        // Gives the inserted object its new row id, so a following update on the same object
        // targets that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SudokuTemplate entity) {
        if (entity != null) {
            // Returns null for a null entity and for one whose id is still unset.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SudokuTemplate entity) {
        // This dereferences the argument directly, so it needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports the entity as mutable, consistent with the setters used by readEntity and
        // updateKeyAfterInsert.
        return true;
    }

}
