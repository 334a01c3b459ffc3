/*
 * Forwards each click, with the clicked view, to the bound BottomView's onSaveClick; create builds
 * a fresh listener for the given BottomView.
 */
package com.alratix.yuiop.addEditDiary;

import android.view.View;

final class BottomViewSaveClickListener implements View.OnClickListener {
  private final BottomView bottomView;

  private BottomViewSaveClickListener(BottomView bottomView) {
    this.bottomView = bottomView;
  }

  public static View.OnClickListener create(BottomView bottomView) {
    return new BottomViewSaveClickListener(bottomView);
  }

  @Override
  public void onClick(View view) {
    bottomView.onSaveClick(view);
  }
}
