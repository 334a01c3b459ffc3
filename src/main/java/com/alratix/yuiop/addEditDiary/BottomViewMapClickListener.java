package com.alratix.yuiop.addEditDiary;

import android.view.View;

/**
 * Click listener that forwards every click to the bound BottomView's onMapClick;
 * each factory call returns a new instance holding that view.
 */
final /* synthetic */ class BottomViewMapClickListener implements View.OnClickListener {
    private final BottomView arg$1;

    private BottomViewMapClickListener(BottomView bottomView) {
        this.arg$1 = bottomView;
    }

    public static View.OnClickListener create(BottomView bottomView) {
        return new BottomViewMapClickListener(bottomView);
    }

    @Override
    public void onClick(View view) {
        this.arg$1.onMapClick(view);
    }
}
