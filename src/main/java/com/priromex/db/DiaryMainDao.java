/*
 * Maps DiaryMain objects to rows of the DIARY_MAIN table for greenDAO's AbstractDao, which runs
 * inserts, updates and loads through the overrides here. Writing goes through bindValues, which
 * copies each non-null field into a 1-based statement parameter. Reading goes through readEntity,
 * which pulls the same 25 columns from a cursor at 0-based positions shifted by an offset. The
 * Properties ordinals, the CREATE TABLE column order, the bind indexes and the cursor offsets must
 * stay in step, so adding or moving a column means editing all four together.
 */
package com.priromex.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.priromex.entity.DiaryMain;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DIARY_MAIN".
 */
public class DiaryMainDao extends AbstractDao<DiaryMain, Long> {

    public static final String TABLENAME = "DIARY_MAIN";

    /**
     * Properties of entity DiaryMain.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal: it equals the cursor offset in readEntity and is one
         * less than the bind index in bindValues, so Title with ordinal 5 is read at offset + 5
         * and bound at index 6. The last argument is the real column name, which is why Id maps to
         * "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property LastModified = new Property(2, Long.class, "lastModified", false, "LAST_MODIFIED");
        /**
         * Stored in an INTEGER column as 1 or 0. Any non-zero value reads back as true and SQL
         * NULL reads back as null, so the flag has three states.
         */
        public final static Property IsDeleted = new Property(3, Boolean.class, "isDeleted", false, "IS_DELETED");
        public final static Property Dirty = new Property(4, Boolean.class, "dirty", false, "DIRTY");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        /**
         * Kept as milliseconds since the epoch in an INTEGER column, so queries on this property
         * compare long millisecond values rather than dates.
         */
        public final static Property CreationTime = new Property(6, java.util.Date.class, "creationTime", false, "CREATION_TIME");
        public final static Property Year = new Property(7, Integer.class, "year", false, "YEAR");
        public final static Property Moon = new Property(8, Integer.class, "moon", false, "MOON");
        public final static Property Day = new Property(9, Integer.class, "day", false, "DAY");
        public final static Property DayWeek = new Property(10, Integer.class, "dayWeek", false, "DAY_WEEK");
        public final static Property HourOfDay = new Property(11, Integer.class, "hourOfDay", false, "HOUR_OF_DAY");
        public final static Property Minute = new Property(12, Integer.class, "minute", false, "MINUTE");
        public final static Property Seconds = new Property(13, Integer.class, "seconds", false, "SECONDS");
        public final static Property Content = new Property(14, String.class, "content", false, "CONTENT");
        public final static Property Photo = new Property(15, String.class, "photo", false, "PHOTO");
        public final static Property Video = new Property(16, String.class, "video", false, "VIDEO");
        public final static Property Mic = new Property(17, String.class, "mic", false, "MIC");
        public final static Property Address = new Property(18, String.class, "address", false, "ADDRESS");
        public final static Property Temperature = new Property(19, String.class, "temperature", false, "TEMPERATURE");
        public final static Property Weather = new Property(20, String.class, "weather", false, "WEATHER");
        public final static Property Activity = new Property(21, Integer.class, "activity", false, "ACTIVITY");
        public final static Property Collection = new Property(22, Integer.class, "collection", false, "COLLECTION");
        public final static Property MusicInfoId = new Property(23, String.class, "musicInfoId", false, "MUSIC_INFO_ID");
        public final static Property SyncStatus = new Property(24, Integer.class, "syncStatus", false, "SYNC_STATUS");
    }

    public DiaryMainDao(DaoConfig config) {
        super(config);
    }

    public DiaryMainDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table; with false it fails if DIARY_MAIN already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" is an INTEGER PRIMARY KEY, so in SQLite it aliases the rowid, and AUTOINCREMENT
        // stops ids of deleted rows from being reused. No column is NOT NULL, which matches the
        // null checks in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"DIARY_MAIN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"LAST_MODIFIED\" INTEGER," + // 2: lastModified
                "\"IS_DELETED\" INTEGER," + // 3: isDeleted
                "\"DIRTY\" INTEGER," + // 4: dirty
                "\"TITLE\" TEXT," + // 5: title
                "\"CREATION_TIME\" INTEGER," + // 6: creationTime
                "\"YEAR\" INTEGER," + // 7: year
                "\"MOON\" INTEGER," + // 8: moon
                "\"DAY\" INTEGER," + // 9: day
                "\"DAY_WEEK\" INTEGER," + // 10: dayWeek
                "\"HOUR_OF_DAY\" INTEGER," + // 11: hourOfDay
                "\"MINUTE\" INTEGER," + // 12: minute
                "\"SECONDS\" INTEGER," + // 13: seconds
                "\"CONTENT\" TEXT," + // 14: content
                "\"PHOTO\" TEXT," + // 15: photo
                "\"VIDEO\" TEXT," + // 16: video
                "\"MIC\" TEXT," + // 17: mic
                "\"ADDRESS\" TEXT," + // 18: address
                "\"TEMPERATURE\" TEXT," + // 19: temperature
                "\"WEATHER\" TEXT," + // 20: weather
                "\"ACTIVITY\" INTEGER," + // 21: activity
                "\"COLLECTION\" INTEGER," + // 22: collection
                "\"MUSIC_INFO_ID\" TEXT," + // 23: musicInfoId
                "\"SYNC_STATUS\" INTEGER);"); // 24: syncStatus
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists the DROP fails when the table is absent; with it, dropping a missing
        // table does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIARY_MAIN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DiaryMain entity) {
        // Every parameter is cleared first because a prepared statement can be reused across
        // entities. Without this, a field that is null now would keep the value bound for the
        // previous entity instead of becoming SQL NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL. Inserting NULL into an INTEGER PRIMARY KEY makes
        // SQLite pick a new id, which updateKeyAfterInsert then copies into the entity.
        if (id != null) {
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
            // Booleans become 1L or 0L, so isDeleted = true binds 1 to IS_DELETED. A null Boolean
            // stays unbound, which stores NULL rather than 0.
            stmt.bindLong(4, isDeleted ? 1L : 0L);
        }
        Boolean dirty = entity.getDirty();
        if (dirty != null) {
            stmt.bindLong(5, dirty ? 1L : 0L);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
        java.util.Date creationTime = entity.getCreationTime();
        if (creationTime != null) {
            // The Date is written as its getTime() millisecond count, and readEntity rebuilds it
            // from the same long, so the round trip keeps millisecond precision.
            stmt.bindLong(7, creationTime.getTime());
        }
        Integer year = entity.getYear();
        if (year != null) {
            stmt.bindLong(8, year);
        }
        Integer moon = entity.getMoon();
        if (moon != null) {
            stmt.bindLong(9, moon);
        }
        Integer day = entity.getDay();
        if (day != null) {
            stmt.bindLong(10, day);
        }
        Integer dayWeek = entity.getDayWeek();
        if (dayWeek != null) {
            stmt.bindLong(11, dayWeek);
        }
        Integer hourOfDay = entity.getHourOfDay();
        if (hourOfDay != null) {
            stmt.bindLong(12, hourOfDay);
        }
        Integer minute = entity.getMinute();
        if (minute != null) {
            stmt.bindLong(13, minute);
        }
        Integer seconds = entity.getSeconds();
        if (seconds != null) {
            stmt.bindLong(14, seconds);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(15, content);
        }
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(16, photo);
        }
        String video = entity.getVideo();
        if (video != null) {
            stmt.bindString(17, video);
        }
        String mic = entity.getMic();
        if (mic != null) {
            stmt.bindString(18, mic);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(19, address);
        }
        String temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindString(20, temperature);
        }
        String weather = entity.getWeather();
        if (weather != null) {
            stmt.bindString(21, weather);
        }
        Integer activity = entity.getActivity();
        if (activity != null) {
            stmt.bindLong(22, activity);
        }
        Integer collection = entity.getCollection();
        if (collection != null) {
            stmt.bindLong(23, collection);
        }
        String musicInfoId = entity.getMusicInfoId();
        if (musicInfoId != null) {
            stmt.bindString(24, musicInfoId);
        }
        Integer syncStatus = entity.getSyncStatus();
        if (syncStatus != null) {
            stmt.bindLong(25, syncStatus);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DiaryMain entity) {
        // Wraps the raw Android statement so both overloads share the one binding routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, so the base class can get an id without building an
        // entity. The offset is non-zero when DIARY_MAIN columns start partway through a wider
        // row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DiaryMain readEntity(Cursor cursor, int offset) {
        DiaryMain entity = new DiaryMain();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DiaryMain entity, int offset) {
        // Every column follows the same pattern. isNull is checked first, so SQL NULL becomes a
        // Java null instead of 0, false or an empty string, and offset plus the Property ordinal
        // picks the column.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLastModified(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        // getShort(...) != 0 turns the stored 1 or 0 back into a Boolean, matching how bindValues
        // wrote it.
        entity.setIsDeleted(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setDirty(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreationTime(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setYear(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setMoon(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDay(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setDayWeek(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setHourOfDay(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setMinute(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setSeconds(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setContent(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPhoto(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setVideo(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setMic(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setAddress(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTemperature(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setWeather(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setActivity(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setCollection(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setMusicInfoId(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        // This is the last of the 25 columns, so the cursor must supply all of them in Properties
        // order from offset onward.
        entity.setSyncStatus(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
    }

    @Override
    protected final Long updateKeyAfterInsert(DiaryMain entity, long rowId) {
        // Copies the row id that SQLite returned for the insert into the entity. For example, a
        // rowId of 42 makes getId() return 42 for an entity inserted with a null id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DiaryMain entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DiaryMain entity) {
        // Unlike getKey, this dereferences entity, so callers must pass a non-null one; a null id
        // means the entity has no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true, which tells the base DAO that DiaryMain objects may be modified in place.
        return true;
    }

}
