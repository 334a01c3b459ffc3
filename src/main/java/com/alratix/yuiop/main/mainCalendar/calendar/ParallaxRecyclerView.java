/*
 * Installs a scroll listener on construction. On every scroll event it asks each attached row
 * whose holder is a ParallaxViewHolder to re-place its background image against this list.
 */
package com.alratix.yuiop.main.mainCalendar.calendar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 滚动时移动可见行的视差背景图
 */
public class ParallaxRecyclerView extends RecyclerView {

    public ParallaxRecyclerView(Context context) {
        // Delegating keeps the listener setup in the two-argument constructor only.
        this(context, null);
    }

    public ParallaxRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only children attached right now are visited. Rows with other holder types are
                // skipped.
                for (int i = 0; i < getChildCount(); i++) {
                    ViewHolder holder = getChildViewHolder(getChildAt(i));
                    if (holder instanceof ParallaxViewHolder)
                        ((ParallaxViewHolder) holder).animateImage(ParallaxRecyclerView.this);
                }
            }
        });
    }
}
