/*
 * Dialog item listener that forwards the dialog and the chosen index which, untouched, to the
 * bound BottomView's onStationarySheetItemClick. create builds one new instance per call.
 */
package com.alratix.yuiop.addEditDiary;

import android.content.DialogInterface;

final class BottomViewStationarySheetListener implements DialogInterface.OnClickListener {
  private final BottomView bottomView;

  private BottomViewStationarySheetListener(BottomView bottomView) {
    this.bottomView = bottomView;
  }

  public static DialogInterface.OnClickListener create(BottomView bottomView) {
    return new BottomViewStationarySheetListener(bottomView);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    bottomView.onStationarySheetItemClick(dialog, which);
  }
}
