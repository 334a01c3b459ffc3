/*
 * Sends each click to BottomView.showViewHideAll, also used by the colors and face listeners, so
 * the clicked view is the only input that differs.
 */
package com.alratix.yuiop.addEditDiary;

import android.view.View;

final class BottomViewSizesClickListener implements View.OnClickListener {
  private final BottomView bottomView;

  private BottomViewSizesClickListener(BottomView bottomView) {
    this.bottomView = bottomView;
  }

  public static View.OnClickListener create(BottomView bottomView) {
    return new BottomViewSizesClickListener(bottomView);
  }

  @Override
  public void onClick(View view) {
    bottomView.showViewHideAll(view);
  }
}
