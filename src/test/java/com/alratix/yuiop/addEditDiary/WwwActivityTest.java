/*
 * Tests the web link page: it types a bare name, taps the prefix and suffix buttons, and checks
 * that back returns RESULT_OK with the completed address under the `WWW` extra.
 */
package com.alratix.yuiop.addEditDiary;

import android.app.Activity;
import android.widget.EditText;

import com.alratix.yuiop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J10: the web link page of the editor's tools; back returns the typed address.
 */
@RunWith(RobolectricTestRunner.class)
public class WwwActivityTest {

    @Test
    public void prefixAndSuffixButtonsCompleteTheAddressReturnedOnBack() {
        WwwActivity activity = Robolectric.buildActivity(WwwActivity.class).setup().get();
        EditText editText = (EditText) activity.findViewById(R.id.etxtWWW);
        editText.setText("example");
        // The prefix is tapped before the suffix. The expected result shows that both are added
        // around the typed name, not just appended one after the other.
        activity.findViewById(R.id.btnWWW).performClick();
        activity.findViewById(R.id.btnCOM).performClick();
        activity.onBackPressed();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("www.example.com", shadow.getResultIntent().getStringExtra("WWW"));
    }
}
