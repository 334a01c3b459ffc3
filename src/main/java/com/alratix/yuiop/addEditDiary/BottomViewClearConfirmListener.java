/*
 * SweetAlertDialog button listener that passes the clicked dialog itself, not a view, to the bound
 * BottomView's onClearConfirmed. create returns a new listener on each call.
 */
package com.alratix.yuiop.addEditDiary;

import cn.pedant.SweetAlert.SweetAlertDialog;

final class BottomViewClearConfirmListener implements SweetAlertDialog.OnSweetClickListener {
  private final BottomView bottomView;

  private BottomViewClearConfirmListener(BottomView bottomView) {
    this.bottomView = bottomView;
  }

  public static SweetAlertDialog.OnSweetClickListener create(BottomView bottomView) {
    return new BottomViewClearConfirmListener(bottomView);
  }

  @Override
  public void onClick(SweetAlertDialog dialog) {
    bottomView.onClearConfirmed(dialog);
  }
}
