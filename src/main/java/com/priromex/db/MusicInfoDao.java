/*
 * Stores MusicInfo objects, each a track with album id, duration, name, artist, data and folder
 * strings, sort keys and a favorite value, in the MUSIC_INFO table through AbstractDao with a Long
 * key. bindValues fills statement parameters 1 to 10 from the getters, and readEntity fills the
 * setters from cursor columns offset+0 to offset+9. Both follow the Properties ordinals and the
 * CREATE TABLE order, so a column must be added to all of them at the same position. After an
 * insert, updateKeyAfterInsert puts the SQLite row id into the entity, and getKey and hasKey
 * report it.
 */
package com.priromex.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alratix.yuiop.music.entity.MusicInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MUSIC_INFO".
 */
public class MusicInfoDao extends AbstractDao<MusicInfo, Long> {

    public static final String TABLENAME = "MUSIC_INFO";

    /**
     * Properties of entity MusicInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AlbumId = new Property(1, Long.class, "albumId", false, "ALBUM_ID");
        /**
         * Duration and Favorite are Integer in Java but written with bindLong and read with
         * getInt, so values saved through this class always fit back into an int.
         */
        public final static Property Duration = new Property(2, Integer.class, "duration", false, "DURATION");
        public final static Property MusicName = new Property(3, String.class, "musicName", false, "MUSIC_NAME");
        public final static Property Artist = new Property(4, String.class, "artist", false, "ARTIST");
        public final static Property Data = new Property(5, String.class, "data", false, "DATA");
        public final static Property Folder = new Property(6, String.class, "folder", false, "FOLDER");
        public final static Property MusicNameKey = new Property(7, String.class, "musicNameKey", false, "MUSIC_NAME_KEY");
        public final static Property ArtistKey = new Property(8, String.class, "artistKey", false, "ARTIST_KEY");
        public final static Property Favorite = new Property(9, Integer.class, "favorite", false, "FAVORITE");
    }

    public MusicInfoDao(DaoConfig config) {
        super(config);
    }

    public MusicInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // There are ten columns in ordinal order 0 to 9. Apart from _id none is constrained, so
        // several rows may share DATA, FOLDER or any other value, and every column except _id may
        // be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MUSIC_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ALBUM_ID\" INTEGER," + // 1: albumId
                "\"DURATION\" INTEGER," + // 2: duration
                "\"MUSIC_NAME\" TEXT," + // 3: musicName
                "\"ARTIST\" TEXT," + // 4: artist
                "\"DATA\" TEXT," + // 5: data
                "\"FOLDER\" TEXT," + // 6: folder
                "\"MUSIC_NAME_KEY\" TEXT," + // 7: musicNameKey
                "\"ARTIST_KEY\" TEXT," + // 8: artistKey
                "\"FAVORITE\" INTEGER);"); // 9: favorite
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUSIC_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MusicInfo entity) {
        // Reset so that values left over from the entity bound before do not leak into parameters
        // this one leaves null.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindLong(2, albumId);
        }
        // The Integer is widened to long for bindLong. A null leaves parameter 3 NULL, which
        // readEntity turns back into null rather than 0.
        Integer duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(3, duration);
        }
        String musicName = entity.getMusicName();
        if (musicName != null) {
            stmt.bindString(4, musicName);
        }
        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(5, artist);
        }
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(6, data);
        }
        String folder = entity.getFolder();
        if (folder != null) {
            stmt.bindString(7, folder);
        }
        // The two key strings are bound only as given; nothing in this class derives them from
        // musicName or artist.
        String musicNameKey = entity.getMusicNameKey();
        if (musicNameKey != null) {
            stmt.bindString(8, musicNameKey);
        }
        String artistKey = entity.getArtistKey();
        if (artistKey != null) {
            stmt.bindString(9, artistKey);
        }
        Integer favorite = entity.getFavorite();
        if (favorite != null) {
            // Favorite takes parameter 10, the last slot, matching ordinal 9 and the last column
            // in createTable.
            stmt.bindLong(10, favorite);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MusicInfo entity) {
        // Adapts the plain SQLiteStatement to greenDAO's DatabaseStatement and reuses the binding
        // code above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at offset, giving null for a NULL id, without building an
        // entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MusicInfo readEntity(Cursor cursor, int offset) {
        // Creates an empty MusicInfo and fills it through the three-argument readEntity, so both
        // reading paths share one column mapping.
        MusicInfo entity = new MusicInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MusicInfo entity, int offset) {
        // Each column is checked with isNull first, so a NULL stays null instead of whatever
        // getLong, getInt or getString return for NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAlbumId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDuration(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setMusicName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setArtist(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setData(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFolder(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMusicNameKey(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setArtistKey(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFavorite(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(MusicInfo entity, long rowId) {
        // Copies the row id into the entity and returns it boxed as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MusicInfo entity) {
        if (entity != null) {
            // Returns null both for a null entity and for one that has not been inserted yet.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MusicInfo entity) {
        // Unlike getKey, this does not accept a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares MusicInfo objects mutable, as readEntity with an existing entity and
        // updateKeyAfterInsert change them through their setters.
        return true;
    }

}
