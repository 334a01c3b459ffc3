package com.priromex.db.update;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.priromex.db.DaoMaster;
import com.priromex.db.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Opens the diary database (schema {@link DaoMaster#SCHEMA_VERSION}) and hands out its session.
 */
public class DbCore {

    private static final String DB_NAME = "diary.db";

    private static UpgradeOpenHelper helper;
    private static DaoSession daoSession;

    /**
     * Opens the database, creating it or running the upgrade chain, and starts a new session.
     * The Blls that DbUtil cached from an earlier session are dropped.
     */
    public static synchronized void init(Context context) {
        // Calling init again closes the earlier helper first, so its database connection is not
        // left open when the new one is created.
        if (helper != null) {
            helper.close();
        }
        // The application context keeps the static helper from holding on to a caller's Activity.
        helper = new UpgradeOpenHelper(context.getApplicationContext(), DB_NAME);
        // No identity scope: rows changed by raw SQL (PseudoDelete, the migrations) are read back
        // as stored, not as an earlier cached entity.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession(IdentityScopeType.None);
        // A Bll field added to DbUtil needs a line here too; otherwise it outlives the re-init.
        DbUtil.diaryMainBll = null;
        DbUtil.diaryTagBll = null;
        DbUtil.diaryMainTagBll = null;
        DbUtil.sudokuBll = null;
        DbUtil.sudokuTemplateBll = null;
        DbUtil.searchHistoryBll = null;
        DbUtil.albumInfoBll = null;
        DbUtil.artistInfoBll = null;
        DbUtil.folderInfoBll = null;
        DbUtil.musicInfoBll = null;
        DbUtil.favoriteInfoBll = null;
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Logs the SQL and the values of every QueryBuilder query.
     */
    public static void enableQueryBuilderLog() {
        // These are static flags. They switch logging on for every QueryBuilder in the process
        // until they are reset.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
    }

    /**
     * Creates schema 77 on a new database. An older one below 57 is dropped and created again
     * (DBMigrationHelper57); from 57 on, the SQLiteDatabase step of each later version's helper
     * runs in turn, which keeps the rows.
     */
    static class UpgradeOpenHelper extends DaoMaster.OpenHelper {

        UpgradeOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // The 57 helper rebuilds the schema, so no per-version step below runs for these
            // databases.
            if (oldVersion < 57) {
                new DBMigrationHelper57().onUpgrade(db);
                return;
            }
            // The cast requires the Database to wrap a plain android SQLiteDatabase; any other raw
            // database fails with a ClassCastException.
            SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) db.getRawDatabase();
            // Steps run in ascending order, one per version after oldVersion. Going from 66 to 69
            // runs 67, 68 and then 69.
            for (int version = oldVersion + 1; version <= newVersion; version++) {
                switch (version) {
                    case 65:
                        new DBMigrationHelper65().onUpgrade(sqLiteDatabase);
                        break;
                    case 66:
                        new DBMigrationHelper66().onUpgrade(sqLiteDatabase);
                        break;
                    case 67:
                        new DBMigrationHelper67().onUpgrade(sqLiteDatabase);
                        break;
                    case 68:
                        new DBMigrationHelper68().onUpgrade(sqLiteDatabase);
                        break;
                    case 69:
                        new DBMigrationHelper69().onUpgrade(sqLiteDatabase);
                        break;
                    case 70:
                        new DBMigrationHelper70().onUpgrade(sqLiteDatabase);
                        break;
                    case 71:
                        new DBMigrationHelper71().onUpgrade(sqLiteDatabase);
                        break;
                    case 72:
                        new DBMigrationHelper72().onUpgrade(sqLiteDatabase);
                        break;
                    case 73:
                        new DBMigrationHelper73().onUpgrade(sqLiteDatabase);
                        break;
                    case 74:
                        new DBMigrationHelper74().onUpgrade(sqLiteDatabase);
                        break;
                    case 75:
                        new DBMigrationHelper75().onUpgrade(sqLiteDatabase);
                        break;
                    case 76:
                        new DBMigrationHelper76().onUpgrade(sqLiteDatabase);
                        break;
                    case 77:
                        new DBMigrationHelper77().onUpgrade(sqLiteDatabase);
                        break;
                    // Versions without a case, such as 58 to 64, have no step and change nothing.
                    default:
                        break;
                }
            }
        }
    }
}
