/*
 * Holds the SQLite schema of the category table as string constants: the column names, the CREATE
 * statement built from them, and a projection of every column.
 */
package com.alratix.yuiop.goodAtDiscovering.persistence;

public interface CategoryTable {

    String COLUMN_ID = "_id";
    String COLUMN_NAME = "name";
    String COLUMN_THEME = "theme";
    String COLUMN_SOLVED = "solved";
    String COLUMN_SCORES = "scores";

    String NAME = "category";

    /**
     * Every column is TEXT, including _id as the primary key and solved; only scores may be null.
     */
    String CREATE =
            "CREATE TABLE " + NAME + " (" + COLUMN_ID  + " TEXT PRIMARY KEY, " +
                                            COLUMN_NAME + " TEXT NOT NULL, " +
                                            COLUMN_THEME + " TEXT NOT NULL, " +
                                            COLUMN_SOLVED + " TEXT NOT NULL, " +
                                            COLUMN_SCORES + " TEXT);";

    /**
     * Lists the columns in table order, so a query with this projection returns them at indexes 0
     * to 4.
     */
    String[] PROJECTION = {
            COLUMN_ID,
            COLUMN_NAME,
            COLUMN_THEME,
            COLUMN_SOLVED,
            COLUMN_SCORES,
    };

}
