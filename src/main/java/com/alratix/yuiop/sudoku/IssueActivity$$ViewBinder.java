/*
 * Binds IssueActivity's toolbar and issue list: bind looks up each required view by ID, raising an
 * error that names the field if one is missing, and casts it into the matching field; unbind nulls
 * both fields.
 */
package com.alratix.yuiop.sudoku;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.alratix.yuiop.R;

public class IssueActivity$$ViewBinder<T extends IssueActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rlIssue, "field 'mRlIssue'");
    target.mRlIssue = finder.castView(view, R.id.rlIssue, "field 'mRlIssue'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mRlIssue = null;
  }
}
