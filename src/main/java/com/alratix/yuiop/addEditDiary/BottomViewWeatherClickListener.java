package com.alratix.yuiop.addEditDiary;

import android.view.View;

/**
 * Click listener that forwards every click to the bound BottomView's onWeatherClick;
 * each factory call returns a new instance holding that view.
 */
final /* synthetic */ class BottomViewWeatherClickListener implements View.OnClickListener {
    private final BottomView arg$1;

    private BottomViewWeatherClickListener(BottomView bottomView) {
        this.arg$1 = bottomView;
    }

    public static View.OnClickListener create(BottomView bottomView) {
        return new BottomViewWeatherClickListener(bottomView);
    }

    @Override
    public void onClick(View view) {
        this.arg$1.onWeatherClick(view);
    }
}
