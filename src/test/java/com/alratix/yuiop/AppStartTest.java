/*
 * Robolectric tests of the application start. The runner creates the application class from the
 * manifest, and started() waits until the app's toast exists, taking that as the sign that the
 * background set-up has finished. One test checks the database version, the image loader, the
 * service manager and the default crash handler. The other opens a screen, fakes a wifi connection
 * and then no network, and reads the toast each broadcast produces.
 */
package com.alratix.yuiop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.alratix.yuiop.settings.LockActivity;
import com.garlenor.phone.exception.AppException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.priromex.db.update.DbCore;
import com.priromex.phone.MyApplicationDiary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * J1: the process start, MyApplicationDiary.onCreate as the manifest names it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Waits for the background part of the start (crash handler, network observer, toast).
     */
    static MyApplicationDiary started() throws InterruptedException {
        MyApplicationDiary app = (MyApplicationDiary) RuntimeEnvironment.getApplication();
        // Waits up to 200 rounds of 20 ms, about four seconds, and then returns anyway, leaving
        // the asserts to report what is missing.
        for (int i = 0; i < 200 && app.getToast() == null; i++) {
            Thread.sleep(20);
            // Runs the tasks queued on the main looper, since posted work there runs only when the
            // test idles it.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return app;
    }

    @Test
    public void processStartSetsUpTheApp() throws Exception {
        MyApplicationDiary app = started();
        assertNotNull(app.getToast());
        // Reads the version directly from the SQLite database under the DAO session.
        assertEquals(77, ((SQLiteDatabase) DbCore.getDaoSession().getDatabase().getRawDatabase()).getVersion());
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(MyApplicationDiary.mServiceManager);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof AppException);
    }

    @Test
    public void networkChangeReachesTheScreenInFront() throws Exception {
        MyApplicationDiary app = started();
        Robolectric.buildActivity(LockActivity.class).setup();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the active network a connected wifi network before the broadcast is sent.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling lets the receiver handle the broadcast and show its toast before the assert.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络已经切换成wifi", ShadowToast.getTextOfLatestToast());

        // A null active network stands for no connection at all.
        shadowOf(manager).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络已经断开", ShadowToast.getTextOfLatestToast());
    }
}
