/*
 * Draws a vertical index of 27 labels, A to Z and #, in equal bands down the view's height. A
 * touch maps its y position to a band. When the band changes, the view stores the choice, shows
 * the label in the attached TextView and tells the listener. Lifting or cancelling the touch
 * clears the choice and hides the TextView. onDraw paints the chosen band blue and the others dark
 * grey.
 */
package com.priromex.phone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧A-Z字母索引条：按下或滑过某个字母时通知监听器，并在中间的TextView中显示该字母
 */
public class MyLetterSortView extends View {

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener mOnTouchingLetterChangedListener;
    private TextView mTextView; // 中间显示当前字母
    /**
     * -1 means nothing is chosen. Keeping the last index means moving within one band fires the
     * listener only once.
     */
    private int mChoose = -1; // 当前选中的字母
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyLetterSortView(Context context) {
        this(context, null);
    }

    public MyLetterSortView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyLetterSortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 12sp is turned into pixels, so the labels scale with the user's font size setting.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mOnTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Band height: a 540 px view gives 20 px per label.
        float height = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.BLUE : Color.DKGRAY);
            // Labels are centred across the view, with the baseline at three quarters of the band;
            // band 2 of 20 px draws at 55.
            canvas.drawText(LETTERS[i], getWidth() / 2f, height * i + height * 0.75f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For y 110 in a 540 px view, 110/540*27 = 5.5 truncates to 5, which is F. A touch at or
        // below the bottom edge gives 27 or more, and the range check below skips it.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                if (mTextView != null) {
                    mTextView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // Covers DOWN and MOVE, and the listener fires only when the band really changes.
                if (index != mChoose && index >= 0 && index < LETTERS.length) {
                    mChoose = index;
                    if (mTextView != null) {
                        mTextView.setText(LETTERS[index]);
                        mTextView.setVisibility(View.VISIBLE);
                    }
                    if (mOnTouchingLetterChangedListener != null) {
                        mOnTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                }
                break;
        }
        // Redraws on every event so the highlight follows mChoose.
        invalidate();
        // Returning true keeps the following move and up events coming to this view.
        return true;
    }

    /**
     * 字母变化的监听
     */
    public interface OnTouchingLetterChangedListener {
        /**
         * Receives the label string from LETTERS, such as "A" or "#".
         */
        void onTouchingLetterChanged(String s);
    }
}
