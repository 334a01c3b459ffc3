/*
 * SweetAlertDialog button listener that only cancels the dialog it is attached to and never
 * touches BottomView. create hands every caller the same object.
 */
package com.alratix.yuiop.addEditDiary;

import cn.pedant.SweetAlert.SweetAlertDialog;

final class BottomViewClearCancelListener implements SweetAlertDialog.OnSweetClickListener {
  // Stateless, so one shared instance is enough
  private static final BottomViewClearCancelListener instance = new BottomViewClearCancelListener();

  private BottomViewClearCancelListener() {}

  public static SweetAlertDialog.OnSweetClickListener create() {
    return instance;
  }

  @Override
  public void onClick(SweetAlertDialog dialog) {
    dialog.cancel();
  }
}
