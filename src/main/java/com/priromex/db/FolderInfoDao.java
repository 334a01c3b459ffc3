/*
 * Stores FolderInfo objects, each a folder name and path, as rows of the FOLDER_INFO table through
 * greenDAO's AbstractDao, keyed by a Long id. The static createTable and dropTable manage the
 * table itself. On a save, the library has bindValues copy the fields into statement parameters 1
 * to 3; on a load, readEntity copies cursor columns offset+0 to offset+2 back into an entity. The
 * Properties ordinals, the CREATE TABLE column order, the bind positions (ordinal + 1) and the
 * cursor offsets must stay in step, so adding a column means editing all four together.
 */
package com.priromex.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alratix.yuiop.music.entity.FolderInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FOLDER_INFO".
 */
public class FolderInfoDao extends AbstractDao<FolderInfo, Long> {

    public static final String TABLENAME = "FOLDER_INFO";

    /**
     * Properties of entity FolderInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key; it maps to "_id", the column
         * name Android cursor adapters expect.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FolderName = new Property(1, String.class, "folderName", false, "FOLDER_NAME");
        public final static Property FolderPath = new Property(2, String.class, "folderPath", false, "FOLDER_PATH");
    }

    public FolderInfoDao(DaoConfig config) {
        super(config);
    }

    public FolderInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id carries a constraint, so FOLDER_NAME and FOLDER_PATH accept NULL and repeated
        // values, and the same path can be stored in several rows. With ifNotExists false, SQLite
        // fails if the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"FOLDER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FOLDER_NAME\" TEXT," + // 1: folderName
                "\"FOLDER_PATH\" TEXT);"); // 2: folderPath
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLDER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FolderInfo entity) {
        // Clears the previous entity's values first; otherwise a reused statement would keep them
        // in any slot this entity leaves unbound, instead of NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert SQLite assigns a new row id, which
        // AUTOINCREMENT never takes from a deleted row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String folderName = entity.getFolderName();
        if (folderName != null) {
            stmt.bindString(2, folderName);
        }
        String folderPath = entity.getFolderPath();
        if (folderPath != null) {
            stmt.bindString(3, folderPath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FolderInfo entity) {
        // Wraps the raw Android statement so that both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FolderInfo readEntity(Cursor cursor, int offset) {
        FolderInfo entity = new FolderInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FolderInfo entity, int offset) {
        // offset is the cursor index of this entity's first column. For example, with offset 3, id
        // comes from column 3, folderName from 4 and folderPath from 5.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFolderName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFolderPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(FolderInfo entity, long rowId) {
        // Writes the new row id into the same object, so hasKey becomes true and later updates or
        // deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FolderInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FolderInfo entity) {
        // Unlike getKey, this dereferences entity directly, so it needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
