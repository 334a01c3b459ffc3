/*
 * Wraps the app's default SharedPreferences with two calls that choose a type. saveParam picks
 * putInt or putString by the value's runtime type, and getParam picks getInt or getString by the
 * default's type. A read must therefore pass a default of the same kind the value was saved with.
 */
package com.priromex.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 应用的默认配置文件的读写
 */
public class PreferenceUtils {

    private final SharedPreferences mSharedPreferences;

    private PreferenceUtils(Context context) {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static PreferenceUtils getInstance(Context context) {
        return new PreferenceUtils(context);
    }

    /**
     * 保存，int按int存，其他按字符串存
     */
    public void saveParam(String key, Object value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Values that are not Integer, such as Long or Boolean, are stored as their toString
            // text, and null is passed through as null.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes in the background, so this returns before the value reaches disk.
        editor.apply();
    }

    /**
     * 读取，按默认值的类型读
     */
    public Object getParam(String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return mSharedPreferences.getInt(key, (Integer) defaultValue);
        }
        return mSharedPreferences.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
