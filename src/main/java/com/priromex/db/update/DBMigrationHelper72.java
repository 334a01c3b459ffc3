/*
 * Rebuilds eleven tables in one transaction so each _id becomes INTEGER PRIMARY KEY AUTOINCREMENT,
 * keeping rows and ids. The changes commit only when setTransactionSuccessful is reached. Any
 * exception is logged, endTransaction rolls everything back and the method returns normally, so a
 * failed rebuild shows only in the log.
 */
package com.priromex.db.update;

import android.database.sqlite.SQLiteDatabase;

import com.garlenor.util.log.PrintToFileLogger;

public class DBMigrationHelper72 extends DBMigrationHelper57 {

    /**
     * 执行sql操作
     */
    public void onUpgrade(SQLiteDatabase db) {
        // 逐个重建数据表：旧表改名、建新表、复制数据、删除旧表
        db.beginTransaction();
        // The try starts right after beginTransaction, so finally always pairs it with
        // endTransaction.
        try {

            // Renaming frees the name for the new definition; SQLite's ALTER TABLE cannot change a
            // primary key in place.
            db.execSQL("ALTER TABLE \"DIARY_MAIN\" RENAME TO \"DIARY_MAIN_20160505\"");

            // Same columns as the copy below; only the _id declaration differs, now AUTOINCREMENT.
            db.execSQL("CREATE TABLE \"DIARY_MAIN\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"USER_ID\" INTEGER,\"LAST_MODIFIED\" INTEGER,\"IS_DELETED\" INTEGER,\"DIRTY\" INTEGER,\"TITLE\" TEXT,\"CREATION_TIME\" INTEGER,\"YEAR\" INTEGER,\"MOON\" INTEGER,\"DAY\" INTEGER,\"DAY_WEEK\" INTEGER,\"HOUR_OF_DAY\" INTEGER,\"MINUTE\" INTEGER,\"CONTENT\" TEXT,\"PHOTO\" TEXT,\"VIDEO\" TEXT,\"MIC\" TEXT,\"ADDRESS\" TEXT,\"TEMPERATURE\" TEXT,\"WEATHER\" TEXT,\"ACTIVITY\" INTEGER,\"COLLECTION\" INTEGER,\"MUSIC_INFO_ID\" TEXT);");
            // Columns are named, so _id values survive. If the old table lacks any listed column,
            // such as VIDEO or MIC, this throws and the whole transaction rolls back. Explicit ids
            // also raise the AUTOINCREMENT counter: if rows 1 to 40 are copied, the next insert
            // gets 41.
            db.execSQL(" INSERT INTO \"DIARY_MAIN\" (\"_id\",\"USER_ID\",\"LAST_MODIFIED\",\"IS_DELETED\",\"DIRTY\",\"TITLE\",\"CREATION_TIME\",\"YEAR\",\"MOON\",\"DAY\",\"DAY_WEEK\",\"HOUR_OF_DAY\",\"MINUTE\",\"CONTENT\",\"PHOTO\",\"VIDEO\",\"MIC\",\"ADDRESS\",\"TEMPERATURE\",\"WEATHER\",\"ACTIVITY\",\"COLLECTION\",\"MUSIC_INFO_ID\") " +
                    "SELECT \"_id\",\"USER_ID\",\"LAST_MODIFIED\",\"IS_DELETED\",\"DIRTY\",\"TITLE\",\"CREATION_TIME\",\"YEAR\",\"MOON\",\"DAY\",\"DAY_WEEK\",\"HOUR_OF_DAY\",\"MINUTE\",\"CONTENT\",\"PHOTO\",\"VIDEO\",\"MIC\",\"ADDRESS\",\"TEMPERATURE\",\"WEATHER\",\"ACTIVITY\",\"COLLECTION\",\"MUSIC_INFO_ID\" FROM \"DIARY_MAIN_20160505\" ");
            // The old copy is dropped only after its rows are in the new table.
            db.execSQL("DROP TABLE \"DIARY_MAIN_20160505\" ");

            // Same four steps for DIARY_MAIN_TAG; TAG_ID and DIARY_MAIN_ID are plain integers with
            // no foreign key, so copied ids are not checked.
            db.execSQL("ALTER TABLE \"DIARY_MAIN_TAG\" RENAME TO \"DIARY_MAIN_TAG_20160505\"");

            db.execSQL("CREATE TABLE \"DIARY_MAIN_TAG\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"USER_ID\" INTEGER,\"LAST_MODIFIED\" INTEGER,\"IS_DELETED\" INTEGER,\"DIRTY\" INTEGER,\"TAG_ID\" INTEGER,\"DIARY_MAIN_ID\" INTEGER);");
            // INSERT ... SELECT pairs columns by position, so both lists must keep the same order.
            db.execSQL(" INSERT INTO \"DIARY_MAIN_TAG\" (\"_id\",\"USER_ID\",\"LAST_MODIFIED\",\"IS_DELETED\",\"DIRTY\",\"TAG_ID\",\"DIARY_MAIN_ID\")" +
                    "SELECT \"_id\",\"USER_ID\",\"LAST_MODIFIED\",\"IS_DELETED\",\"DIRTY\",\"TAG_ID\",\"DIARY_MAIN_ID\"  FROM \"DIARY_MAIN_TAG_20160505\" ");
            db.execSQL("DROP TABLE \"DIARY_MAIN_TAG_20160505\" ");

            db.execSQL("ALTER TABLE \"DIARY_TAG\" RENAME TO \"DIARY_TAG_20160505\"");

            // DIARY_TAG keeps its tag text and first-letter columns next to the shared USER_ID,
            // LAST_MODIFIED, IS_DELETED and DIRTY columns.
            db.execSQL("CREATE TABLE \"DIARY_TAG\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT " +
                    ",\"USER_ID\" INTEGER,\"LAST_MODIFIED\" INTEGER,\"IS_DELETED\" INTEGER,\"DIRTY\" INTEGER" +
                    ",\"TAG\" TEXT,\"FIRST_LETTER\" TEXT,\"FIRST_LETTER_ID\" INTEGER);");
            db.execSQL(" INSERT INTO \"DIARY_TAG\" (\"_id\",\"USER_ID\",\"LAST_MODIFIED\",\"IS_DELETED\",\"DIRTY\",\"TAG\"" +
                    ",\"FIRST_LETTER\",\"FIRST_LETTER_ID\")" +
                    "SELECT \"_id\",\"USER_ID\",\"LAST_MODIFIED\",\"IS_DELETED\",\"DIRTY\",\"TAG\"" +
                    ",\"FIRST_LETTER\",\"FIRST_LETTER_ID\" FROM \"DIARY_TAG_20160505\" ");
            db.execSQL("DROP TABLE \"DIARY_TAG_20160505\" ");


            // SEARCH_HISTORY has only _id and TITLE.
            db.execSQL("ALTER TABLE \"SEARCH_HISTORY\" RENAME TO \"SEARCH_HISTORY_20160505\"");

            db.execSQL("CREATE TABLE \"SEARCH_HISTORY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT " +
                    ",\"TITLE\" TEXT);");
            db.execSQL(" INSERT INTO \"SEARCH_HISTORY\" (\"_id\",\"TITLE\" )" +
                    "SELECT \"_id\",\"TITLE\" FROM \"SEARCH_HISTORY_20160505\" ");
            db.execSQL("DROP TABLE \"SEARCH_HISTORY_20160505\" ");


            // SUDOKU keeps only _id, TITLE and ISSUE; any other column on the old table is lost
            // when its copy is dropped.
            db.execSQL("ALTER TABLE \"SUDOKU\" RENAME TO \"SUDOKU_20160505\"");

            db.execSQL("CREATE TABLE \"SUDOKU\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT " +
                    ",\"TITLE\" TEXT,\"ISSUE\" TEXT);");
            db.execSQL(" INSERT INTO \"SUDOKU\" (\"_id\",\"TITLE\",\"ISSUE\" )" +
                    "SELECT \"_id\",\"TITLE\",\"ISSUE\" FROM \"SUDOKU_20160505\" ");
            db.execSQL("DROP TABLE \"SUDOKU_20160505\" ");


            db.execSQL("ALTER TABLE \"SUDOKU_TEMPLATE\" RENAME TO \"SUDOKU_TEMPLATE_20160505\"");

            // The copy below reads SORT, so the old table must already have it from
            // DBMigrationHelper71, or this step throws.
            db.execSQL("CREATE TABLE \"SUDOKU_TEMPLATE\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"USER_ID\" INTEGER,\"LAST_MODIFIED\" INTEGER,\"IS_DELETED\" INTEGER,\"DIRTY\" INTEGER,\"TITLE\" TEXT,\"ISSUE\" TEXT,\"SORT\" INTEGER);");
            db.execSQL(" INSERT INTO \"SUDOKU_TEMPLATE\" (\"_id\",\"USER_ID\",\"LAST_MODIFIED\",\"IS_DELETED\",\"DIRTY\",\"TITLE\",\"ISSUE\",\"SORT\" )" +
                    "SELECT \"_id\",\"USER_ID\",\"LAST_MODIFIED\",\"IS_DELETED\",\"DIRTY\",\"TITLE\",\"ISSUE\",\"SORT\" FROM \"SUDOKU_TEMPLATE_20160505\" ");
            db.execSQL("DROP TABLE \"SUDOKU_TEMPLATE_20160505\" ");


            // The remaining tables hold music data: albums, artists, favorites, folders and
            // tracks.
            db.execSQL("ALTER TABLE \"ALBUM_INFO\" RENAME TO \"ALBUM_INFO_20160505\"");

            db.execSQL("CREATE TABLE \"ALBUM_INFO\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT" +
                    ",\"ALBUM_NAME\" TEXT,\"NUMBER_OF_SONGS\" INTEGER,\"ALBUM_ART\" TEXT);");
            db.execSQL(" INSERT INTO \"ALBUM_INFO\" (\"_id\",\"ALBUM_NAME\",\"NUMBER_OF_SONGS\",\"ALBUM_ART\" )" +
                    " SELECT \"_id\",\"ALBUM_NAME\",\"NUMBER_OF_SONGS\",\"ALBUM_ART\" FROM \"ALBUM_INFO_20160505\" ");
            db.execSQL("DROP TABLE \"ALBUM_INFO_20160505\" ");

            db.execSQL("ALTER TABLE \"ARTIST_INFO\" RENAME TO \"ARTIST_INFO_20160505\"");

            // ALBUM_ID is declared TEXT here, unlike the INTEGER ALBUM_ID in MUSIC_INFO.
            db.execSQL("CREATE TABLE \"ARTIST_INFO\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"ARTIST_NAME\" TEXT," +
                    "\"NUMBER_OF_TRACKS\" INTEGER,\"ALBUM_ID\" TEXT);");
            db.execSQL(" INSERT INTO \"ARTIST_INFO\" (\"_id\",\"ARTIST_NAME\"," +
                    "\"NUMBER_OF_TRACKS\",\"ALBUM_ID\" ) SELECT " +
                    "\"_id\",\"ARTIST_NAME\",\"NUMBER_OF_TRACKS\",\"ALBUM_ID\" FROM \"ARTIST_INFO_20160505\"  ");
            db.execSQL("DROP TABLE \"ARTIST_INFO_20160505\" ");


            db.execSQL("ALTER TABLE \"FAVORITE_INFO\" RENAME TO \"FAVORITE_INFO_20160505\"");

            // FAVORITE_INFO links to a track only through the integer MUSIC_INFO_ID.
            db.execSQL("CREATE TABLE \"FAVORITE_INFO\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"MUSIC_INFO_ID\" INTEGER);");
            db.execSQL(" INSERT INTO \"FAVORITE_INFO\" (\"_id\",\"MUSIC_INFO_ID\" ) " +
                    "SELECT \"_id\",\"MUSIC_INFO_ID\" FROM \"FAVORITE_INFO_20160505\"  ");
            db.execSQL("DROP TABLE \"FAVORITE_INFO_20160505\" ");

            db.execSQL("ALTER TABLE \"FOLDER_INFO\" RENAME TO \"FOLDER_INFO_20160505\"");

            db.execSQL("CREATE TABLE \"FOLDER_INFO\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"FOLDER_NAME\" TEXT,\"FOLDER_PATH\" TEXT);");
            db.execSQL(" INSERT INTO \"FOLDER_INFO\" (\"_id\",\"FOLDER_NAME\",\"FOLDER_PATH\" ) " +
                    "SELECT \"_id\",\"FOLDER_NAME\",\"FOLDER_PATH\" FROM \"FOLDER_INFO_20160505\"  ");
            db.execSQL("DROP TABLE \"FOLDER_INFO_20160505\" ");

            // MUSIC_INFO is rebuilt last; the FAVORITE column comes over with the other columns.
            db.execSQL("ALTER TABLE \"MUSIC_INFO\" RENAME TO \"MUSIC_INFO_20160505\"");

            db.execSQL("CREATE TABLE \"MUSIC_INFO\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"ALBUM_ID\" INTEGER,\"DURATION\" INTEGER,\"MUSIC_NAME\" TEXT" +
                    ",\"ARTIST\" TEXT,\"DATA\" TEXT,\"FOLDER\" TEXT,\"MUSIC_NAME_KEY\" TEXT,\"ARTIST_KEY\" TEXT,\"FAVORITE\" INTEGER);");
            db.execSQL(" INSERT INTO \"MUSIC_INFO\" (\"_id\",\"ALBUM_ID\",\"DURATION\",\"MUSIC_NAME\"" +
                    ",\"ARTIST\",\"DATA\",\"FOLDER\",\"MUSIC_NAME_KEY\",\"ARTIST_KEY\",\"FAVORITE\" ) " +
                    "SELECT \"_id\",\"ALBUM_ID\",\"DURATION\",\"MUSIC_NAME\"" +
                    ",\"ARTIST\",\"DATA\",\"FOLDER\",\"MUSIC_NAME_KEY\",\"ARTIST_KEY\",\"FAVORITE\" FROM \"MUSIC_INFO_20160505\"  ");
            db.execSQL("DROP TABLE \"MUSIC_INFO_20160505\" ");

            // Reached only if all 44 statements succeed; without it endTransaction discards every
            // change.
            db.setTransactionSuccessful();

        } catch (Exception ex) {
            // Logs and does not rethrow; setTransactionSuccessful was skipped, so finally rolls
            // back and the old tables stay in place.
            PrintToFileLogger printToFileLogger = new PrintToFileLogger();
            printToFileLogger.println(ex, null);
        } finally {
            // Commits or rolls back, depending on whether setTransactionSuccessful ran.
            db.endTransaction();
        }


    }
}
