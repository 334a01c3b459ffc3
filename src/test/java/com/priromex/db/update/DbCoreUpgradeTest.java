/*
 * Replaces the live database with tables of an older schema, seeds them with rows and sets the
 * SQLite user_version. It then reopens the database through DbCore.init, so the app's own upgrade
 * path runs. The first test starts from 57 and expects version 77 with the rows kept, the tables
 * rebuilt and new columns and tables usable. The second starts from 50 and expects an empty
 * database of the current schema. Two helpers read the stored CREATE statement and the version
 * after reopening.
 */
package com.priromex.db.update;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.priromex.common.EnumTimeActivity;
import com.priromex.db.DaoMaster;
import com.priromex.entity.DiaryMain;
import com.priromex.entity.DiaryTag;
import com.priromex.entity.Sudoku;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J25: a database of an older version is opened by DbCore as the app opens it and found at 77.
 */
@RunWith(RobolectricTestRunner.class)
public class DbCoreUpgradeTest {

    /**
     * Schema 57: the tables of DBMigrationHelper72's rebuild without what 66 (VIDEO, MIC),
     * 67 (the SUDOKU tables) and 72 (AUTOINCREMENT) added.
     */
    private static final String[] DDL_57 = {
            "CREATE TABLE \"DIARY_MAIN\" (\"_id\" INTEGER PRIMARY KEY,\"USER_ID\" INTEGER,\"LAST_MODIFIED\" INTEGER,\"IS_DELETED\" INTEGER,\"DIRTY\" INTEGER,\"TITLE\" TEXT,\"CREATION_TIME\" INTEGER,\"YEAR\" INTEGER,\"MOON\" INTEGER,\"DAY\" INTEGER,\"DAY_WEEK\" INTEGER,\"HOUR_OF_DAY\" INTEGER,\"MINUTE\" INTEGER,\"CONTENT\" TEXT,\"PHOTO\" TEXT,\"ADDRESS\" TEXT,\"TEMPERATURE\" TEXT,\"WEATHER\" TEXT,\"ACTIVITY\" INTEGER,\"COLLECTION\" INTEGER,\"MUSIC_INFO_ID\" TEXT);",
            "CREATE TABLE \"DIARY_MAIN_TAG\" (\"_id\" INTEGER PRIMARY KEY,\"USER_ID\" INTEGER,\"LAST_MODIFIED\" INTEGER,\"IS_DELETED\" INTEGER,\"DIRTY\" INTEGER,\"TAG_ID\" INTEGER,\"DIARY_MAIN_ID\" INTEGER);",
            "CREATE TABLE \"DIARY_TAG\" (\"_id\" INTEGER PRIMARY KEY,\"USER_ID\" INTEGER,\"LAST_MODIFIED\" INTEGER,\"IS_DELETED\" INTEGER,\"DIRTY\" INTEGER,\"TAG\" TEXT,\"FIRST_LETTER\" TEXT,\"FIRST_LETTER_ID\" INTEGER);",
            "CREATE TABLE \"SEARCH_HISTORY\" (\"_id\" INTEGER PRIMARY KEY,\"TITLE\" TEXT);",
            "CREATE TABLE \"ALBUM_INFO\" (\"_id\" INTEGER PRIMARY KEY,\"ALBUM_NAME\" TEXT,\"NUMBER_OF_SONGS\" INTEGER,\"ALBUM_ART\" TEXT);",
            "CREATE TABLE \"ARTIST_INFO\" (\"_id\" INTEGER PRIMARY KEY,\"ARTIST_NAME\" TEXT,\"NUMBER_OF_TRACKS\" INTEGER,\"ALBUM_ID\" TEXT);",
            "CREATE TABLE \"FAVORITE_INFO\" (\"_id\" INTEGER PRIMARY KEY,\"MUSIC_INFO_ID\" INTEGER);",
            "CREATE TABLE \"FOLDER_INFO\" (\"_id\" INTEGER PRIMARY KEY,\"FOLDER_NAME\" TEXT,\"FOLDER_PATH\" TEXT);",
            "CREATE TABLE \"MUSIC_INFO\" (\"_id\" INTEGER PRIMARY KEY,\"ALBUM_ID\" INTEGER,\"DURATION\" INTEGER,\"MUSIC_NAME\" TEXT,\"ARTIST\" TEXT,\"DATA\" TEXT,\"FOLDER\" TEXT,\"MUSIC_NAME_KEY\" TEXT,\"ARTIST_KEY\" TEXT,\"FAVORITE\" INTEGER);"
    };

    /**
     * Replaces the database that the app opened by one of schema 57 holding two diaries written in
     * the same minute, a tag on the second, a search and a song; then reopens it through DbCore.
     */
    private void openOldDatabase(int version) {
        // The true flag drops only the tables that exist, so a partly built schema does not fail.
        Database db = DbCore.getDaoSession().getDatabase();
        DaoMaster.dropAllTables(db, true);
        // The raw SQLiteDatabase is needed for execSQL and setVersion.
        SQLiteDatabase sql = (SQLiteDatabase) db.getRawDatabase();
        for (String ddl : DDL_57) {
            sql.execSQL(ddl);
        }
        // Both diaries share the creation time and the hour 9, minute 7, and carry LAST_MODIFIED
        // 5. Only the second has a photo.
        sql.execSQL("INSERT INTO DIARY_MAIN (_id,LAST_MODIFIED,CREATION_TIME,YEAR,MOON,DAY,DAY_WEEK,HOUR_OF_DAY,MINUTE,CONTENT) VALUES (10,5,1457139999000,2016,3,5,6,9,7,'first')");
        sql.execSQL("INSERT INTO DIARY_MAIN (_id,LAST_MODIFIED,CREATION_TIME,YEAR,MOON,DAY,DAY_WEEK,HOUR_OF_DAY,MINUTE,CONTENT,PHOTO) VALUES (11,5,1457139999000,2016,3,5,6,9,7,'second','/diary/p.jpg')");
        sql.execSQL("INSERT INTO DIARY_TAG (_id,TAG,FIRST_LETTER,FIRST_LETTER_ID) VALUES (20,'work','W',87)");
        // Links tag 20 to diary 11, so the tag must survive the table rebuild to be found later.
        sql.execSQL("INSERT INTO DIARY_MAIN_TAG (_id,TAG_ID,DIARY_MAIN_ID) VALUES (30,20,11)");
        sql.execSQL("INSERT INTO SEARCH_HISTORY (_id,TITLE) VALUES (40,'rain')");
        sql.execSQL("INSERT INTO MUSIC_INFO (_id,ALBUM_ID,DURATION,MUSIC_NAME,ARTIST,FAVORITE) VALUES (50,3,1000,'song','singer',1)");
        // This value becomes the old version that the reopening sees. 57 and 50 select the two
        // paths tested below.
        sql.setVersion(version);
        // Must run after setVersion and the inserts, so the reopening finds the old schema and its
        // rows.
        DbCore.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns the CREATE statement stored in sqlite_master. It returns an empty string when the
     * table is missing, so contains() fails instead of throwing.
     */
    private static String tableSql(String table) {
        Cursor cursor = DbCore.getDaoSession().getDatabase().rawQuery("select sql from sqlite_master where name = ?", new String[]{table});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            // Closed in finally, so the cursor is released even if reading fails.
            cursor.close();
        }
    }

    /**
     * Reads user_version from the database as reopened by DbCore.
     */
    private static int version() {
        return ((SQLiteDatabase) DbCore.getDaoSession().getDatabase().getRawDatabase()).getVersion();
    }

    @Test
    public void version57IsBroughtTo77WithItsRows() {
        openOldDatabase(57);

        assertEquals(77, version());
        // AUTOINCREMENT shows DIARY_MAIN was rebuilt. SUDOKU exists with TITLE_ID although DDL_57
        // has no SUDOKU table.
        assertTrue(tableSql("DIARY_MAIN").contains("AUTOINCREMENT"));
        assertTrue(tableSql("SUDOKU").contains("TITLE_ID"));

        // Diaries of one minute are numbered by seconds, newest first, and their time rewritten.
        List<DiaryMain> day = DbUtil.getDiaryMainBll().queryRaw(EnumTimeActivity.TIME, null, null);
        // Both diaries of the shared minute come back, with 11 first.
        assertEquals(2, day.size());
        DiaryMain second = day.get(0);
        assertEquals(Long.valueOf(11), second.getId());
        // Seconds become 2 for diary 11 and 1 for diary 10.
        assertEquals(Integer.valueOf(2), second.getSeconds());
        assertEquals(Integer.valueOf(1), day.get(1).getSeconds());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // The expected time is 5 March 2016 at 09:07:02 in the default time zone, rebuilt from the
        // split fields and the new seconds. SimpleDateFormat accepts the one-digit fields because
        // each numeric field ends at a delimiter.
        assertEquals(format.parse("2016-3-5 9:7:2", new ParsePosition(0)), second.getCreationTime());
        // The seeded LAST_MODIFIED of 5 reads back as 0.
        assertEquals(Long.valueOf(0), second.getLastModified());
        assertEquals("/diary/p.jpg", second.getPhoto());

        List<DiaryTag> tags = DbUtil.getDiaryTagBll().QueryTags(11);
        assertEquals(1, tags.size());
        assertEquals("work", tags.get(0).getTag());
        // Rows of tables without new columns survive too.
        assertEquals("rain", DbUtil.getSearchHistoryBll().queryAll().get(0).getTitle());
        assertEquals("singer", DbUtil.getMusicInfoBll().getMusicInfoByType("singer", 1).get(0).getArtist());

        // The added columns take rows.
        Sudoku sudoku = new Sudoku();
        sudoku.setTitle("t");
        sudoku.setIssue("i");
        sudoku.setTitleId(7L);
        DbUtil.getSudokuBll().save(sudoku);
        // TITLE_ID accepts and returns a value.
        assertEquals(Long.valueOf(7), DbUtil.getSudokuBll().queryAll().get(0).getTitleId());
        second.setVideo("/diary/v.mp4");
        second.setSyncStatus(1);
        // VIDEO and SYNC_STATUS are among the columns added after 57, and the update must be able
        // to write them.
        DbUtil.getDiaryMainBll().update(second);
        // Diary 11 is the only one with a photo, so it is the first result.
        assertEquals("/diary/v.mp4", DbUtil.getDiaryMainBll().queryRawPhoto().get(0).getVideo());
    }

    @Test
    public void versionBelow57IsCreatedAgainEmpty() {
        // Below 57, the old rows are not carried over.
        openOldDatabase(50);

        assertEquals(77, version());
        assertEquals(0, DbUtil.getDiaryMainBll().count());
        // The new DIARY_MAIN is created with the current columns.
        assertTrue(tableSql("DIARY_MAIN").contains("SYNC_STATUS"));
        assertEquals(0, DbUtil.getSudokuBll().count());
    }
}
