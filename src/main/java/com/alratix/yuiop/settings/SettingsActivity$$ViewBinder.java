/*
 * Binds the nine views of the settings screen onto the target activity's fields by id and releases
 * them again. bind resolves each id with findRequiredView and casts the view to the field's
 * declared type, such as CollapsingToolbarLayout or RevealColorView. unbind nulls the same nine
 * fields.
 */
package com.alratix.yuiop.settings;

import android.view.View;

import butterknife.ButterKnife;

import com.alratix.yuiop.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class SettingsActivity$$ViewBinder<T extends com.alratix.yuiop.settings.SettingsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup requires its id to be present in the layout the activity inflated beforehand; a
   * missing id fails the whole bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'");
    target.mCollapsingToolbar = finder.castView(view, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.txtLockTitle, "field 'mTxtLockTitle'");
    target.mTxtLockTitle = finder.castView(view, R.id.txtLockTitle, "field 'mTxtLockTitle'");
    view = finder.findRequiredView(source, R.id.rlLock, "field 'mRlLock'");
    target.mRlLock = finder.castView(view, R.id.rlLock, "field 'mRlLock'");
    view = finder.findRequiredView(source, R.id.rlLogin, "field 'mRlLogin'");
    target.mRlLogin = finder.castView(view, R.id.rlLogin, "field 'mRlLogin'");
    view = finder.findRequiredView(source, R.id.rlUpdateMessage, "field 'mRlUpdateMessage'");
    target.mRlUpdateMessage = finder.castView(view, R.id.rlUpdateMessage, "field 'mRlUpdateMessage'");
    view = finder.findRequiredView(source, R.id.rlMainStyle, "field 'mRlMainStyle'");
    target.mRlMainStyle = finder.castView(view, R.id.rlMainStyle, "field 'mRlMainStyle'");
    view = finder.findRequiredView(source, R.id.llMain, "field 'mLlMain'");
    target.mLlMain = finder.castView(view, R.id.llMain, "field 'mLlMain'");
    view = finder.findRequiredView(source, R.id.reveal, "field 'mReveal'");
    target.mReveal = finder.castView(view, R.id.reveal, "field 'mReveal'");
  }

  /**
   * After this, every bound field is null, so listeners that still run must not touch them.
   */
  @Override public void unbind(T target) {
    target.mCollapsingToolbar = null;
    target.mToolbar = null;
    target.mTxtLockTitle = null;
    target.mRlLock = null;
    target.mRlLogin = null;
    target.mRlUpdateMessage = null;
    target.mRlMainStyle = null;
    target.mLlMain = null;
    target.mReveal = null;
  }
}
