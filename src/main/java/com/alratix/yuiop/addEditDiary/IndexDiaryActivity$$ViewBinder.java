/*
 * Wires a screen's views into the fields of an IndexDiaryActivity and clears them again. The bind
 * method looks up each layout id in the given source and assigns the cast view to the matching
 * field, one id per field. The unbind method sets the same fields back to null. ButterKnife.bind
 * on the activity fills these fields through a Finder, so bind must run after the layout has been
 * set, or the lookups find nothing.
 */
package com.alratix.yuiop.addEditDiary;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alratix.yuiop.R;

import org.apmem.tools.layouts.FlowLayout;

/**
 * The type parameter allows the same binder to fill any subclass of the activity, because only the
 * inherited package-visible fields are written.
 */
public class IndexDiaryActivity$$ViewBinder<T extends com.alratix.yuiop.addEditDiary.IndexDiaryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted "field '…'" text passed with each lookup is only a description that ButterKnife
   * puts in the exception message when the id is absent or the view has the wrong type. Every
   * lookup here is required, so a layout without one of these ids fails the whole bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines reuses the single view variable: find the view by id, then cast it to the
    // field's declared type, here Toolbar.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.appbar, "field 'mAppBarLayout'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'");
    target.mCollapsingToolbarLayout = finder.castView(view, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.fab, "field 'mFab'");
    target.mFab = finder.castView(view, R.id.fab, "field 'mFab'");
    view = finder.findRequiredView(source, R.id.fabBottom, "field 'mFabBottom'");
    target.mFabBottom = finder.castView(view, R.id.fabBottom, "field 'mFabBottom'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.rlBottom, "field 'mRlBottom'");
    target.mRlBottom = finder.castView(view, R.id.rlBottom, "field 'mRlBottom'");
    view = finder.findRequiredView(source, R.id.imgPhoto, "field 'mImgPhoto'");
    target.mImgPhoto = finder.castView(view, R.id.imgPhoto, "field 'mImgPhoto'");
    view = finder.findRequiredView(source, R.id.imgAddFunctionOneStationary, "field 'mImgAddFunctionOneStationary'");
    target.mImgAddFunctionOneStationary = finder.castView(view, R.id.imgAddFunctionOneStationary, "field 'mImgAddFunctionOneStationary'");
    view = finder.findRequiredView(source, R.id.imgAddFunctionOneStarred, "field 'mImgAddFunctionOneStarred'");
    target.mImgAddFunctionOneStarred = finder.castView(view, R.id.imgAddFunctionOneStarred, "field 'mImgAddFunctionOneStarred'");
    view = finder.findRequiredView(source, R.id.imgAddFunctionOneVideo, "field 'mImgAddFunctionOneVideo'");
    target.mImgAddFunctionOneVideo = finder.castView(view, R.id.imgAddFunctionOneVideo, "field 'mImgAddFunctionOneVideo'");
    view = finder.findRequiredView(source, R.id.imgAddFunctionOneMic, "field 'mImgAddFunctionOneMic'");
    target.mImgAddFunctionOneMic = finder.castView(view, R.id.imgAddFunctionOneMic, "field 'mImgAddFunctionOneMic'");
    view = finder.findRequiredView(source, R.id.imgWeather, "field 'mImgWeather'");
    target.mImgWeather = finder.castView(view, R.id.imgWeather, "field 'mImgWeather'");
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'mTxtTitle'");
    target.mTxtTitle = finder.castView(view, R.id.txtTitle, "field 'mTxtTitle'");
    view = finder.findRequiredView(source, R.id.txtContent, "field 'mTxtContent'");
    target.mTxtContent = finder.castView(view, R.id.txtContent, "field 'mTxtContent'");
    view = finder.findRequiredView(source, R.id.txtTime, "field 'mTxtTime'");
    target.mTxtTime = finder.castView(view, R.id.txtTime, "field 'mTxtTime'");
    view = finder.findRequiredView(source, R.id.txtDay, "field 'mTxtDay'");
    target.mTxtDay = finder.castView(view, R.id.txtDay, "field 'mTxtDay'");
    view = finder.findRequiredView(source, R.id.txtDate, "field 'mTxtDate'");
    target.mTxtDate = finder.castView(view, R.id.txtDate, "field 'mTxtDate'");
    view = finder.findRequiredView(source, R.id.txtAddress, "field 'mTxtAddress'");
    target.mTxtAddress = finder.castView(view, R.id.txtAddress, "field 'mTxtAddress'");
    // The tag container is a third-party FlowLayout, so the layout must declare that same class
    // for this cast to succeed.
    view = finder.findRequiredView(source, R.id.flowLayoutTag, "field 'mFlowLayoutTag'");
    target.mFlowLayoutTag = finder.castView(view, R.id.flowLayoutTag, "field 'mFlowLayoutTag'");
  }

  /**
   * Nulls exactly the fields that bind assigned, so the activity holds no view references after
   * unbinding. Fields that are read after this would be null.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mAppBarLayout = null;
    target.mCollapsingToolbarLayout = null;
    target.mFab = null;
    target.mFabBottom = null;
    target.mProgressBar = null;
    target.mRlBottom = null;
    target.mImgPhoto = null;
    target.mImgAddFunctionOneStationary = null;
    target.mImgAddFunctionOneStarred = null;
    target.mImgAddFunctionOneVideo = null;
    target.mImgAddFunctionOneMic = null;
    target.mImgWeather = null;
    target.mTxtTitle = null;
    target.mTxtContent = null;
    target.mTxtTime = null;
    target.mTxtDay = null;
    target.mTxtDate = null;
    target.mTxtAddress = null;
    target.mFlowLayoutTag = null;
  }
}
