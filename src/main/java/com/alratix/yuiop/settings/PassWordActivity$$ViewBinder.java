/*
 * Binds the four views of the password screen onto the target activity's fields by id and clears
 * them again. bind looks up each view with findRequiredView and casts it to the field's type;
 * unbind nulls the same four fields.
 */
package com.alratix.yuiop.settings;

import android.view.View;

import butterknife.ButterKnife;

import com.alratix.yuiop.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class PassWordActivity$$ViewBinder<T extends com.alratix.yuiop.settings.PassWordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Butter Knife's findRequiredView fails when an id is absent from the inflated layout, so every
   * one of these ids must exist in the layout that the activity set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.btnEdit, "field 'mBtnEdit'");
    target.mBtnEdit = finder.castView(view, R.id.btnEdit, "field 'mBtnEdit'");
    view = finder.findRequiredView(source, R.id.etxtPassWord, "field 'mEtxtPassWord'");
    target.mEtxtPassWord = finder.castView(view, R.id.etxtPassWord, "field 'mEtxtPassWord'");
    view = finder.findRequiredView(source, R.id.etxtPassWord2, "field 'mEtxtPassWord2'");
    target.mEtxtPassWord2 = finder.castView(view, R.id.etxtPassWord2, "field 'mEtxtPassWord2'");
  }

  /**
   * Nulling the fields drops the activity's references to its views; any use of them after this
   * point sees null.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mBtnEdit = null;
    target.mEtxtPassWord = null;
    target.mEtxtPassWord2 = null;
  }
}
