/*
 * Row holder that finds its ParallaxImageView by an id its subclass supplies, and moves that image
 * for the row's current position in the list.
 */
package com.alratix.yuiop.main.mainCalendar.calendar;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 带视差背景图的行
 */
public abstract class ParallaxViewHolder extends RecyclerView.ViewHolder {

    private final ParallaxImageView mBackgroundImage;

    public ParallaxViewHolder(View itemView) {
        super(itemView);
        // getParallaxImageId runs here, before the subclass constructor body has run, so
        // implementations must not depend on subclass fields.
        mBackgroundImage = (ParallaxImageView) itemView.findViewById(getParallaxImageId());
    }

    /**
     * @return 背景图控件的id
     */
    public abstract int getParallaxImageId();

    public ParallaxImageView getBackgroundImage() {
        return mBackgroundImage;
    }

    /**
     * 按行的当前位置移动背景图
     */
    public void animateImage(View list) {
        mBackgroundImage.doTranslate(itemView, list);
    }
}
