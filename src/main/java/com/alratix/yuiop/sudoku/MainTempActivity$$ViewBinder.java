/*
 * Looks up the toolbar and the sudoku list views in the source, casts them and stores them in
 * MainTempActivity's mToolbar and mSudokulist fields; unbind sets both fields back to null.
 */
package com.alratix.yuiop.sudoku;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.alratix.yuiop.R;

public class MainTempActivity$$ViewBinder<T extends MainTempActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string names the target field, so the Finder's messages about this view point to
    // that field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.Sudokulist, "field 'mSudokulist'");
    target.mSudokulist = finder.castView(view, R.id.Sudokulist, "field 'mSudokulist'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mSudokulist = null;
  }
}
