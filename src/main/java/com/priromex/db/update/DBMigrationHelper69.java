/*
 * No-op step; onUpgrade(SQLiteDatabase) overloads, not overrides, the inherited Database reset.
 */
package com.priromex.db.update;

import android.database.sqlite.SQLiteDatabase;

public class DBMigrationHelper69 extends DBMigrationHelper57 {

    /**
     * 执行sql操作
     */
    public void onUpgrade(SQLiteDatabase db) {

    }
}
