/*
 * Binds UpdateMessageActivity's toolbar: bind looks up R.id.toolbar in the source, fails with a
 * message naming mToolbar if it is absent, and stores the cast view, while unbind clears the
 * reference.
 */
package com.alratix.yuiop.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.alratix.yuiop.R;

public class UpdateMessageActivity$$ViewBinder<T extends UpdateMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
  }
}
