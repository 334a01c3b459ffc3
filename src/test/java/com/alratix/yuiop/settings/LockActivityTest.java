/*
 * Drives LockActivity through its three modes by tapping the digit keys, and reads the outcome
 * from MyApplicationDiaryCache, the lock shared preferences and the activities it starts. In mode
 * 0 the screen sets a PIN and in mode 1 it removes one, each time by starting a second
 * LockActivity that asks for the PIN again. Mode 2 is the gate that UpdateMessageActivity starts
 * while a PIN is set and no unlock has been recorded. The cache carries the lock state between
 * screens, and the tests seed or read it directly.
 */
package com.alratix.yuiop.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alratix.yuiop.R;
import com.priromex.phone.MyApplicationDiary;
import com.priromex.phone.MyApplicationDiaryCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J21 (set and remove the PIN in LockActivity modes 0 and 1) and J4 (the gate of PinToolBarActivity,
 * LockActivity mode 2).
 */
@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {

    /**
     * Indexed by digit value: KEYS[3] is R.id.txtThree, so type finds the key for each character c
     * at KEYS[c - '0'].
     */
    private static final int[] KEYS = {R.id.txtZero, R.id.txtOne, R.id.txtTwo, R.id.txtThree, R.id.txtFour,
            R.id.txtFiver, R.id.txtSix, R.id.txtSeven, R.id.txtEight, R.id.txtNine};

    private MyApplicationDiaryCache cache() {
        return ((MyApplicationDiary) RuntimeEnvironment.getApplication()).getMyApplicationDiaryCache();
    }

    private LockActivity start(Intent intent) {
        return Robolectric.buildActivity(LockActivity.class, intent).setup().get();
    }

    private static void type(LockActivity activity, String pin) {
        for (char c : pin.toCharArray()) {
            // Only digit characters work here; any other character gives an index outside 0 to 9
            // and throws.
            activity.findViewById(KEYS[c - '0']).performClick();
        }
        // Idles once after the whole entry, so the handling of the complete PIN has run before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Mode 0 asks twice and then stores the PIN; the confirm screen is the next LockActivity.
     */
    private LockActivity enterTwice(int state, String first, String second) {
        LockActivity activity = start(new Intent().putExtra("state", state));
        type(activity, first);
        // The first screen finishes and starts another LockActivity; that intent is built here so
        // the second entry goes to the confirm screen.
        Intent confirm = shadowOf(activity).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), confirm.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        LockActivity confirmScreen = start(confirm);
        type(confirmScreen, second);
        return confirmScreen;
    }

    @Test
    public void pinSetThenRemoved() {
        LockActivity confirm = enterTwice(0, "1357", "1357");
        assertTrue(confirm.isFinishing());
        // Setting a PIN stores lockTrue 1 and the PIN in the cache, and the PIN also under
        // lock_password in the lock preferences.
        assertEquals(1, cache().getLockTrue());
        assertEquals("1357", cache().getLockPassWord());
        assertEquals("1357", RuntimeEnvironment.getApplication().getSharedPreferences("lock", 0).getString("lock_password", null));

        // mode 1 asks for the stored PIN first, then once more
        confirm = enterTwice(1, "1357", "1357");
        assertTrue(confirm.isFinishing());
        // Removal sets lockTrue back to 0 and the stored PIN to the empty string.
        assertEquals(0, cache().getLockTrue());
        assertEquals("", cache().getLockPassWord());
    }

    @Test
    public void secondEntryThatDiffersIsRefused() {
        LockActivity confirm = enterTwice(0, "1234", "4321");
        // A second entry that does not match keeps the confirm screen open, shows the message and
        // stores nothing.
        assertFalse(confirm.isFinishing());
        assertEquals("密码跟上一个不符合，请重新输入", ((TextView) confirm.findViewById(R.id.txtMessage)).getText().toString());
        assertEquals(0, cache().getLockTrue());
        // the dots are cleared: a fresh four-digit entry is checked again
        type(confirm, "1234");
        assertTrue(confirm.isFinishing());
        assertEquals(1, cache().getLockTrue());
    }

    @Test
    public void removingNeedsTheStoredPin() {
        // Seeds the PIN 2468 with the lock switched on, without going through mode 0.
        cache().setLockPassWord("2468", 1);
        LockActivity activity = start(new Intent().putExtra("state", 1));
        type(activity, "1111");
        // A wrong PIN starts no confirm screen and leaves the lock on.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("密码不正确，请重新输入", ((TextView) activity.findViewById(R.id.txtMessage)).getText().toString());
        assertEquals(1, cache().getLockTrue());
    }

    @Test
    public void gatedScreenAsksThePinFirst() {
        cache().setLockPassWord("2468", 1);
        UpdateMessageActivity notes = Robolectric.buildActivity(UpdateMessageActivity.class).setup().get();
        Intent lock = shadowOf(notes).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());
        // The gate is started in mode 2.
        assertEquals(2, lock.getIntExtra("state", -1));

        LockActivity activity = start(lock);
        // back does not leave the PIN screen
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        type(activity, "8642");
        assertFalse(activity.isFinishing());
        // A wrong PIN leaves lockDate at 0; the right one finishes the gate and records a positive
        // lockDate, which lets the next gated screen open without asking.
        assertEquals(0, cache().getLockDate());
        type(activity, "2468");
        assertTrue(activity.isFinishing());
        assertTrue(cache().getLockDate() > 0);

        // unlocked since the start: the next gated screen opens directly
        notes = Robolectric.buildActivity(UpdateMessageActivity.class).setup().get();
        assertNull(shadowOf(notes).getNextStartedActivity());
    }

    @Test
    public void noGateWithoutPin() {
        // With no PIN stored, UpdateMessageActivity starts nothing.
        UpdateMessageActivity notes = Robolectric.buildActivity(UpdateMessageActivity.class).setup().get();
        assertNull(shadowOf(notes).getNextStartedActivity());
    }
}
