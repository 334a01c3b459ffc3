/*
 * Checks where the launcher entry sends the app: to the guide pager on a first start, or to the
 * home stored under SETTING_MAIN in the SETTING preferences, where 0 is the simple home and 1 the
 * calendar home. launch() resolves the launcher intent from the manifest, checks that it names
 * StartActivity and that StartActivity finishes after setup. follow() then pops the intent it
 * started and builds that screen. The permission test instead answers StartActivity's storage
 * request by hand, first refusing and then granting it.
 */
package com.alratix.yuiop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/**
 * J2 launch routing and J3 guide pages: the app started from the launcher as the manifest names it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * Kept as strings because they are compared with component names and also loaded by reflection
     * in follow().
     */
    private static final String SIMPLE = "com.alratix.yuiop.main.mainSimple.MainActivity";
    private static final String CALENDAR = "com.alratix.yuiop.main.mainCalendar.MainTwoActivity";

    /**
     * Robolectric gives each test a fresh application, so the preferences start empty and the
     * first launch sees no home chosen.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Starts the launcher activity of the manifest, with the storage permission accepted as a person
     * accepts the system dialog.
     */
    private StartActivity launch() {
        // Granted before the activity is built, so StartActivity routes straight on instead of
        // asking for storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), intent.getComponent().getClassName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        // StartActivity finishes itself during setup in every route these tests take.
        assertTrue(start.isFinishing());
        return start;
    }

    /**
     * Opens the screen that activity started, as Android would, and returns it.
     */
    private static Activity follow(Activity activity, String expected) throws ClassNotFoundException {
        // Popping the intent means a later call sees only screens started afterwards. A screen
        // that starts nothing fails with a null pointer.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected, intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(expected);
        Activity next = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return next;
    }

    private void setHome(int main) {
        // commit() writes synchronously, so the value is there before the next launch reads it.
        app.getSharedPreferences("SETTING", 0).edit().putInt("SETTING_MAIN", main).commit();
    }

    @Test
    public void firstStartShowsTheGuideWhichLeadsToAHomeOnce() throws Exception {
        PagerActivity guide = (PagerActivity) follow(launch(), PagerActivity.class.getName());
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
        // The home-style choice shows only on the last guide page.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View choice = null;
        // The pager keeps neighbouring pages as children. The loop keeps the last child whose
        // style panel is visible.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.llMainStyle).getVisibility() == View.VISIBLE) {
                choice = pager.getChildAt(i);
            }
        }
        assertNotNull(choice);
        choice.findViewById(R.id.btnMainCalendar).performClick();
        // The calendar button stores 1 before the guide finishes.
        assertEquals(1, app.getSharedPreferences("SETTING", 0).getInt("SETTING_MAIN", -1));
        assertTrue(guide.isFinishing());
        assertNotNull(follow(guide, CALENDAR));

        // the next start goes straight to the chosen home
        follow(launch(), CALENDAR);
    }

    @Test
    public void simpleHome() throws Exception {
        setHome(0);
        assertNotNull(follow(launch(), SIMPLE));
    }

    @Test
    public void calendarHome() throws Exception {
        setHome(1);
        assertNotNull(follow(launch(), CALENDAR));
    }

    /**
     * Answers the system permission dialog that activity opened, as a person does.
     */
    private static void answer(Activity activity, int result) {
        // Pops the platform's permission-request intent that StartActivity started. The reply
        // carries the names and results extras that the system dialog returns, with RESULT_OK even
        // for a refusal.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storagePermissionIsAskedUntilGiven() {
        // Built without granting storage, so setup has to ask for it.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(start).getLastRequestedPermission().requestedPermissions);

        // refused: asked again, and no home opens
        answer(start, PackageManager.PERMISSION_DENIED);
        // peek leaves the intent queued. After a refusal, the next started intent is another
        // permission request, not a home.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(start).peekNextStartedActivity().getAction());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // accepted: the app restarts so that the database opens on the card
        answer(start, PackageManager.PERMISSION_GRANTED);
        // Once granted, no screen is started. The restart shows only as the process being marked
        // killed and an alarm being scheduled.
        assertNull(shadowOf(start).getNextStartedActivity());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
