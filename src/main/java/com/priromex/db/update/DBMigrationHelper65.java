/*
 * Adds no SQL; its onUpgrade takes SQLiteDatabase, so it overloads rather than overrides the
 * inherited Database reset.
 */
package com.priromex.db.update;

import android.database.sqlite.SQLiteDatabase;

public class DBMigrationHelper65 extends DBMigrationHelper57 {

    /**
     * 执行sql操作
     */
    public void onUpgrade(SQLiteDatabase db) {
    }
}
