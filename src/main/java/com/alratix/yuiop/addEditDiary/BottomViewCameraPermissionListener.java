/*
 * Permission callback: when PermissionUtil calls superPermission, control passes to the bound
 * BottomView's onCameraPermissionGranted. create wraps the given view in a new listener on every
 * call.
 */
package com.alratix.yuiop.addEditDiary;

import com.priromex.phone.common.PermissionUtil;

final class BottomViewCameraPermissionListener implements PermissionUtil.CheckPermListener {
  private final BottomView bottomView;

  private BottomViewCameraPermissionListener(BottomView bottomView) {
    this.bottomView = bottomView;
  }

  public static PermissionUtil.CheckPermListener create(BottomView bottomView) {
    return new BottomViewCameraPermissionListener(bottomView);
  }

  @Override
  public void superPermission() {
    bottomView.onCameraPermissionGranted();
  }
}
