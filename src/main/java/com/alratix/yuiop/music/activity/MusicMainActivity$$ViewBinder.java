/*
 * Copies the activity's views onto its fields and clears them again. bind looks up each of
 * nineteen ids in the given source, casts the found view to the field's declared type and assigns
 * it to the target. unbind sets the same nineteen fields back to null. Each lookup-and-cast pair
 * uses the same id and field description, so an error message names the field that could not be
 * bound.
 */
package com.alratix.yuiop.music.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alratix.yuiop.R;

/**
 * T is bounded by MusicMainActivity, which lets the binder assign that class's package-visible
 * fields directly.
 */
public class MusicMainActivity$$ViewBinder<T extends com.alratix.yuiop.music.activity.MusicMainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required. findRequiredView fails with an error carrying the quoted field
   * description when the id is absent from source, and castView fails the same way when the view
   * is not the field's type. Binding therefore stops at the first bad id, and the fields after it
   * stay unset.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tabLayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.mainDrawerLayout, "field 'mMainDrawerLayout'");
    target.mMainDrawerLayout = finder.castView(view, R.id.mainDrawerLayout, "field 'mMainDrawerLayout'");
    view = finder.findRequiredView(source, R.id.main, "field 'mMain'");
    target.mMain = finder.castView(view, R.id.main, "field 'mMain'");
    view = finder.findRequiredView(source, R.id.imgPlay2, "field 'mImgPlay2'");
    target.mImgPlay2 = finder.castView(view, R.id.imgPlay2, "field 'mImgPlay2'");
    view = finder.findRequiredView(source, R.id.imgAddPlay, "field 'mImgAddPlay'");
    target.mImgAddPlay = finder.castView(view, R.id.imgAddPlay, "field 'mImgAddPlay'");
    view = finder.findRequiredView(source, R.id.imgPlay, "field 'mImgPlay'");
    target.mImgPlay = finder.castView(view, R.id.imgPlay, "field 'mImgPlay'");
    view = finder.findRequiredView(source, R.id.imgPlayPrevious, "field 'mImgPlayPrevious'");
    target.mImgPlayPrevious = finder.castView(view, R.id.imgPlayPrevious, "field 'mImgPlayPrevious'");
    view = finder.findRequiredView(source, R.id.imgPlayNext, "field 'mImgPlayNext'");
    target.mImgPlayNext = finder.castView(view, R.id.imgPlayNext, "field 'mImgPlayNext'");
    view = finder.findRequiredView(source, R.id.imgFavorite, "field 'mImgFavorite'");
    target.mImgFavorite = finder.castView(view, R.id.imgFavorite, "field 'mImgFavorite'");
    view = finder.findRequiredView(source, R.id.imgMove, "field 'mImgMove'");
    target.mImgMove = finder.castView(view, R.id.imgMove, "field 'mImgMove'");
    // The layout id is spelled txtMusicname while the field is mTxtMusicName; the description
    // string follows the field, not the id.
    view = finder.findRequiredView(source, R.id.txtMusicname, "field 'mTxtMusicName'");
    target.mTxtMusicName = finder.castView(view, R.id.txtMusicname, "field 'mTxtMusicName'");
    view = finder.findRequiredView(source, R.id.txtArtist, "field 'mTxtArtist'");
    target.mTxtArtist = finder.castView(view, R.id.txtArtist, "field 'mTxtArtist'");
    // The id imgHeadIcon feeds the field mHeadIcon, so searching by either name alone misses the
    // pair.
    view = finder.findRequiredView(source, R.id.imgHeadIcon, "field 'mHeadIcon'");
    target.mHeadIcon = finder.castView(view, R.id.imgHeadIcon, "field 'mHeadIcon'");
    view = finder.findRequiredView(source, R.id.imgIconBig, "field 'mImgIconBig'");
    target.mImgIconBig = finder.castView(view, R.id.imgIconBig, "field 'mImgIconBig'");
    view = finder.findRequiredView(source, R.id.txtPosition, "field 'mTxtPosition'");
    target.mTxtPosition = finder.castView(view, R.id.txtPosition, "field 'mTxtPosition'");
    view = finder.findRequiredView(source, R.id.txtDuration, "field 'mTxtDuration'");
    target.mTxtDuration = finder.castView(view, R.id.txtDuration, "field 'mTxtDuration'");
    // The seek bar is bound as a plain ProgressBar to match the field type, so castView accepts
    // any ProgressBar subclass the layout uses.
    view = finder.findRequiredView(source, R.id.pbPlaybackSeekbar, "field 'mPbPlaybackSeekbar'");
    target.mPbPlaybackSeekbar = finder.castView(view, R.id.pbPlaybackSeekbar, "field 'mPbPlaybackSeekbar'");
    view = finder.findRequiredView(source, R.id.navigation_view, "field 'mNavigationView'");
    target.mNavigationView = finder.castView(view, R.id.navigation_view, "field 'mNavigationView'");
  }

  /**
   * Only drops the field references; the views and any listeners set on them are left as they are.
   */
  @Override public void unbind(T target) {
    target.mTabLayout = null;
    target.mToolbar = null;
    target.mMainDrawerLayout = null;
    target.mMain = null;
    target.mImgPlay2 = null;
    target.mImgAddPlay = null;
    target.mImgPlay = null;
    target.mImgPlayPrevious = null;
    target.mImgPlayNext = null;
    target.mImgFavorite = null;
    target.mImgMove = null;
    target.mTxtMusicName = null;
    target.mTxtArtist = null;
    target.mHeadIcon = null;
    target.mImgIconBig = null;
    target.mTxtPosition = null;
    target.mTxtDuration = null;
    target.mPbPlaybackSeekbar = null;
    target.mNavigationView = null;
  }
}
