/*
 * Writes and reads values on a Parcel, for Parcelable classes.
 */
package com.alratix.yuiop.goodAtDiscovering.helper;

import android.os.Parcel;

public class ParcelableHelper {

    private ParcelableHelper() {}

    /**
     * Encodes true as 0 and false as 1, and readBoolean uses the same mapping, so the two methods
     * must stay paired.
     */
    public static void writeBoolean(Parcel dest, boolean toWrite) {
        dest.writeInt(toWrite ? 0 : 1);
    }

    public static boolean readBoolean(Parcel in) {
        return in.readInt() == 0;
    }

    public static void writeEnumValue(Parcel dest, Enum e) {
        dest.writeInt(e.ordinal());
    }

}
