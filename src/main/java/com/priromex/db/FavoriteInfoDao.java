package com.priromex.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alratix.yuiop.music.entity.FavoriteInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FAVORITE_INFO".
 */
public class FavoriteInfoDao extends AbstractDao<FavoriteInfo, Long> {

    public static final String TABLENAME = "FAVORITE_INFO";

    /**
     * Properties of entity FavoriteInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 means the column is read at offset + 1 and bound at index 2. It is stored as
         * INTEGER with no UNIQUE or foreign-key constraint, so the same value may appear in
         * several rows.
         */
        public final static Property MusicInfoId = new Property(1, Long.class, "musicInfoId", false, "MUSIC_INFO_ID");
    }

    public FavoriteInfoDao(DaoConfig config) {
        super(config);
    }

    public FavoriteInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is kept; with false the CREATE fails if
        // FAVORITE_INFO is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FAVORITE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MUSIC_INFO_ID\" INTEGER);"); // 1: musicInfoId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVORITE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FavoriteInfo entity) {
        // Clearing first means a null musicInfoId is stored as NULL, not as a value left bound
        // from an earlier use of the same statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so SQLite assigns the next id on insert.
            stmt.bindLong(1, id);
        }
        Long musicInfoId = entity.getMusicInfoId();
        if (musicInfoId != null) {
            stmt.bindLong(2, musicInfoId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FavoriteInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FavoriteInfo readEntity(Cursor cursor, int offset) {
        FavoriteInfo entity = new FavoriteInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FavoriteInfo entity, int offset) {
        // Both columns map SQL NULL to a Java null, since getLong alone would return 0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMusicInfoId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(FavoriteInfo entity, long rowId) {
        // Stores the returned row id on the entity, so an entity inserted with a null id
        // afterwards has it, for example 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FavoriteInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FavoriteInfo entity) {
        // Needs a non-null entity, unlike getKey, and is false until an id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
