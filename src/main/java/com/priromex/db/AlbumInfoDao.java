/*
 * Maps AlbumInfo objects to rows of the ALBUM_INFO table for greenDAO. createTable and dropTable
 * manage the table, bindValues writes an entity's four fields into a prepared statement, and
 * readEntity and readKey read them back from a cursor. The column order is shared by the
 * Properties ordinals, the CREATE TABLE statement, the bind indexes and the cursor offsets, so a
 * column change must be made in all of them together. After an insert, updateKeyAfterInsert copies
 * the generated row id into the entity.
 */
package com.priromex.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alratix.yuiop.music.entity.AlbumInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ALBUM_INFO".
 */
public class AlbumInfoDao extends AbstractDao<AlbumInfo, Long> {

    public static final String TABLENAME = "ALBUM_INFO";

    /**
     * Properties of entity AlbumInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag mark _id as the key column that readKey and getKey
         * work with.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AlbumName = new Property(1, String.class, "albumName", false, "ALBUM_NAME");
        public final static Property NumberOfSongs = new Property(2, Integer.class, "numberOfSongs", false, "NUMBER_OF_SONGS");
        public final static Property AlbumArt = new Property(3, String.class, "albumArt", false, "ALBUM_ART");
    }

    public AlbumInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used by DaoSession, which passes itself in so the DAO belongs to that session.
     */
    public AlbumInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ALBUM_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ALBUM_NAME\" TEXT," + // 1: albumName
                "\"NUMBER_OF_SONGS\" INTEGER," + // 2: numberOfSongs
                "\"ALBUM_ART\" TEXT);"); // 3: albumArt
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALBUM_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlbumInfo entity) {
        // Statements are reused, so old bindings are cleared first. A null field is then left
        // unbound and stored as NULL instead of the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, which lets AUTOINCREMENT pick the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(2, albumName);
        }
        Integer numberOfSongs = entity.getNumberOfSongs();
        if (numberOfSongs != null) {
            stmt.bindLong(3, numberOfSongs);
        }
        String albumArt = entity.getAlbumArt();
        if (albumArt != null) {
            stmt.bindString(4, albumArt);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlbumInfo entity) {
        // Wraps the Android statement so both statement types share the one binding routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AlbumInfo readEntity(Cursor cursor, int offset) {
        AlbumInfo entity = new AlbumInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AlbumInfo entity, int offset) {
        // Cursor offsets count from zero starting at offset, while bind indexes start at 1, so
        // column k is bound at k+1 and read at offset+k.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAlbumName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // NUMBER_OF_SONGS is bound with bindLong but read back as an int.
        entity.setNumberOfSongs(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setAlbumArt(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(AlbumInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AlbumInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AlbumInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
