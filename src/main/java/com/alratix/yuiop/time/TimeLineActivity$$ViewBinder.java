/*
 * Binds the toolbar and search box of a TimeLineActivity into its mToolbar and mSearch fields. It
 * fails if either view is missing from the layout. On unbind it clears both fields so the activity
 * no longer holds those views.
 */
package com.alratix.yuiop.time;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.alratix.yuiop.R;
import com.quinny898.library.persistentsearch.SearchBox;

public class TimeLineActivity$$ViewBinder<T extends com.alratix.yuiop.time.TimeLineActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.searchbox, "field 'mSearch'");
    target.mSearch = finder.castView(view, R.id.searchbox, "field 'mSearch'");
  }

  /**
   * Clears both fields so the activity stops holding references to the views.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mSearch = null;
  }
}
