package com.garlenor.bean.dao;

import java.util.HashMap;
import java.util.Locale;

/**
 * One row of a query: column name to value (Long, Double, String, byte[] or null). Names are
 * matched without regard to case.
 */
public class DataMap extends HashMap<String, Object> {

    /**
     * Locale.US keeps case mapping the same on every device. For example, "id" and "Id" both
     * become "ID". A null key stays null.
     */
    private static String keyOf(Object key) {
        return key == null ? null : key.toString().toUpperCase(Locale.US);
    }

    @Override
    public Object put(String key, Object value) {
        return super.put(keyOf(key), value);
    }

    @Override
    public Object get(Object key) {
        return super.get(keyOf(key));
    }

    @Override
    public boolean containsKey(Object key) {
        return super.containsKey(keyOf(key));
    }

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    /**
     * The value as a number; 0 when it is null.
     */
    public long getLong(String key) {
        Object value = get(key);
        if (value == null) {
            return 0L;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        // Text that is not a whole number throws NumberFormatException.
        return Long.parseLong(value.toString());
    }

    public Integer getInteger(String key) {
        Object value = get(key);
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            // A Long outside int range wraps around.
            return ((Number) value).intValue();
        }
        return Integer.valueOf(value.toString());
    }

    /**
     * An INTEGER column read as a flag: 0 is false, any other number true.
     */
    public Boolean getBoolean(String key) {
        Object value = get(key);
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue() != 0;
        }
        String text = value.toString();
        // Text counts as true for "1" or, ignoring case, "true". Any other text is false.
        return "1".equals(text) || Boolean.parseBoolean(text);
    }
}
