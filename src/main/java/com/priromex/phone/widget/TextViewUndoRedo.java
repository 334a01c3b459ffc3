package com.priromex.phone.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Undo and redo of the edits made to an editable TextView. Each change is kept as an edit (where it
 * starts, the text it replaced and the text put there, spans included); undo() puts the replaced
 * text back, redo() the new text again. A new edit after an undo drops the edits that could have
 * been redone.
 */
public class TextViewUndoRedo {
    private final TextView mTextView;
    private final List<Edit> mHistory = new ArrayList<>();
    // How many edits of mHistory are applied to the text now.
    private int mPosition;
    /**
     * Set while undo or redo changes the text, so the watcher does not record that change as a new
     * edit.
     */
    private boolean mIsUndoOrRedo;

    public TextViewUndoRedo(TextView textView) {
        mTextView = textView;
        // Only edits made after this point are recorded.
        mTextView.addTextChangedListener(mTextWatcher);
    }

    public void undo() {
        if (mPosition == 0)
            return;
        // mPosition first moves back one step, so it names the edit being undone.
        Edit edit = mHistory.get(--mPosition);
        replace(edit.start, edit.after, edit.before);
    }

    public void redo() {
        if (mPosition == mHistory.size())
            return;
        Edit edit = mHistory.get(mPosition++);
        replace(edit.start, edit.before, edit.after);
    }

    private void replace(int start, CharSequence oldText, CharSequence newText) {
        Editable text = mTextView.getEditableText();
        mIsUndoOrRedo = true;
        // Example: an edit at start 3 replaced "ab" with "xyz"; undo replaces 3..6 with "ab", and
        // redo replaces 3..5 with "xyz".
        text.replace(start, start + oldText.length(), newText);
        mIsUndoOrRedo = false;
        // The cursor goes to the end of the text just put in.
        Selection.setSelection(text, start + newText.length());
    }

    private final TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence mBefore;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // The replaced text must be kept here; onTextChanged only sees the text after the
            // change.
            if (!mIsUndoOrRedo)
                mBefore = s.subSequence(start, start + count);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mIsUndoOrRedo)
                return;
            // A new edit after an undo drops the edits that could have been redone.
            while (mHistory.size() > mPosition)
                mHistory.remove(mHistory.size() - 1);
            mHistory.add(new Edit(start, mBefore, s.subSequence(start, start + count)));
            mPosition++;
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private static final class Edit {
        final int start;
        final CharSequence before;
        final CharSequence after;

        Edit(int start, CharSequence before, CharSequence after) {
            this.start = start;
            this.before = before;
            this.after = after;
        }
    }
}
