/*
 * Keeps the signed-in user and the lock settings in memory, backed by SharedPreferences. Getters
 * load a value from preferences on first use and then keep it. Setters update memory and write
 * through with apply, so the disk write is asynchronous. The user is stored as JSON under USERSTR,
 * the lock password and flag live in the LOCK file, and the lock date is held in memory only.
 */
package com.priromex.phone;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.priromex.entity.User;
import com.priromex.interfaces.DataKey;
import com.priromex.interfaces.UserSetting;
import com.priromex.phone.common.SDPath;
import com.priromex.webservice.GsonDiary;

public class MyApplicationDiaryCache {

    //region 属性
    Context mContext;
    User user;
    private String sdPath;//SD卡路径
    private String lockPassWord;//密码锁密码

    /**
     * -1 means not loaded yet. getLockTrue then reads the stored value, defaulting to 0.
     */
    private int lockTrue = -1;//是否是真的密码
    private long lockDate = 0;//解锁时间
    //endregion

    //region 初始化
    public MyApplicationDiaryCache(Context context) {
        mContext = context;
    }
    //endregion

    //region get/set 方法
    public User getUser() {

        // A missing user, or one with id 0, triggers a reload from the stored JSON. If nothing is
        // stored, the field is left as it was, so null or an id-0 user can still be returned.
        if (user == null || user.getId() == 0) {

            SharedPreferences sharedPreferences = mContext.getSharedPreferences(DataKey.USERSTR,
                    Context.MODE_PRIVATE);
            String userStr = sharedPreferences.getString(DataKey.USERSTR, "");

            if (!userStr.equals("")) {
                Gson gson = GsonDiary.init();
                user = gson.fromJson(userStr, User.class);
            }
        }

        return user;
    }

    public void setUser(User user) {
        this.user = user;
        // Passing null clears only the in-memory user. The saved JSON remains, and the next
        // getUser loads it again.
        if (this.user != null) {

            SharedPreferences sharedPreferences = mContext.getSharedPreferences(DataKey.USERSTR,
                    Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sharedPreferences.edit();
            Gson gson = GsonDiary.init();
            String jsonStr = gson.toJson(user);
            editor.putString(DataKey.USERSTR, jsonStr);
            editor.apply();
        }
    }

    public String getSDPath() {
        if (sdPath == null) {
            sdPath = SDPath.getSDPath();
        }
        return sdPath;
    }

    public void setLockPassWord(String lockPassWord, int lockTrue) {
        this.lockPassWord = lockPassWord;
        this.lockTrue = lockTrue;

        SharedPreferences sharedPreferences = mContext.getSharedPreferences(UserSetting.LOCK,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(UserSetting.LOCK_PASSWORD, lockPassWord);
        editor.putInt(UserSetting.LOCK_TRUE, lockTrue);
        editor.apply();
    }

    public String getLockPassWord() {
        // A missing stored password is cached as an empty string, so later calls skip the
        // preferences read.
        if (lockPassWord == null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences(UserSetting.LOCK,
                    Context.MODE_PRIVATE);

            lockPassWord = sharedPreferences.getString(UserSetting.LOCK_PASSWORD, "");
        }
        return lockPassWord;
    }

    public int getLockTrue() {
        if (lockTrue == -1) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences(UserSetting.LOCK,
                    Context.MODE_PRIVATE);

            lockTrue = sharedPreferences.getInt(UserSetting.LOCK_TRUE, 0);
        }
        return lockTrue;
    }

    public long getLockDate() {
        return lockDate;
    }

    public void setLockDate(long lockDate) {
        this.lockDate = lockDate;
    }
    //endregion
}
