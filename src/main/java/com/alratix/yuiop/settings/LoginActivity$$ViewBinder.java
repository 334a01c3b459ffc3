/*
 * Binds the three login-screen image views into a LoginActivity by resource id, and clears them
 * again on unbind. Call bind before these fields are read; unbind sets each one back to null.
 */
package com.alratix.yuiop.settings;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alratix.yuiop.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a missing
    // view shows up at bind time.
    view = finder.findRequiredView(source, R.id.imgQQ, "field 'mImgQQ'");
    target.mImgQQ = finder.castView(view, R.id.imgQQ, "field 'mImgQQ'");
    view = finder.findRequiredView(source, R.id.imgAccount, "field 'mImgAccount'");
    target.mImgAccount = finder.castView(view, R.id.imgAccount, "field 'mImgAccount'");
    view = finder.findRequiredView(source, R.id.imgPassword, "field 'mImgPassword'");
    target.mImgPassword = finder.castView(view, R.id.imgPassword, "field 'mImgPassword'");
  }

  @Override public void unbind(T target) {
    target.mImgQQ = null;
    target.mImgAccount = null;
    target.mImgPassword = null;
  }
}
