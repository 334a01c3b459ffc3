/*
 * Upgrades the app's SQLite schema to version 77. Each schema step first queries sqlite_master for
 * a table, or for a word in its CREATE text, and alters only when that query returns no rows, so
 * steps already applied are skipped. It then numbers DIARY_MAIN rows within each minute into
 * SECONDS and rewrites CREATION_TIME from the split date fields. Finally, inside one transaction,
 * it rebuilds eleven tables by rename, create, copy and drop, so each gets an AUTOINCREMENT key
 * and a fixed column list.
 */
package com.priromex.db.update;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garlenor.bean.dao.DataList;
import com.garlenor.bean.dao.DataMap;
import com.garlenor.util.log.PrintToFileLogger;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 从57升级77
 */
public class DBMigrationHelper77 extends DBMigrationHelper57 {
    /**
     * Does not call the parent's onUpgrade; only the steps below run. DIARY_MAIN, DIARY_MAIN_TAG,
     * DIARY_TAG and every table named in the rebuild must already exist, or the matching ALTER or
     * RENAME throws.
     */
    public void onUpgrade(SQLiteDatabase db) {
        //新增数据库字段
        Cursor cursor = db.rawQuery("select * from sqlite_master where name='DIARY_MAIN' and sql like '%VIDEO%'", null);
        // The LIKE test runs against the table's whole CREATE statement, so any column name or
        // text containing VIDEO counts as present; an empty list means the column is missing.
        DataList dataList = DataList.CursorToDataList(cursor);
        if (dataList.size() <= 0) {
            // MIC is added on the VIDEO check alone, so the two columns are treated as one unit.
            db.execSQL("ALTER TABLE DIARY_MAIN ADD COLUMN VIDEO TEXT");
            db.execSQL("ALTER TABLE DIARY_MAIN ADD COLUMN MIC TEXT");
        }

        //数独表不存在时创建数独和数独模板表
        cursor = db.rawQuery("select * from sqlite_master where name='SUDOKU' ", null);
        dataList = DataList.CursorToDataList(cursor);
        if (dataList.size() <= 0) {
            // IF NOT EXISTS keeps an existing SUDOKU_TEMPLATE when only SUDOKU was missing; SORT
            // and TITLE_ID are left to the next two steps.
            db.execSQL("CREATE TABLE IF NOT EXISTS \"SUDOKU\" (\"_id\" INTEGER PRIMARY KEY ,\"TITLE\" TEXT,\"ISSUE\" TEXT);");
            db.execSQL("CREATE TABLE IF NOT EXISTS \"SUDOKU_TEMPLATE\" (\"_id\" INTEGER PRIMARY KEY ,\"USER_ID\" INTEGER,\"LAST_MODIFIED\" INTEGER,\"IS_DELETED\" INTEGER,\"DIRTY\" INTEGER,\"TITLE\" TEXT,\"ISSUE\" TEXT);");
        }

        //数独模板需要自定义排序，新增一个字段——SORT
        cursor = db.rawQuery("select * from sqlite_master where name='SUDOKU_TEMPLATE' and sql like '%SORT%' ", null);//模板数独新增排序功能
        dataList = DataList.CursorToDataList(cursor);
        if (dataList.size() <= 0) {
            // This also runs right after the table is created above, because that CREATE has no
            // SORT column.
            db.execSQL("ALTER TABLE SUDOKU_TEMPLATE ADD COLUMN SORT INTEGER");
        }

        //数独需要标题id
        cursor = db.rawQuery("select * from sqlite_master where name='SUDOKU' and sql like '%TITLE_ID%' ", null);
        dataList = DataList.CursorToDataList(cursor);
        if (dataList.size() <= 0) {
            // As with SORT, a freshly created SUDOKU reaches this ALTER too.
            db.execSQL("ALTER TABLE SUDOKU ADD COLUMN TITLE_ID INTEGER");
        }

        //新增同步功能
        cursor = db.rawQuery("select * from sqlite_master where name='DIARY_MAIN' and sql like '%SYNC_STATUS%'", null);
        dataList = DataList.CursorToDataList(cursor);
        // Only DIARY_MAIN is checked, so all four tables are assumed to gain SYNC_STATUS together.
        if (dataList.size() <= 0) {
            //新增字段
            db.execSQL("ALTER TABLE DIARY_MAIN ADD COLUMN SYNC_STATUS INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE DIARY_MAIN_TAG ADD COLUMN SYNC_STATUS INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE DIARY_TAG ADD COLUMN SYNC_STATUS INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE SUDOKU_TEMPLATE ADD COLUMN SYNC_STATUS INTEGER DEFAULT 0");
            //设置LAST_MODIFIED为0
            db.execSQL("UPDATE DIARY_MAIN SET LAST_MODIFIED = 0 ");
            db.execSQL("UPDATE DIARY_MAIN_TAG SET LAST_MODIFIED = 0 ");
            db.execSQL("UPDATE DIARY_TAG SET LAST_MODIFIED = 0 ");
            db.execSQL("UPDATE SUDOKU_TEMPLATE SET LAST_MODIFIED = 0 ");
        }

        // 增加一个seconds字段用于排序相同日期
        cursor = db.rawQuery("select * from sqlite_master where name='DIARY_MAIN' and sql like '%SECONDS%'", null);
        dataList = DataList.CursorToDataList(cursor);
        if (dataList.size() <= 0) {
            //增加字段
            db.execSQL("ALTER TABLE DIARY_MAIN ADD COLUMN SECONDS INTEGER");

            //取出所有日记，按时间排好顺序
            cursor = db.rawQuery("select * from diary_main order by CREATION_TIME,_id", null);
            // Ordering by CREATION_TIME, then _id to break ties, decides which diary in a minute
            // gets second 1, 2 and so on.
            DataList diaryMainList = DataList.CursorToDataList(cursor);
            //上次遍历的时间
            String previousMinute = "";
            int seconds = 1;
            for (DataMap map : diaryMainList) {
                // The key joins the stored numbers without padding, for example "2017-2-22 9:5";
                // rows count as the same minute only when they follow each other in the sorted
                // list.
                String minute = map.getString("YEAR") + "-" + map.getString("MOON") + "-" + map.getString("DAY") + " " + map.getString("HOUR_OF_DAY") + ":" + map.getString("MINUTE");
                //如果是相同时间，秒就相连，不同时间又重新等于1
                if (previousMinute.equals(minute)) {
                    // Example: three rows in a row at 2017-2-22 9:5 get 1, 2 and 3, and a
                    // following row at 9:6 goes back to 1. The count has no upper limit.
                    seconds = seconds + 1;
                } else {
                    seconds = 1;
                }
                // Rebuilds the same string as minute for the next pass.
                previousMinute = map.getString("YEAR") + "-" + map.getString("MOON") + "-" + map.getString("DAY") + " " + map.getString("HOUR_OF_DAY") + ":" + map.getString("MINUTE");
                //组装
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                ParsePosition pos = new ParsePosition(0);
                // Numeric fields in the pattern accept fewer digits, so "2017-2-22 9:5:1" parses.
                // Parsing is lenient by default, so a count above 59 rolls into the next minute.
                // If a row cannot be parsed, parse returns null and getTime on the next line
                // throws out of onUpgrade.
                Date creationTime = formatter.parse(map.getString("YEAR") + "-" + map.getString("MOON") + "-" + map.getString("DAY") + " " + map.getString("HOUR_OF_DAY") + ":" + map.getString("MINUTE") + ":" + seconds, pos);
                //更新
                db.execSQL("update diary_main set SECONDS = " + seconds + ",CREATION_TIME = " + (creationTime.getTime()) + " where _id = " + map.getString("_id"));
            }
        }

        //利用事务重建各表
        db.beginTransaction();
        try {
            // Renaming first frees the name. SQLite cannot add AUTOINCREMENT to an existing key
            // with ALTER, so a new CREATE is the only way.
            db.execSQL("ALTER TABLE \"DIARY_MAIN\" RENAME TO \"DIARY_MAIN_20170222\"");
            db.execSQL("CREATE TABLE \"DIARY_MAIN\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"USER_ID\" INTEGER,\"LAST_MODIFIED\" INTEGER,\"IS_DELETED\" INTEGER,\"DIRTY\" INTEGER,\"TITLE\" TEXT,\"CREATION_TIME\" INTEGER,\"YEAR\" INTEGER,\"MOON\" INTEGER,\"DAY\" INTEGER,\"DAY_WEEK\" INTEGER,\"HOUR_OF_DAY\" INTEGER,\"MINUTE\" INTEGER,\"SECONDS\" INTEGER,\"CONTENT\" TEXT,\"PHOTO\" TEXT,\"VIDEO\" TEXT,\"MIC\" TEXT,\"ADDRESS\" TEXT,\"TEMPERATURE\" TEXT,\"WEATHER\" TEXT,\"ACTIVITY\" INTEGER,\"COLLECTION\" INTEGER,\"MUSIC_INFO_ID\" TEXT,\"SYNC_STATUS\" INTEGER);");
            // Named column lists copy the old _id values, so links such as
            // DIARY_MAIN_TAG.DIARY_MAIN_ID still point at the same rows. Every selected column
            // must exist in the old table, which is why VIDEO, MIC, SECONDS and SYNC_STATUS are
            // added earlier; columns not listed are dropped.
            db.execSQL(" INSERT INTO \"DIARY_MAIN\" (\"_id\",\"USER_ID\",\"LAST_MODIFIED\",\"IS_DELETED\",\"DIRTY\",\"TITLE\",\"CREATION_TIME\",\"YEAR\",\"MOON\",\"DAY\",\"DAY_WEEK\",\"HOUR_OF_DAY\",\"MINUTE\",\"SECONDS\",\"CONTENT\",\"PHOTO\",\"VIDEO\",\"MIC\",\"ADDRESS\",\"TEMPERATURE\",\"WEATHER\",\"ACTIVITY\",\"COLLECTION\",\"MUSIC_INFO_ID\",\"SYNC_STATUS\") SELECT \"_id\",\"USER_ID\",\"LAST_MODIFIED\",\"IS_DELETED\",\"DIRTY\",\"TITLE\",\"CREATION_TIME\",\"YEAR\",\"MOON\",\"DAY\",\"DAY_WEEK\",\"HOUR_OF_DAY\",\"MINUTE\",\"SECONDS\",\"CONTENT\",\"PHOTO\",\"VIDEO\",\"MIC\",\"ADDRESS\",\"TEMPERATURE\",\"WEATHER\",\"ACTIVITY\",\"COLLECTION\",\"MUSIC_INFO_ID\",\"SYNC_STATUS\" FROM \"DIARY_MAIN_20170222\" ");
            db.execSQL("DROP TABLE \"DIARY_MAIN_20170222\" ");

            db.execSQL("ALTER TABLE \"DIARY_MAIN_TAG\" RENAME TO \"DIARY_MAIN_TAG_20170222\"");
            // DIARY_MAIN_ID here holds DIARY_MAIN _id values, which the copy above keeps
            // unchanged.
            db.execSQL("CREATE TABLE \"DIARY_MAIN_TAG\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"USER_ID\" INTEGER,\"LAST_MODIFIED\" INTEGER,\"IS_DELETED\" INTEGER,\"DIRTY\" INTEGER,\"TAG_ID\" INTEGER,\"DIARY_MAIN_ID\" INTEGER,\"SYNC_STATUS\" INTEGER);");
            // This copy needs the SYNC_STATUS column added to DIARY_MAIN_TAG in the sync step.
            db.execSQL(" INSERT INTO \"DIARY_MAIN_TAG\" (\"_id\",\"USER_ID\",\"LAST_MODIFIED\",\"IS_DELETED\",\"DIRTY\",\"TAG_ID\",\"DIARY_MAIN_ID\",\"SYNC_STATUS\")SELECT \"_id\",\"USER_ID\",\"LAST_MODIFIED\",\"IS_DELETED\",\"DIRTY\",\"TAG_ID\",\"DIARY_MAIN_ID\",\"SYNC_STATUS\"  FROM \"DIARY_MAIN_TAG_20170222\" ");
            db.execSQL("DROP TABLE \"DIARY_MAIN_TAG_20170222\" ");

            db.execSQL("ALTER TABLE \"DIARY_TAG\" RENAME TO \"DIARY_TAG_20170222\"");
            db.execSQL("CREATE TABLE \"DIARY_TAG\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"USER_ID\" INTEGER,\"LAST_MODIFIED\" INTEGER,\"IS_DELETED\" INTEGER,\"DIRTY\" INTEGER,\"TAG\" TEXT,\"FIRST_LETTER\" TEXT,\"FIRST_LETTER_ID\" INTEGER,\"SYNC_STATUS\" INTEGER);");
            // This copy needs the SYNC_STATUS column added to DIARY_TAG in the sync step.
            db.execSQL(" INSERT INTO \"DIARY_TAG\" (\"_id\",\"USER_ID\",\"LAST_MODIFIED\",\"IS_DELETED\",\"DIRTY\",\"TAG\",\"FIRST_LETTER\",\"FIRST_LETTER_ID\",\"SYNC_STATUS\")SELECT \"_id\",\"USER_ID\",\"LAST_MODIFIED\",\"IS_DELETED\",\"DIRTY\",\"TAG\",\"FIRST_LETTER\",\"FIRST_LETTER_ID\",\"SYNC_STATUS\" FROM \"DIARY_TAG_20170222\" ");
            db.execSQL("DROP TABLE \"DIARY_TAG_20170222\" ");

            db.execSQL("ALTER TABLE \"SEARCH_HISTORY\" RENAME TO \"SEARCH_HISTORY_20170222\"");
            // SEARCH_HISTORY keeps only _id and TITLE; any other old column is discarded.
            db.execSQL("CREATE TABLE \"SEARCH_HISTORY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"TITLE\" TEXT);");
            db.execSQL(" INSERT INTO \"SEARCH_HISTORY\" (\"_id\",\"TITLE\" )SELECT \"_id\",\"TITLE\" FROM \"SEARCH_HISTORY_20170222\" ");
            db.execSQL("DROP TABLE \"SEARCH_HISTORY_20170222\" ");

            db.execSQL("ALTER TABLE \"SUDOKU\" RENAME TO \"SUDOKU_20170222\"");
            // TITLE_ID now sits between TITLE and ISSUE, while ALTER had added it last; the named
            // lists in the INSERT make the order irrelevant.
            db.execSQL("CREATE TABLE \"SUDOKU\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"TITLE\" TEXT,\"TITLE_ID\" INTEGER,\"ISSUE\" TEXT);");
            db.execSQL(" INSERT INTO \"SUDOKU\" (\"_id\",\"TITLE\",\"TITLE_ID\",\"ISSUE\" )SELECT \"_id\",\"TITLE\",\"TITLE_ID\",\"ISSUE\" FROM \"SUDOKU_20170222\" ");
            db.execSQL("DROP TABLE \"SUDOKU_20170222\" ");

            db.execSQL("ALTER TABLE \"SUDOKU_TEMPLATE\" RENAME TO \"SUDOKU_TEMPLATE_20170222\"");
            // SORT and SYNC_STATUS come from the two ALTER steps on SUDOKU_TEMPLATE above.
            db.execSQL("CREATE TABLE \"SUDOKU_TEMPLATE\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"USER_ID\" INTEGER,\"LAST_MODIFIED\" INTEGER,\"IS_DELETED\" INTEGER,\"DIRTY\" INTEGER,\"TITLE\" TEXT,\"ISSUE\" TEXT,\"SORT\" INTEGER,\"SYNC_STATUS\" INTEGER);");
            db.execSQL(" INSERT INTO \"SUDOKU_TEMPLATE\" (\"_id\",\"USER_ID\",\"LAST_MODIFIED\",\"IS_DELETED\",\"DIRTY\",\"TITLE\",\"ISSUE\",\"SORT\",\"SYNC_STATUS\" )SELECT \"_id\",\"USER_ID\",\"LAST_MODIFIED\",\"IS_DELETED\",\"DIRTY\",\"TITLE\",\"ISSUE\",\"SORT\",\"SYNC_STATUS\" FROM \"SUDOKU_TEMPLATE_20170222\" ");
            db.execSQL("DROP TABLE \"SUDOKU_TEMPLATE_20170222\" ");

            db.execSQL("ALTER TABLE \"ALBUM_INFO\" RENAME TO \"ALBUM_INFO_20170222\"");
            // The four music tables that follow are rebuilt the same way, each copying only the
            // columns listed in its INSERT.
            db.execSQL("CREATE TABLE \"ALBUM_INFO\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"ALBUM_NAME\" TEXT,\"NUMBER_OF_SONGS\" INTEGER,\"ALBUM_ART\" TEXT);");
            db.execSQL(" INSERT INTO \"ALBUM_INFO\" (\"_id\",\"ALBUM_NAME\",\"NUMBER_OF_SONGS\",\"ALBUM_ART\" ) SELECT \"_id\",\"ALBUM_NAME\",\"NUMBER_OF_SONGS\",\"ALBUM_ART\" FROM \"ALBUM_INFO_20170222\" ");
            db.execSQL("DROP TABLE \"ALBUM_INFO_20170222\" ");

            db.execSQL("ALTER TABLE \"ARTIST_INFO\" RENAME TO \"ARTIST_INFO_20170222\"");
            db.execSQL("CREATE TABLE \"ARTIST_INFO\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"ARTIST_NAME\" TEXT,\"NUMBER_OF_TRACKS\" INTEGER,\"ALBUM_ID\" TEXT);");
            db.execSQL(" INSERT INTO \"ARTIST_INFO\" (\"_id\",\"ARTIST_NAME\",\"NUMBER_OF_TRACKS\",\"ALBUM_ID\" ) SELECT \"_id\",\"ARTIST_NAME\",\"NUMBER_OF_TRACKS\",\"ALBUM_ID\" FROM \"ARTIST_INFO_20170222\"  ");
            db.execSQL("DROP TABLE \"ARTIST_INFO_20170222\" ");

            db.execSQL("ALTER TABLE \"FAVORITE_INFO\" RENAME TO \"FAVORITE_INFO_20170222\"");
            db.execSQL("CREATE TABLE \"FAVORITE_INFO\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"MUSIC_INFO_ID\" INTEGER);");
            db.execSQL(" INSERT INTO \"FAVORITE_INFO\" (\"_id\",\"MUSIC_INFO_ID\" ) SELECT \"_id\",\"MUSIC_INFO_ID\" FROM \"FAVORITE_INFO_20170222\"  ");
            db.execSQL("DROP TABLE \"FAVORITE_INFO_20170222\" ");

            db.execSQL("ALTER TABLE \"FOLDER_INFO\" RENAME TO \"FOLDER_INFO_20170222\"");
            db.execSQL("CREATE TABLE \"FOLDER_INFO\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"FOLDER_NAME\" TEXT,\"FOLDER_PATH\" TEXT);");
            db.execSQL(" INSERT INTO \"FOLDER_INFO\" (\"_id\",\"FOLDER_NAME\",\"FOLDER_PATH\" ) SELECT \"_id\",\"FOLDER_NAME\",\"FOLDER_PATH\" FROM \"FOLDER_INFO_20170222\"  ");
            db.execSQL("DROP TABLE \"FOLDER_INFO_20170222\" ");

            db.execSQL("ALTER TABLE \"MUSIC_INFO\" RENAME TO \"MUSIC_INFO_20170222\"");
            db.execSQL("CREATE TABLE \"MUSIC_INFO\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"ALBUM_ID\" INTEGER,\"DURATION\" INTEGER,\"MUSIC_NAME\" TEXT,\"ARTIST\" TEXT,\"DATA\" TEXT,\"FOLDER\" TEXT,\"MUSIC_NAME_KEY\" TEXT,\"ARTIST_KEY\" TEXT,\"FAVORITE\" INTEGER);");
            db.execSQL(" INSERT INTO \"MUSIC_INFO\" (\"_id\",\"ALBUM_ID\",\"DURATION\",\"MUSIC_NAME\",\"ARTIST\",\"DATA\",\"FOLDER\",\"MUSIC_NAME_KEY\",\"ARTIST_KEY\",\"FAVORITE\" ) SELECT \"_id\",\"ALBUM_ID\",\"DURATION\",\"MUSIC_NAME\",\"ARTIST\",\"DATA\",\"FOLDER\",\"MUSIC_NAME_KEY\",\"ARTIST_KEY\",\"FAVORITE\" FROM \"MUSIC_INFO_20170222\"  ");
            db.execSQL("DROP TABLE \"MUSIC_INFO_20170222\" ");

            // Without this flag, endTransaction rolls back every rebuild, even if no statement
            // failed.
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            // Any failure in the rebuild is written to the log file and not rethrown, so onUpgrade
            // returns normally. The rebuild is undone, but the earlier ALTER and UPDATE steps ran
            // outside this transaction.
            PrintToFileLogger printToFileLogger = new PrintToFileLogger();
            printToFileLogger.println(ex, null);
        } finally {
            // Runs on every path: it commits when marked successful and otherwise rolls back the
            // whole rebuild.
            db.endTransaction();
        }

    }
}
