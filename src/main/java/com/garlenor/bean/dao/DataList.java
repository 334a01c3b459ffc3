/*
 * Copies a cursor's rows into a list of DataMaps, converting each cell by its storage type. The
 * cursor is closed even when reading fails.
 */
package com.garlenor.bean.dao;

import android.database.Cursor;

import java.util.ArrayList;

/**
 * The rows of a query, each a {@link DataMap}.
 */
public class DataList extends ArrayList<DataMap> {

    /**
     * Reads every row of the cursor and closes it.
     */
    public static DataList CursorToDataList(Cursor cursor) {
        DataList dataList = new DataList();
        // A null cursor gives an empty list instead of an error.
        if (cursor == null) {
            return dataList;
        }
        try {
            // Column names are read once; names[i] matches column i, because the names come in
            // column order.
            String[] names = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                DataMap map = new DataMap();
                for (int i = 0; i < names.length; i++) {
                    // The type is checked per cell, so one column can hold a Long in one row and a
                    // String in another. FIELD_TYPE_NULL falls to the default and is stored as
                    // null.
                    switch (cursor.getType(i)) {
                        case Cursor.FIELD_TYPE_INTEGER:
                            map.put(names[i], cursor.getLong(i));
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            map.put(names[i], cursor.getDouble(i));
                            break;
                        case Cursor.FIELD_TYPE_STRING:
                            map.put(names[i], cursor.getString(i));
                            break;
                        case Cursor.FIELD_TYPE_BLOB:
                            map.put(names[i], cursor.getBlob(i));
                            break;
                        default:
                            map.put(names[i], null);
                            break;
                    }
                }
                dataList.add(map);
            }
        } finally {
            // Closing in finally frees the cursor even when a get call throws.
            cursor.close();
        }
        return dataList;
    }
}
