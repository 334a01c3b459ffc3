/*
 * Lock gate for toolbar Activities. During creation it checks the cached lock flag, and if that
 * flag is 1 while the lock date is still 0, it launches LockActivity with state 2. It then always
 * hands control to the subclass's onInitCreateP, and onInitListener likewise forwards to
 * onInitListenerP.
 */
package com.alratix.yuiop;

import android.content.Intent;
import android.os.Bundle;

import com.alratix.yuiop.settings.LockActivity;
import com.priromex.phone.MyApplicationDiaryCache;

/**
 * 类描述：需要密码锁保护的带toolbar的Activity应该继承该类。
 * 加锁后，app启动以来还没解锁时，先打开LockActivity（state 2）输入密码。
 */
public abstract class PinToolBarActivity extends ToolBarActivity {

    @Override
    protected void onInitCreate(Bundle savedInstanceState) {
        MyApplicationDiaryCache cache = getMyApplicationDiary().getMyApplicationDiaryCache();
        if (cache.getLockTrue() == 1 && cache.getLockDate() == 0) {
            Intent intent = new Intent(getActivity(), LockActivity.class);
            intent.putExtra("state", 2);
            // The launch does not wait for the result, so onInitCreateP still runs right after it.
            startActivity(intent);
        }
        onInitCreateP(savedInstanceState);
    }

    @Override
    protected void onInitListener() {
        onInitListenerP();
    }

    protected abstract void onInitCreateP(Bundle savedInstanceState);

    protected abstract void onInitListenerP();
}
