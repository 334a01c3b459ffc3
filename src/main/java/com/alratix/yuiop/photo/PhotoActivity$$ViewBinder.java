/*
 * Looks up the activity's toolbar and photo list by resource id and casts each into its field,
 * then clears both fields to null on unbind.
 */
package com.alratix.yuiop.photo;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.alratix.yuiop.R;

public class PhotoActivity$$ViewBinder<T extends com.alratix.yuiop.photo.PhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is used in ButterKnife's error message if the view is missing
    // from source or has the wrong type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rlPhoto, "field 'mRlPhoto'");
    target.mRlPhoto = finder.castView(view, R.id.rlPhoto, "field 'mRlPhoto'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mRlPhoto = null;
  }
}
