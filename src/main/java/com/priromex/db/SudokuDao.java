/*
 * Stores Sudoku objects, each a title, a titleId number and an issue string, in the SUDOKU table
 * through AbstractDao with a Long key. Saving goes through bindValues, which fills parameters 1 to
 * 4 in ordinal order. Loading goes through readEntity, which reads columns offset+0 to offset+3 in
 * the same order. After an insert, updateKeyAfterInsert stores the row id back into the entity.
 * The Properties list, createTable, bindValues and readEntity share one column order and must
 * change together.
 */
package com.priromex.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.priromex.entity.Sudoku;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SUDOKU".
 */
public class SudokuDao extends AbstractDao<Sudoku, Long> {

    public static final String TABLENAME = "SUDOKU";

    /**
     * Properties of entity Sudoku.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        /**
         * TitleId is a plain INTEGER column with no foreign-key clause, so the database does not
         * check that it matches any other row.
         */
        public final static Property TitleId = new Property(2, Long.class, "titleId", false, "TITLE_ID");
        public final static Property Issue = new Property(3, String.class, "issue", false, "ISSUE");
    }

    public SudokuDao(DaoConfig config) {
        super(config);
    }

    public SudokuDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id is constrained. TITLE, TITLE_ID and ISSUE may be NULL or repeated, and ISSUE is
        // stored as free TEXT with no length limit set here.
        db.execSQL("CREATE TABLE " + constraint + "\"SUDOKU\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"TITLE_ID\" INTEGER," + // 2: titleId
                "\"ISSUE\" TEXT);"); // 3: issue
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUDOKU\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Sudoku entity) {
        // Reset so that only this entity's non-null fields are bound and the rest read as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        // A null titleId leaves parameter 3 NULL rather than storing 0, so "unset" and "zero" stay
        // distinct.
        Long titleId = entity.getTitleId();
        if (titleId != null) {
            stmt.bindLong(3, titleId);
        }
        String issue = entity.getIssue();
        if (issue != null) {
            stmt.bindString(4, issue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Sudoku entity) {
        // Wraps the Android statement so the same binding rules apply on both paths.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Sudoku readEntity(Cursor cursor, int offset) {
        // Fills a fresh Sudoku through the three-argument readEntity, so the two read paths cannot
        // drift apart.
        Sudoku entity = new Sudoku();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Sudoku entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // With offset 0, the row maps to id 0, title 1, titleId 2 and issue 3, and a NULL TITLE_ID
        // becomes a null Long.
        entity.setTitleId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setIssue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(Sudoku entity, long rowId) {
        // Sets the generated id on the entity that was inserted and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Sudoku entity) {
        if (entity != null) {
            // A Sudoku not yet inserted returns null here, the same as a null argument.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Sudoku entity) {
        // Needs a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares Sudoku objects mutable, as the setter calls in readEntity and
        // updateKeyAfterInsert require.
        return true;
    }

}
