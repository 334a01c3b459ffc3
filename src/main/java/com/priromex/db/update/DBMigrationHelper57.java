/*
 * Resets the schema: drops every generated table, deleting all rows, then recreates them all. The
 * drop must come first because creation passes true and would otherwise keep an old table with its
 * old columns.
 */
package com.priromex.db.update;

import com.priromex.db.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class DBMigrationHelper57 extends AbstractMigratorHelper {

    /**
     * 执行sql操作
     */
    public void onUpgrade(Database sqLiteDatabase) {
        DaoMaster.dropAllTables(sqLiteDatabase, true);
        DaoMaster.createAllTables(sqLiteDatabase, true);
    }
}
