/*
 * Shifts the image vertically by up to half of how much taller it is than its row. The direction
 * and amount depend on where the row's centre sits within the list's height.
 */
package com.alratix.yuiop.main.mainCalendar.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 月份标题的背景图：比所在行高，随行在列表中的位置上下错开，形成视差
 */
public class ParallaxImageView extends ImageView {

    public ParallaxImageView(Context context) {
        super(context);
    }

    public ParallaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 按所在行在列表里的位置移动图片
     *
     * @param row  图片所在的行
     * @param list 列表
     */
    public void doTranslate(View row, View list) {
        // Example: an image 300 tall in a row 200 tall gives extra 100. A row centred at the list
        // top shifts the image by +50; one centred at the list bottom shifts it by -50.
        int extra = getHeight() - row.getHeight();
        // When there is no room to move, or the list is not measured yet, the image is put back at
        // 0 instead of dividing by zero.
        if (extra <= 0 || list.getHeight() <= 0) {
            reuse();
            return;
        }
        // 行在列表顶部时图片向下错开，在底部时向上错开
        float rowCenter = row.getTop() + row.getHeight() / 2f;
        // Clamping to 0..1 keeps rows that are partly scrolled off from pushing the image past
        // extra/2.
        float ratio = Math.max(0f, Math.min(1f, rowCenter / list.getHeight()));
        setTranslationY(extra * (0.5f - ratio));
    }

    /**
     * 复用前恢复原位
     */
    public void reuse() {
        setTranslationY(0);
    }
}
