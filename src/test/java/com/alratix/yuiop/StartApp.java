package com.alratix.yuiop;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import standin.DiaryServer;
import standin.WeatherStandIn;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test suite): Robolectric, as the app's host, creates the
 * Application from the manifest, resolves the launcher activity through the package manager and starts
 * it, follows the screens the app opens by itself, and prints the screen it reaches with its visible
 * texts. The stand-in servers are started first. The person accepts the storage permission dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Both servers are started before the app, so its first requests find them running.
        DiaryServer.start();
        WeatherStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The launcher activity is found through the package manager and the first match is used.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        launcher.setClassName(app, found.get(0).activityInfo.name);
        Activity activity = start(launcher);
        // Follows at most 5 screens, so screens that keep opening one another cannot hold the run;
        // it stops early when a screen opens nothing.
        for (int hop = 0; hop < 5; hop++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            System.out.println("opens " + next.getComponent().getClassName());
            activity = start(next);
        }
        System.out.println("== screen reached: " + activity.getClass().getName()
                + " (title: " + activity.getTitle() + ")");
        print(activity.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void print(View view) {
        // Hidden views and everything under them are skipped, and empty texts are not printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
