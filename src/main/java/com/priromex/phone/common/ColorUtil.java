/*
 * Reads the current theme's colorPrimary attribute. Passing true to resolveAttribute follows
 * references, so data holds the final color value.
 */
package com.priromex.phone.common;

import android.content.Context;
import android.util.TypedValue;

import com.alratix.yuiop.R;

/**
 * 主题颜色
 */
public class ColorUtil {

    /**
     * 当前主题的colorPrimary颜色值
     */
    public static int getColorPrimary(Context context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        // If the theme lacks the attribute, typedValue is left as it was created and this returns
        // 0.
        return typedValue.data;
    }
}
