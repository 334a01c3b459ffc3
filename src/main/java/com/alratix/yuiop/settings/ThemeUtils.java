/*
 * Maps the primary color chosen in settings to a theme style and applies that style to an
 * activity. The color is stored under THEME_KEY as a color resource id. getCurrentTheme reads the
 * stored id and resolves it through Theme.mapValueToTheme, and changeTheme sets the resolved style
 * on the activity.
 */
package com.alratix.yuiop.settings;

import android.app.Activity;
import android.content.Context;

import com.alratix.yuiop.R;
import com.priromex.common.PreferenceUtils;

/**
 * 主题：设置里选的主色（THEME_KEY，颜色的资源id）对应的style
 */
public class ThemeUtils {

    public static final String THEME_KEY = "THEME_KEY";

    /**
     * Each constant pairs a color id, which is the value kept in preferences, with its style.
     * Color ids must differ, because lookup returns the first constant whose color matches.
     */
    public enum Theme {
        DEFAULT(R.color.primary, R.style.AppTheme_Primary),
        RED(R.color.red_primary, R.style.AppTheme_Red),
        PINK(R.color.pink_primary, R.style.AppTheme_Pink),
        BROWN(R.color.brown_primary, R.style.AppTheme_Brown),
        BLUE_GREY(R.color.blue_grey_primary, R.style.AppTheme_BlueGrey),
        YELLOW(R.color.yellow_primary, R.style.AppTheme_Yellow),
        DEEP_PURPLE(R.color.deep_purple_primary, R.style.AppTheme_DeepPurple),
        GREEN(R.color.green_primary, R.style.AppTheme_Green),
        DEEP_ORANGE(R.color.deep_orange_primary, R.style.AppTheme_DeepOrange),
        GREY(R.color.grey_primary, R.style.AppTheme_Grey),
        CYAN(R.color.cyan_primary, R.style.AppTheme_Cyan),
        AMBER(R.color.amber_primary, R.style.AppTheme_Amber);

        private final int mIntValue;
        private final int mStyle;

        Theme(int intValue, int style) {
            mIntValue = intValue;
            mStyle = style;
        }

        /**
         * 主色的颜色资源id
         */
        public int getIntValue() {
            return mIntValue;
        }

        /**
         * Searches values() in order. A stored id that matches no constant falls back to DEFAULT
         * instead of failing.
         */
        public static Theme mapValueToTheme(int value) {
            for (Theme theme : values()) {
                if (theme.mIntValue == value) {
                    return theme;
                }
            }
            return DEFAULT;
        }
    }

    public static Theme getCurrentTheme(Context context) {
        // The cast requires getParam to return an Integer here; a value of another type throws
        // ClassCastException.
        int value = (Integer) PreferenceUtils.getInstance(context).getParam(THEME_KEY, R.color.primary);
        return Theme.mapValueToTheme(value);
    }

    /**
     * 在setContentView之前调用
     */
    public static void changeTheme(Activity activity, Theme theme) {
        // Null arguments are ignored, and the activity keeps its current theme.
        if (activity == null || theme == null) {
            return;
        }
        activity.setTheme(theme.mStyle);
    }
}
