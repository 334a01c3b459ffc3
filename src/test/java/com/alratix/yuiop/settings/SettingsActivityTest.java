/*
 * Checks SettingsActivity under Robolectric: picking a theme colour from the rvStyleColor list,
 * toggling the home style in the SETTING preferences, and which screen each row starts. Results
 * are read from the preferences, from ThemeUtils, from the primary colour of activities built
 * later and from the intents the settings screen starts. The theme test depends on a delayed post:
 * a MainActivity built before the change is destroyed and rebuilt only after a real sleep followed
 * by idling the main looper, and a second pick is refused until then.
 */
package com.alratix.yuiop.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alratix.yuiop.R;
import com.alratix.yuiop.main.mainSimple.MainActivity;
import com.priromex.entity.User;
import com.priromex.phone.MyApplicationDiary;
import com.priromex.phone.common.ColorUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * J20: the settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private SettingsActivity open() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String next(SettingsActivity activity) {
        // Takes the next started intent off the shadow's queue, so each call consumes one start.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void themeColourIsStoredAndAppliedToTheNextScreen() throws Exception {
        // Built before the change and kept through its controller, so home.get() later returns the
        // instance rebuilt in the new theme.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity before = home.get();
        SettingsActivity activity = open();
        RecyclerView colours = (RecyclerView) activity.findViewById(R.id.rvStyleColor);
        colours.getChildAt(1).performClick(); // red
        // a second tap while the change is pending is refused
        colours.getChildAt(2).performClick();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // The preference stores the colour resource id under THEME_KEY, not a resolved colour
        // value.
        assertEquals(R.color.red_primary, preferences.getInt(ThemeUtils.THEME_KEY, 0));
        assertEquals(ThemeUtils.Theme.RED, ThemeUtils.getCurrentTheme(activity));

        // A screen built after the change takes the new primary colour at once.
        UpdateMessageActivity after = Robolectric.buildActivity(UpdateMessageActivity.class).setup().get();
        assertEquals(activity.getResources().getColor(R.color.red_primary), ColorUtil.getColorPrimary(after));

        // once the change is posted, the home is built again in the new theme and the next tap is taken
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(before.isDestroyed());
        assertEquals(activity.getResources().getColor(R.color.red_primary), ColorUtil.getColorPrimary(home.get()));
        colours.getChildAt(2).performClick();
        // The pick at position 2 stores pink only now that the pending change has ended.
        assertEquals(R.color.pink_primary, preferences.getInt(ThemeUtils.THEME_KEY, 0));
    }

    @Test
    public void homeStyleToggles() {
        SettingsActivity activity = open();
        SharedPreferences setting = activity.getSharedPreferences("SETTING", 0);
        activity.findViewById(R.id.rlMainStyle).performClick();
        // Each tap flips SETTING_MAIN, from 0 to 1 and back again.
        assertEquals(1, setting.getInt("SETTING_MAIN", -1));
        activity.findViewById(R.id.rlMainStyle).performClick();
        assertEquals(0, setting.getInt("SETTING_MAIN", -1));
    }

    @Test
    public void rowsOpenTheirScreens() {
        SettingsActivity activity = open();
        assertEquals("加锁", ((TextView) activity.findViewById(R.id.txtLockTitle)).getText().toString());
        activity.findViewById(R.id.rlLock).performClick();
        Intent lock = shadowOf(activity).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());
        // With no PIN set, the lock row starts LockActivity in mode 0 to set one.
        assertEquals(0, lock.getIntExtra("state", -1));

        activity.findViewById(R.id.rlUpdateMessage).performClick();
        assertEquals(UpdateMessageActivity.class.getName(), next(activity));

        // Without a cached user the login row opens LoginActivity; once a user with an id is
        // cached it opens UserActivity instead.
        activity.findViewById(R.id.rlLogin).performClick();
        assertEquals(LoginActivity.class.getName(), next(activity));

        User user = new User();
        user.setId(7L);
        ((MyApplicationDiary) RuntimeEnvironment.getApplication()).getMyApplicationDiaryCache().setUser(user);
        activity.findViewById(R.id.rlLogin).performClick();
        assertEquals(UserActivity.class.getName(), next(activity));
    }

    @Test
    public void lockRowFollowsTheLockState() {
        ((MyApplicationDiary) RuntimeEnvironment.getApplication()).getMyApplicationDiaryCache().setLockPassWord("1234", 1);
        ((MyApplicationDiary) RuntimeEnvironment.getApplication()).getMyApplicationDiaryCache().setLockDate(1);
        SettingsActivity activity = open();
        // With a PIN set and a lockDate recorded, the row title changes and the row starts
        // LockActivity in mode 1 to remove the PIN.
        assertEquals("解锁", ((TextView) activity.findViewById(R.id.txtLockTitle)).getText().toString());
        activity.findViewById(R.id.rlLock).performClick();
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("state", -1));
    }
}
