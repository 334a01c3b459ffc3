/*
 * Tests the question editor. The question passed in as `ISSUE` becomes the field's hint and is not
 * filled in as text. Tapping the edit button finishes the activity with RESULT_OK, the typed text
 * under `ISSUE`, and the position that came in.
 */
package com.alratix.yuiop.common;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alratix.yuiop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J17: a question's text edited in EditTextViewActivity, as MainTempActivity starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class EditTextViewActivityTest {

    @Test
    public void typedTextIsReturnedWithThePosition() {
        Intent intent = new Intent().putExtra("ISSUE", "今天做了什么？").putExtra("TITLE", "问题")
                .putExtra("SUDOKUDIARYMAIN_POSITION", 3);
        EditTextViewActivity activity = Robolectric.buildActivity(EditTextViewActivity.class, intent).setup().get();
        EditText editText = (EditText) activity.findViewById(R.id.etxt);
        // The question shows only as a hint, so the field starts empty and the typed text is the
        // whole result.
        assertEquals("今天做了什么？", editText.getHint().toString());
        editText.setText("今天读了什么书？");
        activity.findViewById(R.id.btnEdit).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("今天读了什么书？", shadow.getResultIntent().getStringExtra("ISSUE"));
        // The position is sent back unchanged so the caller can tell which row the new text
        // belongs to.
        assertEquals(3, shadow.getResultIntent().getIntExtra("SUDOKUDIARYMAIN_POSITION", 0));
    }
}
