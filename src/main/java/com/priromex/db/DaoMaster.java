/*
 * Defines the database schema at version 77 and is the entry point for opening sessions. The
 * constructor registers one DAO class per table, building the DaoConfig map that newSession hands
 * to each DaoSession. The static createAllTables and dropAllTables run each listed table's DDL.
 * OpenHelper creates all tables on a fresh database and leaves upgrades to subclasses.
 */
package com.priromex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 77): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the master and to OpenHelper. Raising it makes the open helper run its
     * subclass's upgrade on existing databases.
     */
    public static final int SCHEMA_VERSION = 77;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // A new table needs a line here, in dropAllTables, in the constructor and in DaoSession.
        DiaryMainDao.createTable(db, ifNotExists);
        DiaryTagDao.createTable(db, ifNotExists);
        DiaryMainTagDao.createTable(db, ifNotExists);
        SearchHistoryDao.createTable(db, ifNotExists);
        SudokuDao.createTable(db, ifNotExists);
        SudokuTemplateDao.createTable(db, ifNotExists);
        AlbumInfoDao.createTable(db, ifNotExists);
        ArtistInfoDao.createTable(db, ifNotExists);
        FavoriteInfoDao.createTable(db, ifNotExists);
        FolderInfoDao.createTable(db, ifNotExists);
        MusicInfoDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        DiaryMainDao.dropTable(db, ifExists);
        DiaryTagDao.dropTable(db, ifExists);
        DiaryMainTagDao.dropTable(db, ifExists);
        SearchHistoryDao.dropTable(db, ifExists);
        SudokuDao.dropTable(db, ifExists);
        SudokuTemplateDao.dropTable(db, ifExists);
        AlbumInfoDao.dropTable(db, ifExists);
        ArtistInfoDao.dropTable(db, ifExists);
        FavoriteInfoDao.dropTable(db, ifExists);
        FolderInfoDao.dropTable(db, ifExists);
        MusicInfoDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the plain Android database so both constructors share the Database path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DiaryMainDao.class);
        registerDaoClass(DiaryTagDao.class);
        registerDaoClass(DiaryMainTagDao.class);
        registerDaoClass(SearchHistoryDao.class);
        registerDaoClass(SudokuDao.class);
        registerDaoClass(SudokuTemplateDao.class);
        registerDaoClass(AlbumInfoDao.class);
        registerDaoClass(ArtistInfoDao.class);
        registerDaoClass(FavoriteInfoDao.class);
        registerDaoClass(FolderInfoDao.class);
        registerDaoClass(MusicInfoDao.class);
    }

    public DaoSession newSession() {
        // The Session scope caches loaded entities by key, so loading the same row twice in one
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}; upgrades are left to subclasses.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Uses plain CREATE TABLE, without IF NOT EXISTS, because onCreate runs when the
            // database is first created.
            createAllTables(db, false);
        }
    }
}
