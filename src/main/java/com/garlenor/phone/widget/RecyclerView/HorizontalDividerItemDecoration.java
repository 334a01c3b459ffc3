/*
 * Draws a horizontal line under list items. getItemOffsets reserves mSize pixels below each item
 * that gets a divider, and onDraw paints a rectangle of that height into the reserved space. Both
 * use hasDivider, so the space and the drawing agree. Instances can only be made by the Builder,
 * which holds the color, the thickness and whether the last item also gets a line.
 */
package com.garlenor.phone.widget.RecyclerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表的横向分割线
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mSize;
    private final boolean mShowLastDivider;

    private HorizontalDividerItemDecoration(Builder builder) {
        mPaint.setColor(builder.mColor);
        mSize = builder.mSize;
        mShowLastDivider = builder.mShowLastDivider;
    }

    /**
     * Items without an adapter position, such as views being removed, get no divider. Every other
     * item gets one except the last, unless mShowLastDivider is set: with 5 items, positions 0 to
     * 3 get one and 4 does not. Expects the RecyclerView to have an adapter.
     */
    private boolean hasDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION)
            return false;
        return mShowLastDivider || position < parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent) ? mSize : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent))
                continue;
            // Adding translationY makes the line move with the item while it is animated.
            int top = child.getBottom() + (int) child.getTranslationY();
            c.drawRect(left, top, right, top + mSize, mPaint);
        }
    }

    public static class Builder {
        private final Context mContext;
        private int mColor = 0x1F000000;
        /**
         * Thickness in pixels; it stays 1 unless sizeResId is called.
         */
        private int mSize = 1;
        private boolean mShowLastDivider = false;

        public Builder(Context context) {
            mContext = context;
        }

        /** 最后一行也显示分割线 */
        public Builder showLastDivider() {
            mShowLastDivider = true;
            return this;
        }

        public Builder color(int color) {
            mColor = color;
            return this;
        }

        public Builder sizeResId(int sizeId) {
            // Resolves the dimension to whole pixels, the unit that getItemOffsets and onDraw work
            // in.
            mSize = mContext.getResources().getDimensionPixelSize(sizeId);
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
