/*
 * Names preference files and keys for user settings. MyApplicationDiaryCache opens the LOCK file
 * and stores LOCK_PASSWORD and LOCK_TRUE inside it.
 */
package com.priromex.interfaces;

public class UserSetting {
    public static final String SETTING_MAIN = "SETTING_MAIN";
    /**
     * SETTING_MAIN_0 and SETTING_MAIN_1 are the two values defined for the SETTING_MAIN key.
     */
    public static final int SETTING_MAIN_0 = 0;//日记主界面显示
    public static final int SETTING_MAIN_1 = 1;

    public static final String SETTING = "SETTING";//用户配置文件

    public static final String SUDOKU = "sudoku";//数独
    public static final String SUDOKU_ISDELETEALL = "sudoku_isdeleteall";//是否可以结束全部游戏并重新游戏

    public static final String LOCK="lock";//是否开启默认开启密码锁定  bool
    public static final String LOCK_PASSWORD="lock_password";//密码 String
    public static final String LOCK_TRUE="lock_true";//bool是否是真的密码 int
    public static final String TIPS_SUDOKU_MOVE = "tips_sudoku_move";//数独智能帮助
    public static final String LOCK_DATE="lock_date";//锁定截至时间 默认0 long
}
