/*
 * Makes a shared-element transition start its text at the other screen's size and start padding
 * and end at this screen's own. onSharedElementStart picks the first TextView among the shared
 * views, saves its current size and padding as the targets, and applies the initial values.
 * onSharedElementEnd applies the targets again and lays the view out at once. The start callback
 * has to run first, because it picks the view and the targets that the end callback uses.
 */
package com.priromex.phone.widget;

import android.support.v4.app.SharedElementCallback;
import android.support.v4.view.ViewCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * 共享元素转场时，文字从起始页面的字号和左边距过渡到本页面的字号和左边距
 */
public class TextSharedElementCallback extends SharedElementCallback {

    private final int mInitialTextSize;
    private final int mInitialPaddingStart;
    private float mTargetTextSize;
    private int mTargetPaddingStart;
    private TextView mTextView;

    /**
     * @param initialTextSize     起始页面的字号（px）
     * @param initialPaddingStart 起始页面的左边距（px）
     */
    public TextSharedElementCallback(int initialTextSize, int initialPaddingStart) {
        mInitialTextSize = initialTextSize;
        mInitialPaddingStart = initialPaddingStart;
    }

    @Override
    public void onSharedElementStart(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
        // Only the first TextView found is changed. When there is none, both callbacks do nothing.
        mTextView = findTextView(sharedElements);
        if (mTextView == null) {
            return;
        }
        // getTextSize returns pixels, and setTextAndPadding passes them back with COMPLEX_UNIT_PX,
        // so the target size is restored exactly.
        mTargetTextSize = mTextView.getTextSize();
        mTargetPaddingStart = ViewCompat.getPaddingStart(mTextView);
        setTextAndPadding(mInitialTextSize, mInitialPaddingStart);
    }

    @Override
    public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
        if (mTextView == null) {
            return;
        }
        setTextAndPadding(mTargetTextSize, mTargetPaddingStart);
        // 立即按新的字号重新布局，转场才能取到最终的大小
        int widthSpec = View.MeasureSpec.makeMeasureSpec(mTextView.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(mTextView.getHeight(), View.MeasureSpec.EXACTLY);
        mTextView.measure(widthSpec, heightSpec);
        // Uses the same bounds, so the position stays while the text is laid out again at its new
        // size.
        mTextView.layout(mTextView.getLeft(), mTextView.getTop(), mTextView.getRight(), mTextView.getBottom());
    }

    private void setTextAndPadding(float textSize, int paddingStart) {
        // Passing PX avoids the sp default of the one-argument setTextSize, which would scale the
        // size again by the font setting.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Only the start padding changes, and top, end and bottom keep their values.
        ViewCompat.setPaddingRelative(mTextView, paddingStart, mTextView.getPaddingTop(),
                ViewCompat.getPaddingEnd(mTextView), mTextView.getPaddingBottom());
    }

    private TextView findTextView(List<View> sharedElements) {
        for (View view : sharedElements) {
            if (view instanceof TextView) {
                return (TextView) view;
            }
        }
        return null;
    }
}
