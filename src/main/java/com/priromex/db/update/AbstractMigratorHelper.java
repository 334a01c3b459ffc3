/*
 * Base for upgrade steps; each subclass runs its schema SQL against the greenDAO Database in
 * onUpgrade.
 */
package com.priromex.db.update;

import org.greenrobot.greendao.database.Database;

public abstract class AbstractMigratorHelper {

    /**
     * 执行sql操作
     */
    public abstract void onUpgrade(Database db);
}
