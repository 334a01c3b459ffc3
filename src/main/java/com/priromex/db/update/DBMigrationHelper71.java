/*
 * Adds an INTEGER SORT column to SUDOKU_TEMPLATE; existing rows get NULL, and the
 * DBMigrationHelper72 rebuild copies this column.
 */
package com.priromex.db.update;

import android.database.sqlite.SQLiteDatabase;

public class DBMigrationHelper71 extends DBMigrationHelper57 {

    /**
     * 执行sql操作
     */
    public void onUpgrade(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE SUDOKU_TEMPLATE ADD COLUMN SORT INTEGER");
    }
}
