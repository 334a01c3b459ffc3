/*
 * Drives the login, password, sync, logout and error-reporting screens end to end under
 * Robolectric against DiaryServer, which setUp starts before each test and which answers on its
 * own thread. Each test builds real activities, clicks their views and then polls with waitFor,
 * which alternates draining the main looper with short sleeps until background work and server
 * replies have landed. Steps pass state through the application's cache, the DbUtil tables and
 * shared preferences, so the assertions read those stores. The failure test registers its own
 * handler for the service host and calls DiaryServer.start() again in a finally block afterwards.
 */
package com.alratix.yuiop.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alratix.yuiop.R;
import com.garlenor.phone.exception.AppException;
import com.priromex.bll.DiaryMainBll;
import com.priromex.bll.DiaryMainTagBll;
import com.priromex.bll.DiaryTagBll;
import com.priromex.common.encrypto.DesUtil;
import com.priromex.db.update.DbUtil;
import com.priromex.entity.DiaryMain;
import com.priromex.entity.DiaryMainTag;
import com.priromex.entity.DiaryTag;
import com.priromex.entity.User;
import com.priromex.phone.MyApplicationDiary;
import com.priromex.phone.common.async.AsyncTaskX;
import com.priromex.webservice.WebserviceConfigDiary;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.pedant.SweetAlert.SweetAlertDialog;
import standin.DiaryServer;
import standin.StandInHttp;

/** J22-J24 against the diary server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DiaryServerJobsTest {

    private MyApplicationDiary app;

    @Before
    public void setUp() throws Exception {
        // Called before every test, and called again by the failure test after it has registered
        // its own handler for the same host.
        DiaryServer.start();
        app = (MyApplicationDiary) RuntimeEnvironment.getApplication();
        // A static field on LoginActivity, so it is cleared here or a value set in one test would
        // carry into the next; the QQ login test clears it again before its second click for the
        // same reason.
        LoginActivity.mTencent = null;
    }

    /** Runs the main looper until the condition holds (background tasks and the server run on other threads). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 400 times with a 25 ms sleep each, about 10 seconds in all, idling the
        // main looper each round so callbacks that background threads posted to it get to run.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One last idle and check after the loop, so a condition that became true during the final
        // sleep still passes, and one that is still false fails with the timeout message.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static SweetAlertDialog waitForAlert(String title) throws InterruptedException {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Only a showing SweetAlertDialog whose title equals the expected text ends the wait,
            // so an earlier alert with another title does not.
            return d instanceof SweetAlertDialog && d.isShowing() && title.equals(((SweetAlertDialog) d).getTitleText());
        });
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private static Activity clickQQ() {
        // setup() takes the activity through create, start and resume so its views exist before
        // the click; it is returned so the caller can inspect what it starts.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.imgQQ).performClick();
        return login;
    }

    @Test
    public void qqLoginFirstTimeSetsPasswordThenLogsIn() throws Exception {
        Activity login = clickQQ();
        SweetAlertDialog ask = waitForAlert("拉取信息成功！");
        User user = app.getMyApplicationDiaryCache().getUser();
        // The cached open id is Tencent.LOCAL_OPEN_ID with the prefix QQ, and the server has given
        // the user a positive id.
        assertEquals("QQ" + Tencent.LOCAL_OPEN_ID, user.getOpenId());
        assertTrue(user.getId() > 0);

        // Confirming this alert starts PassWordActivity for a result; the test then delivers
        // RESULT_OK with a PassWord extra, just as that screen returns it.
        ask.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent passWord = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(PassWordActivity.class.getName(), passWord.getComponent().getClassName());
        shadowOf(login).receiveResult(passWord, Activity.RESULT_OK, new Intent().putExtra("PassWord", "abc123"));
        waitForAlert("设置密码成功");

        // the server now has the password: the next QQ login is a plain login, and the cached user carries it
        LoginActivity.mTencent = null;
        clickQQ();
        waitForAlert("登录成功");
        // The cached password is the DesUtil-encrypted form of the entered text, not the plain
        // text.
        assertEquals(DesUtil.enCrypto("abc123"), app.getMyApplicationDiaryCache().getUser().getPassword());
    }

    private PassWordActivity enterPassWords(String pass, String pass2) {
        PassWordActivity activity = Robolectric.buildActivity(PassWordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etxtPassWord)).setText(pass);
        ((EditText) activity.findViewById(R.id.etxtPassWord2)).setText(pass2);
        activity.findViewById(R.id.btnEdit).performClick();
        // Idling runs whatever the click posted, so isFinishing reflects the outcome when the
        // caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void passwordRulesRefuseThenAccept() {
        // Every pair is refused and the screen must stay open: four characters, nineteen
        // characters, letters only, digits only, and two entries that differ in their last
        // character.
        for (String[] refused : new String[][]{{"ab12", "ab12"}, {"abc1234567890123456", "abc1234567890123456"},
                {"abcdefg", "abcdefg"}, {"1234567", "1234567"}, {"abc123", "abc124"}}) {
            PassWordActivity activity = enterPassWords(refused[0], refused[1]);
            assertFalse(refused[0], activity.isFinishing());
        }
        // Six characters mixing letters and digits, entered the same way twice, is accepted and
        // returned in the PassWord extra.
        PassWordActivity activity = enterPassWords("abc123", "abc123");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("abc123", shadowOf(activity).getResultIntent().getStringExtra("PassWord"));
    }

    private UserActivity sync() throws InterruptedException {
        UserActivity activity = Robolectric.buildActivity(UserActivity.class).setup().get();
        TextView message = (TextView) activity.findViewById(R.id.txtUploadMessage);
        activity.findViewById(R.id.rlUpload).performClick();
        // Both the success and the error message end with a full-width exclamation mark, so the
        // wait ends once sync has finished either way.
        waitFor(() -> message.getText().toString().endsWith("！"));
        return activity;
    }

    private static String syncMessage(UserActivity activity) {
        return ((TextView) activity.findViewById(R.id.txtUploadMessage)).getText().toString();
    }

    @Test
    public void twoDevicesSyncThroughTheServer() throws Exception {
        // Sync needs a cached user with an id; the downloaded rows are later checked to carry this
        // id, 41.
        User user = new User();
        user.setId(41L);
        user.setNickName("two devices");
        app.getMyApplicationDiaryCache().setUser(user);
        DiaryMainBll mains = DbUtil.getDiaryMainBll();
        DiaryTagBll tags = DbUtil.getDiaryTagBll();
        DiaryMainTagBll links = DbUtil.getDiaryMainTagBll();

        // device one writes a diary with a tag and uploads it
        DiaryMain diary = new DiaryMain();
        // Fixed ids let the tag link, and the rows downloaded later, be matched back to these
        // rows.
        diary.setId(1700000000001L);
        diary.setTitle("walk");
        diary.setContent("by the river");
        diary.setCreationTime(new Date(1700000000000L));
        // Dirty marks the row as pending upload; after a successful sync the flag must be cleared
        // and lastModified set to a positive value.
        diary.setDirty(true);
        diary.setIsDeleted(false);
        mains.save(diary);
        DiaryTag tag = new DiaryTag();
        tag.setId(1700000000002L);
        tag.setTag("outside");
        tag.setDirty(true);
        tag.setIsDeleted(false);
        tags.save(tag);
        // The link row is tied to the tag and the diary by the two ids passed after the boolean
        // flags.
        links.save(new DiaryMainTag(1700000000003L, null, null, false, true, tag.getId(), diary.getId(), 0));
        assertEquals("同步成功！", syncMessage(sync()));
        DiaryMain uploaded = mains.queryAll().get(0);
        assertFalse(uploaded.getDirty());
        assertTrue(uploaded.getLastModified() > 0);
        assertEquals("by the river", uploaded.getContent());

        // device two starts empty and downloads it
        mains.deleteAll();
        tags.deleteAll();
        links.deleteAll();
        assertEquals("同步成功！", syncMessage(sync()));
        List<DiaryMain> downloaded = mains.queryAll();
        assertEquals(1, downloaded.size());
        assertEquals("by the river", downloaded.get(0).getContent());
        assertEquals("walk", downloaded.get(0).getTitle());
        // Downloaded rows are stamped with the cached user's id.
        assertEquals(Long.valueOf(41), downloaded.get(0).getUserId());
        assertFalse(downloaded.get(0).getDirty());
        assertEquals("outside", tags.queryAll().get(0).getTag());
        assertEquals(diary.getId(), links.queryAll().get(0).getDiaryMainId());
    }

    @Test
    public void syncWithTheServerFailingKeepsRowsDirty() throws Exception {
        User user = new User();
        user.setId(42L);
        app.getMyApplicationDiaryCache().setUser(user);
        DiaryMain diary = new DiaryMain();
        diary.setId(1700000000011L);
        diary.setContent("kept");
        diary.setDirty(true);
        DbUtil.getDiaryMainBll().save(diary);
        // The handler is registered for the host of the configured service URL and answers each
        // request to it with status 500 and no body, since -1 as the length means no response
        // body.
        String host = new URL(WebserviceConfigDiary.URL).getHost();
        StandInHttp.register(host, exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        try {
            assertEquals("同步日记时网络出现异常！请重试！", syncMessage(sync()));
        } finally {
            // Kept in finally so DiaryServer is started again even when the assertion fails.
            DiaryServer.start();
        }
        // A failed sync must leave the local row dirty, so it is uploaded on a later try.
        assertTrue(DbUtil.getDiaryMainBll().queryAll().get(0).getDirty());
    }

    @Test
    public void logOutForgetsTheUser() throws Exception {
        User user = new User();
        user.setId(43L);
        user.setNickName("leaving");
        app.getMyApplicationDiaryCache().setUser(user);
        UserActivity activity = Robolectric.buildActivity(UserActivity.class).setup().get();
        activity.findViewById(R.id.rlUserExit).performClick();
        SweetAlertDialog confirm = waitForAlert("确定要退出用户?数据依然保留");
        confirm.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Idling runs the work the confirm click posted; after that the screen finishes, the cache
        // has no user, and USERSTR holds the empty string instead of being removed.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNull(app.getMyApplicationDiaryCache().getUser());
        assertEquals("", app.getSharedPreferences("USERSTR", Context.MODE_PRIVATE).getString("USERSTR", null));
    }

    @Test
    public void uncaughtExceptionIsUploaded() throws Exception {
        // Waits until the default uncaught exception handler is an AppException, so the crash
        // below is handled by it.
        waitFor(() -> Thread.getDefaultUncaughtExceptionHandler() instanceof AppException);
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("crash 0815");
        });
        crash.start();
        // join returns once the thread has died from the exception; the upload is then polled for
        // in DiaryServer.messages().
        crash.join();
        waitFor(() -> DiaryServer.messages().stream().anyMatch(m -> m.contains("crash 0815")));
    }

    @Test
    public void failingBackgroundTaskUploadsItsError() throws Exception {
        // Only doInBackgroundX does work, and it throws; the message on the server must contain
        // both the exception text and the method name, so the report has to include the stack
        // trace, not just the message.
        new AsyncTaskX<Object, Integer, String>(app) {
            @Override
            protected void showRefreshView() {
            }

            @Override
            protected String doInBackgroundX(Object... params) {
                throw new IllegalStateException("disk gone 4711");
            }

            @Override
            protected void onPostExecuteX(String s) {
            }
        }.execute();
        waitFor(() -> DiaryServer.messages().stream().anyMatch(m -> m.contains("disk gone 4711") && m.contains("doInBackgroundX")));
    }
}
