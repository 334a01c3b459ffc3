package com.alratix.yuiop.addEditDiary;

import android.view.View;

/**
 * Click listener that forwards every click to the bound BottomView's onMapClick;
 * each factory call returns a new instance holding that view.
 */
final class BottomViewMapClickListener implements View.OnClickListener {
    private final BottomView bottomView;

    private BottomViewMapClickListener(BottomView bottomView) {
        this.bottomView = bottomView;
    }

    /**
     * This returns the interface type, so callers never depend on this class.
     */
    public static View.OnClickListener create(BottomView bottomView) {
        return new BottomViewMapClickListener(bottomView);
    }

    @Override
    public void onClick(View view) {
        // This runs on the main thread, where Android delivers view clicks.
        this.bottomView.onMapClick(view);
    }
}
