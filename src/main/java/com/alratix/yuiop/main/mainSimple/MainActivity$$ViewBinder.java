/*
 * Binds the nine view fields of MainActivity to views in its layout, and clears them again. The
 * bind method takes each layout id in turn, asks ButterKnife's Finder for the required view inside
 * source, casts it to the field's type and stores it on target. Each lookup and cast is passed a
 * "field '…'" description, which ButterKnife uses in the error it raises when a view is missing or
 * has the wrong type. The unbind method sets the same nine fields back to null, so the activity no
 * longer holds those views.
 */
package com.alratix.yuiop.main.mainSimple;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alratix.yuiop.R;

public class MainActivity$$ViewBinder<T extends com.alratix.yuiop.main.mainSimple.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view local is reused for every lookup, and each cast is checked against the same id that
    // found the view.
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.txtEntries, "field 'mTxtEntries'");
    target.mTxtEntries = (TextView) finder.castView(view, R.id.txtEntries, "field 'mTxtEntries'");
    view = finder.findRequiredView(source, R.id.txtDays, "field 'mTxtDays'");
    target.mTxtDays = (TextView) finder.castView(view, R.id.txtDays, "field 'mTxtDays'");
    view = finder.findRequiredView(source, R.id.txtWeek, "field 'mTxtWeek'");
    target.mTxtWeek = (TextView) finder.castView(view, R.id.txtWeek, "field 'mTxtWeek'");
    view = finder.findRequiredView(source, R.id.txtToDay, "field 'mTxtToDay'");
    target.mTxtToDay = (TextView) finder.castView(view, R.id.txtToDay, "field 'mTxtToDay'");
    view = finder.findRequiredView(source, R.id.txtTimeLinCount, "field 'mTxtTimeLinCount'");
    target.mTxtTimeLinCount = (TextView) finder.castView(view, R.id.txtTimeLinCount, "field 'mTxtTimeLinCount'");
    view = finder.findRequiredView(source, R.id.txtPhoneCount, "field 'mTxtPhoneCount'");
    target.mTxtPhoneCount = (TextView) finder.castView(view, R.id.txtPhoneCount, "field 'mTxtPhoneCount'");
    view = finder.findRequiredView(source, R.id.txtTagCount, "field 'mTxtTagCount'");
    target.mTxtTagCount = (TextView) finder.castView(view, R.id.txtTagCount, "field 'mTxtTagCount'");
    view = finder.findRequiredView(source, R.id.txtCollectionCount, "field 'mTxtCollectionCount'");
    target.mTxtCollectionCount = (TextView) finder.castView(view, R.id.txtCollectionCount, "field 'mTxtCollectionCount'");
  }

  /**
   * This must clear every field that bind sets, so a field added to one method needs adding to the
   * other.
   */
  @Override
  public void unbind(T target) {
    target.mProgressBar = null;
    target.mTxtEntries = null;
    target.mTxtDays = null;
    target.mTxtWeek = null;
    target.mTxtToDay = null;
    target.mTxtTimeLinCount = null;
    target.mTxtPhoneCount = null;
    target.mTxtTagCount = null;
    target.mTxtCollectionCount = null;
  }
}
