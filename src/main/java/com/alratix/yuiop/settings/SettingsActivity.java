/*
 * Shows the settings screen: a lock toggle, a login or account entry, a switch between two
 * main-screen styles, an update-message entry and a horizontal row of theme colours. onInitCreateP
 * inflates and binds the views, reads the lock state and fills the colour row, and the row
 * listeners in onInitListenerP rely on those bound fields. Choosing a colour plays a reveal on
 * mReveal, saves the item's tag as the theme when it differs, and after a 500 ms delay on a worker
 * thread, EventBusPostHandler posts a NOTIFY_CHANGE_THEME event on the thread that built it.
 * isLoadStyle blocks further colour clicks until that post.
 */
package com.alratix.yuiop.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.markushi.ui.RevealColorView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alratix.yuiop.MainBaseActivity;
import com.alratix.yuiop.PinToolBarActivity;
import com.alratix.yuiop.R;
import com.google.gson.Gson;
import com.garlenor.phone.common.DialogHelper;
import com.priromex.interfaces.UserSetting;
import com.priromex.webservice.GsonDiary;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Settings
 * description：设置
 */
public class SettingsActivity extends PinToolBarActivity {
    /**
     * onActivityResult does not compare against this code; it refreshes the lock label for any
     * returning result.
     */
    private static final int REQUEST_CODE_ENABLE = 11;

    /**
     * The colour value (not a resource id) that the reveal's hide animation leaves as the
     * background.
     */
    private int mBackgroundColor;

    /**
     * The handler is created with the activity, so its messages are handled on that creating
     * thread, not on the worker thread that sends them.
     */
    private final EventBusPostHandler mEventBusPostHandler = new EventBusPostHandler(this);
    /**
     * This field is created lazily on the first theme change and reused afterwards; the handler
     * posts this same object.
     */
    private MainBaseActivity.NotifyEvent<Void> event;

    // 加锁状态
    int mState;
    // 当前选中的view
    private View mSelectedView;

    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbar;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.txtLockTitle)
    TextView mTxtLockTitle;
    @Bind(R.id.rlLock)
    RelativeLayout mRlLock;
    @Bind(R.id.rlLogin)
    RelativeLayout mRlLogin;
    @Bind(R.id.rlUpdateMessage)
    RelativeLayout mRlUpdateMessage;
    @Bind(R.id.rlMainStyle)
    RelativeLayout mRlMainStyle;
    @Bind(R.id.llMain)
    LinearLayout mLlMain;
    @Bind(R.id.reveal)
    RevealColorView mReveal;

    Gson mGson;

    /**
     * Binding must precede showIsLock and the toolbar setup, since both use bound fields.
     */
    @Override
    protected void onInitCreateP(Bundle savedInstanceState) {

        setContentView(R.layout.settings);
        ButterKnife.bind(this);

        // 设置json
        mGson = GsonDiary.init();

        // 初始化组件
        setSupportActionBar(mToolbar);
        mCollapsingToolbar.setTitle("设置");
        // 获取当前加锁的状态
        showIsLock();

        // 初始状态的背景颜色
        mBackgroundColor = getResources().getColor(R.color.primary);

        // 添加颜色
        ArrayList<Integer> colors = new ArrayList<>();
        // The list holds colour resource ids, not colour values; getColor and updateStyle read
        // each item's tag as such an id.
        colors.add(R.color.primary);
        colors.add(R.color.red_primary);
        colors.add(R.color.pink_primary);
        colors.add(R.color.brown_primary);
        colors.add(R.color.blue_grey_primary);
        colors.add(R.color.yellow_primary);
        colors.add(R.color.deep_purple_primary);
        colors.add(R.color.green_primary);
        colors.add(R.color.deep_orange_primary);
        colors.add(R.color.grey_primary);
        colors.add(R.color.cyan_primary);
        colors.add(R.color.amber_primary);

        // 通过rvStyleColor来显示颜色
        SettingsStyleColorAdapter settingsStyleColorAdapter;
        // The colour row has no bound field, so it is looked up directly after setContentView.
        RecyclerView rvStyleColor = (RecyclerView) findViewById(R.id.rvStyleColor);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        assert rvStyleColor != null;
        rvStyleColor.setLayoutManager(linearLayoutManager);

        settingsStyleColorAdapter = new SettingsStyleColorAdapter(getActivity(), colors);
        // While a theme change is waiting for its delayed post, clicks only show a Snackbar.
        settingsStyleColorAdapter.setOnItemClickListener((view, position) -> {
            if (!isLoadStyle) {
                int color = getColor(view);// 获取颜色
                // The point is the item's centre, measured relative to mReveal, so the circle
                // starts under the finger's item.
                Point p = getLocationInView(mReveal, view);// 获取点击的坐标

                // 判断选中
                if (mSelectedView == view) {
                    // 逆向动画，从点击的点位置开始
                    mReveal.hide(p.x, p.y, mBackgroundColor, 0, 300, null);
                    // Clearing the selection makes the next click on this item reveal again
                    // instead of hiding.
                    mSelectedView = null;
                } else {
                    // 显示动画，从点击的点位置开始从内向外扩散
                    mReveal.reveal(p.x, p.y, color, view.getHeight() / 2, 340, null);
                    // A click on a different item reveals over the current colour from that item's
                    // centre, starting at half the item's height as its radius.
                    mSelectedView = view;
                }
                // This runs in both branches; it saves only when the item differs from the current
                // theme, so hiding the just-chosen item stores nothing.
                updateStyle(view); // 更新样式
            } else {
                Snackbar.make(mLlMain, "更新样式中！请别频繁操作！", Snackbar.LENGTH_SHORT).show();
            }
        });
        // 为组件添加数据，进而显示颜色
        rvStyleColor.setAdapter(settingsStyleColorAdapter);

    }

    @Override
    protected void onInitListenerP() {
        // The current state goes along so LockActivity can act on it.
        mRlLock.setOnClickListener(view -> {
            // 加锁
            Intent intent = new Intent(getActivity(), LockActivity.class);
            intent.putExtra("state", mState);
            startActivityForResult(intent, REQUEST_CODE_ENABLE);

        });
        mRlLogin.setOnClickListener(view -> {
            // A cached user opens the account screen; without one, the login screen opens.
            if (getMyApplicationDiary().getMyApplicationDiaryCache().getUser() != null) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), UserActivity.class);
                getActivity().startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
            }
        });

        mRlMainStyle.setOnClickListener(view -> {
            // When nothing is stored, the style counts as SETTING_MAIN_0, so the first click
            // switches to SETTING_MAIN_1.
            SharedPreferences sp = getActivity().getSharedPreferences(UserSetting.SETTING, Activity.MODE_PRIVATE);
            int setting_main = sp.getInt(UserSetting.SETTING_MAIN, UserSetting.SETTING_MAIN_0);
            SharedPreferences.Editor editor = sp.edit();
            switch (setting_main) {
                case UserSetting.SETTING_MAIN_0:
                    editor.putInt(UserSetting.SETTING_MAIN, UserSetting.SETTING_MAIN_1);
                    editor.apply();
                    DialogHelper.showSimpleDialog(getActivity(), "简洁方式切换为日历方式，重启app后即可生成", false, SweetAlertDialog.SUCCESS_TYPE);
                    break;
                case UserSetting.SETTING_MAIN_1:
                    editor.putInt(UserSetting.SETTING_MAIN, UserSetting.SETTING_MAIN_0);
                    editor.commit();
                    DialogHelper.showSimpleDialog(getActivity(), "日历方式切换为简洁方式，重启app后即可生成", false, SweetAlertDialog.SUCCESS_TYPE);
                    break;
                // Any other stored value writes nothing and shows no dialog.
                default:
                    break;
            }
        });
        mRlUpdateMessage.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(getActivity(), UpdateMessageActivity.class);
            startActivity(intent);
        });
    }

    /**
     * The lock label is re-read for every result, including cancellations, since the lock screen
     * may have changed the stored state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 刷新页面
        showIsLock();
    }

    /**
     * 是否加锁状态
     */
    private void showIsLock() {
        // Only the value 1 counts as locked, and the label then offers unlocking; any other value
        // offers locking.
        mState = getMyApplicationDiary().getMyApplicationDiaryCache().getLockTrue();
        if (mState == 1) {
            mTxtLockTitle.setText("解锁");
        } else {
            mTxtLockTitle.setText("加锁");
        }
    }

    /**
     * 获取对应的点
     *
     * @param src    圆形绘制组件
     * @param target 点击的对应组件
     * @return 点
     */
    private Point getLocationInView(View src, View target) {
        // src：圆形绘制组件
        int[] srcLocation = new int[2];
        // Both positions are absolute screen coordinates, so subtracting them gives the target's
        // offset inside src.
        src.getLocationOnScreen(srcLocation);

        // target 本身的view
        int[] targetLocation = new int[2];
        target.getLocationOnScreen(targetLocation);

        // 获取了点的坐标
        targetLocation[0] = targetLocation[0] - srcLocation[0] + target.getWidth() / 2;
        // For example, src at (0, 200), target at (100, 260), 80 wide and 40 high: x = 100 − 0 +
        // 40 = 140, y = 260 − 200 + 20 = 80, giving (140, 80).
        targetLocation[1] = targetLocation[1] - srcLocation[1] + target.getHeight() / 2;

        return new Point(targetLocation[0], targetLocation[1]);
    }

    /**
     * 获取view对应的颜色
     *
     * @param view 当前的view
     * @return 颜色
     */
    private int getColor(View view) {
        // The tag must be an Integer resource id; a missing tag fails on unboxing, and a tag of
        // another type fails on the cast.
        return getResources().getColor((Integer) view.getTag());
    }

    /**
     * 更改样式
     *
     * @param view 当前对应的view
     */
    private void updateStyle(View view) {
        int valueView = (Integer) view.getTag();
        // The current theme's int value is compared with the tag, so both must use the same colour
        // resource ids.
        int value = ThemeUtils.getCurrentTheme(getActivity()).getIntValue();
        // 保存styles
        if (value != valueView) {
            // The theme is saved before notifying, so whatever handles the event already finds the
            // new value stored.
            preferenceUtils.saveParam(ThemeUtils.THEME_KEY, valueView);
            notifyChangeTheme(valueView);
        }
    }

    // 是否正在切换样式
    boolean isLoadStyle = false;

    // 延时后通过eventbus发送样式更改的通知
    private void notifyChangeTheme(int color) {
        // Set first so colour clicks are refused from now until handleMessage clears it.
        this.isLoadStyle = true;
        if (null == event) {
            event = new MainBaseActivity.NotifyEvent<>();
        }
        event.setType(MainBaseActivity.NOTIFY_CHANGE_THEME);
        // The sleep runs off the main thread; an interrupt is only printed, and the message is
        // still sent, just earlier.
        new Thread(() -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mEventBusPostHandler.sendMessage(new Message());
        }).start();
        // 更新折叠标题栏的颜色
        mCollapsingToolbar.setContentScrimColor(getResources().getColor(color));
    }

    /**
     * The weak reference keeps a pending message from holding the activity alive; if the activity
     * is gone, nothing is posted.
     */
    static class EventBusPostHandler extends Handler {
        WeakReference<SettingsActivity> mActivityReference;

        public EventBusPostHandler(SettingsActivity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final SettingsActivity activity = mActivityReference.get();
            if (activity != null) {
                // This posts the shared event field, whose type was set to NOTIFY_CHANGE_THEME
                // before the delay began.
                EventBus.getDefault().post(activity.event);
                activity.isLoadStyle = false;
            }
        }

    }
}
