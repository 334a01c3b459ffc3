/*
 * Maps ArtistInfo objects to rows of the ARTIST_INFO table for greenDAO. The static createTable
 * and dropTable manage the table, bindValues copies an entity into a prepared insert or update
 * statement, and the two readEntity methods and readKey rebuild entities and keys from a cursor.
 * The Properties ordinals, the CREATE TABLE column order, the bind indexes and the cursor offsets
 * all follow the same order: id, artist name, track count, album id. They must change together.
 */
package com.priromex.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alratix.yuiop.music.entity.ArtistInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ARTIST_INFO".
 */
public class ArtistInfoDao extends AbstractDao<ArtistInfo, Long> {

    public static final String TABLENAME = "ARTIST_INFO";

    /**
     * Properties of entity ArtistInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ArtistName = new Property(1, String.class, "artistName", false, "ARTIST_NAME");
        public final static Property NumberOfTracks = new Property(2, Integer.class, "numberOfTracks", false, "NUMBER_OF_TRACKS");
        /**
         * ALBUM_ID is a TEXT column, so album ids are kept here as strings, not as numeric keys.
         */
        public final static Property AlbumId = new Property(3, String.class, "albumId", false, "ALBUM_ID");
    }

    public ArtistInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session-aware constructor, which DaoSession calls for each of its DAOs.
     */
    public ArtistInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Each row gets a generated _id; the other three columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ARTIST_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ARTIST_NAME\" TEXT," + // 1: artistName
                "\"NUMBER_OF_TRACKS\" INTEGER," + // 2: numberOfTracks
                "\"ALBUM_ID\" TEXT);"); // 3: albumId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ARTIST_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ArtistInfo entity) {
        // Clearing first matters because statements are reused; without it, a null field would
        // keep the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // An unbound id lets SQLite assign the next key, which updateKeyAfterInsert then stores on
        // the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String artistName = entity.getArtistName();
        if (artistName != null) {
            stmt.bindString(2, artistName);
        }
        Integer numberOfTracks = entity.getNumberOfTracks();
        if (numberOfTracks != null) {
            stmt.bindLong(3, numberOfTracks);
        }
        String albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindString(4, albumId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ArtistInfo entity) {
        // Delegates through StandardDatabaseStatement so there is only one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ArtistInfo readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it with the overload below, which can also refresh an
        // existing entity.
        ArtistInfo entity = new ArtistInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ArtistInfo entity, int offset) {
        // Each column is read at offset plus its ordinal and checked with isNull first, so NULL
        // comes back as null rather than 0 or an empty string.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setArtistName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNumberOfTracks(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setAlbumId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(ArtistInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ArtistInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ArtistInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
