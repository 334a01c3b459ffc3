/*
 * Adds an INTEGER TITLE_ID column to SUDOKU; the DBMigrationHelper72 rebuild of SUDOKU copies only
 * _id, TITLE and ISSUE.
 */
package com.priromex.db.update;

import android.database.sqlite.SQLiteDatabase;

public class DBMigrationHelper73 extends DBMigrationHelper57 {

    /**
     * 执行sql操作
     */
    public void onUpgrade(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE SUDOKU ADD COLUMN TITLE_ID INTEGER");
    }
}
