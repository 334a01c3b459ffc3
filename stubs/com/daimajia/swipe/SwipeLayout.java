/*
 * Stand-in for com.daimajia.swipe.SwipeLayout (the AndroidSwipeLayout library, not served by the registry).
 * Own small implementation with the members the app calls: the last child is the surface, the views added
 * with addDrag are pulled out beside it when the surface is dragged sideways.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.EnumMap;
import java.util.Map;

/**
 * Drags only sideways: views added for the Top or Bottom edge are stored but never laid out or
 * shown, unlike the library, which also swipes vertically.
 */
public class SwipeLayout extends FrameLayout {

    public enum ShowMode {LayDown, PullOut}

    public enum DragEdge {Left, Top, Right, Bottom}

    private final Map<DragEdge, View> mDrags = new EnumMap<>(DragEdge.class);
    private ShowMode mShowMode = ShowMode.PullOut;
    /** horizontal offset of the surface: below 0 shows the right edge view, above 0 the left one */
    private int mOffset;
    private float mDownX, mDownY;
    private int mDownOffset;
    private boolean mDragging;
    private final int mTouchSlop;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public void setShowMode(ShowMode mode) {
        mShowMode = mode;
        requestLayout();
    }

    public ShowMode getShowMode() {
        return mShowMode;
    }

    public void addDrag(DragEdge dragEdge, View child) {
        mDrags.put(dragEdge, child);
        requestLayout();
    }

    public boolean isOpen() {
        return mOffset != 0;
    }

    public void open() {
        View right = mDrags.get(DragEdge.Right);
        View left = mDrags.get(DragEdge.Left);
        // The offset jumps straight to its end value, where the library's open() and close() slide
        // the surface there smoothly.
        setOffset(right != null ? -right.getWidth() : left != null ? left.getWidth() : 0);
    }

    public void close() {
        setOffset(0);
    }

    private void setOffset(int offset) {
        View right = mDrags.get(DragEdge.Right);
        View left = mDrags.get(DragEdge.Left);
        int min = right == null ? 0 : -right.getWidth();
        int max = left == null ? 0 : left.getWidth();
        mOffset = Math.max(min, Math.min(max, offset));
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, h = b - t;
        View surface = getSurfaceView();
        if (surface == null)
            return;
        View shown = mOffset < 0 ? mDrags.get(DragEdge.Right) : mOffset > 0 ? mDrags.get(DragEdge.Left) : null;
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            if (child != shown) // hidden behind the surface
                child.layout(0, 0, child.getMeasuredWidth(), h);
        }
        surface.layout(mOffset, 0, mOffset + w, h);
        if (shown != null) {
            int cw = shown.getMeasuredWidth();
            if (mOffset < 0) {
                int left = mShowMode == ShowMode.PullOut ? mOffset + w : w - cw;
                shown.layout(left, 0, left + cw, h);
            } else {
                int left = mShowMode == ShowMode.PullOut ? mOffset - cw : 0;
                shown.layout(left, 0, left + cw, h);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownOffset = mOffset;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX, dy = ev.getY() - mDownY;
                if (!mDrags.isEmpty() && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return !mDrags.isEmpty();
            case MotionEvent.ACTION_MOVE:
                setOffset(mDownOffset + (int) (ev.getX() - mDownX));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                View shown = mOffset < 0 ? mDrags.get(DragEdge.Right) : mDrags.get(DragEdge.Left);
                // On release only the distance counts: past half the edge view's width the row
                // snaps open, otherwise it closes, while the library also weighs how fast the
                // finger was moving.
                if (shown != null && Math.abs(mOffset) > shown.getWidth() / 2)
                    setOffset(mOffset < 0 ? -shown.getWidth() : shown.getWidth());
                else
                    close();
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
