/*
 * Creates the SUDOKU and SUDOKU_TEMPLATE tables. IF NOT EXISTS leaves an existing table, with its
 * rows and columns, untouched, so a rerun does nothing. SUDOKU_TEMPLATE also carries USER_ID,
 * LAST_MODIFIED, IS_DELETED and DIRTY, as the diary tables do.
 */
package com.priromex.db.update;

import android.database.sqlite.SQLiteDatabase;

/**
 * description:新增数独相关数据表
 */

public class DBMigrationHelper67 extends DBMigrationHelper57 {

    /**
     * 执行sql操作
     */
    public void onUpgrade(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS \"SUDOKU\" (\"_id\" INTEGER PRIMARY KEY ,\"TITLE\" TEXT,\"ISSUE\" TEXT);");
        db.execSQL("CREATE TABLE IF NOT EXISTS \"SUDOKU_TEMPLATE\" (\"_id\" INTEGER PRIMARY KEY ,\"USER_ID\" INTEGER,\"LAST_MODIFIED\" INTEGER,\"IS_DELETED\" INTEGER,\"DIRTY\" INTEGER,\"TITLE\" TEXT,\"ISSUE\" TEXT);");
    }
}
