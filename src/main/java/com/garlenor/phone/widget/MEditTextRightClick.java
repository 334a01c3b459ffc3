/*
 * EditText that reports taps on its right compound drawable to an IRightOnClick listener.
 * onTouchEvent checks each finger lift against the drawable's horizontal band, calls the listener
 * on a hit, and still passes every event to the normal EditText handling.
 */
package com.garlenor.phone.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 右边编辑框可以点击
 */
public class MEditTextRightClick extends EditText {
    public MEditTextRightClick(Context context) {
        this(context, null);
    }

    public MEditTextRightClick(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MEditTextRightClick(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 is the right drawable in Android's left, top, right, bottom order; with no
            // right drawable, no tap counts.
            if (getCompoundDrawables()[2] != null) {
                // The band runs from the start of the right padding area to the inner edge of the
                // right padding; for example, width 300, paddingRight 10 and total right padding
                // 58 give 242 < x < 290.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight()) && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable && mIRightOnClick != null) {
                    mIRightOnClick.onClick();
                }
            }
        }
        // Always delegating keeps cursor placement and focus working even when the icon was
        // tapped.
        return super.onTouchEvent(event);
    }

    public IRightOnClick mIRightOnClick;

    public IRightOnClick getIRightOnClick() {
        return mIRightOnClick;
    }

    public void setIRightOnClick(IRightOnClick iRightOnClick) {
        mIRightOnClick = iRightOnClick;
    }

    /**
     * 右边出现的点击
     */
    public interface IRightOnClick {
        void onClick();
    }

}
