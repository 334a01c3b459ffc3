package com.garlenor.common;

/**
 * Lenient conversions of values that may be null.
 */
public class ObjectUtils {

    public static boolean isNotNull(Object object) {
        // Objects whose text is empty count as null.
        return object != null && object.toString().length() > 0;
    }

    /**
     * The value as text; "" for null.
     */
    public static String parseString(Object object) {
        return parseString(object, "");
    }

    /**
     * The value as text; defaultValue for null or empty text.
     */
    public static String parseString(Object object, String defaultValue) {
        if (object == null) {
            return defaultValue;
        }
        String text = object.toString();
        return text.length() == 0 ? defaultValue : text;
    }

    /**
     * The value as text followed by suffix; defaultValue for null or empty text.
     */
    public static String parseString(Object object, String defaultValue, String suffix) {
        if (!isNotNull(object)) {
            return defaultValue;
        }
        // For example, (5, "-", "kg") gives "5kg", and (null, "-", "kg") gives "-".
        return object.toString() + suffix;
    }

    /**
     * The value as a number; 0 for null or text that is no number.
     */
    public static int parseInt(Object object) {
        return parseInt(object, 0);
    }

    public static int parseInt(Object object, int defaultValue) {
        if (object == null) {
            return defaultValue;
        }
        if (object instanceof Number) {
            // A Number outside int range wraps, for example a Long of 2^32 + 1 becomes 1.
            return ((Number) object).intValue();
        }
        try {
            return Integer.parseInt(object.toString().trim());
        } catch (NumberFormatException e) {
            try {
                // Decimal text is truncated toward zero, for example "3.7" gives 3 and "-3.7"
                // gives -3. Values beyond int range clamp to Integer.MIN_VALUE or MAX_VALUE.
                return (int) Double.parseDouble(object.toString().trim());
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    /**
     * The value as a number; 0 for null or text that is no number.
     */
    public static long parseLong(Object object) {
        if (object == null) {
            return 0L;
        }
        if (object instanceof Number) {
            return ((Number) object).longValue();
        }
        try {
            return Long.parseLong(object.toString().trim());
        } catch (NumberFormatException e) {
            try {
                // Decimal text is truncated the same way as in parseInt.
                return (long) Double.parseDouble(object.toString().trim());
            } catch (NumberFormatException e2) {
                return 0L;
            }
        }
    }
}
