/*
 * Adds nullable VIDEO and MIC text columns to DIARY_MAIN; existing rows get NULL, and a second run
 * fails because the columns already exist.
 */
package com.priromex.db.update;

import android.database.sqlite.SQLiteDatabase;

public class DBMigrationHelper66 extends DBMigrationHelper57 {

    /**
     * 执行sql操作
     */
    public void onUpgrade(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE DIARY_MAIN ADD COLUMN VIDEO TEXT");
        db.execSQL("ALTER TABLE DIARY_MAIN ADD COLUMN MIC TEXT");
    }
}
