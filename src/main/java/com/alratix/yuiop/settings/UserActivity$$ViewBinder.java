/*
 * ButterKnife binder for UserActivity. bind looks up each of the eight views by id in source,
 * casts it to the field's type and assigns it to the matching field of the target. unbind sets
 * those same fields back to null.
 */
package com.alratix.yuiop.settings;

import android.view.View;

import butterknife.ButterKnife;

import com.alratix.yuiop.R;

/**
 * T may be UserActivity or a subclass; the fields are assigned directly, so they cannot be private
 * in the activity.
 */
public class UserActivity$$ViewBinder<T extends UserActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the given field description when an id is absent, so every
        // id here must exist in the inflated layout.
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'");
        target.mCollapsingToolbarLayout = finder.castView(view, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'");
        view = finder.findRequiredView(source, R.id.cimgHeadPortrait, "field 'mCimgHeadPortrait'");
        target.mCimgHeadPortrait = finder.castView(view, R.id.cimgHeadPortrait, "field 'mCimgHeadPortrait'");
        view = finder.findRequiredView(source, R.id.rlUserExit, "field 'mRlUserExit'");
        target.mRlUserExit = finder.castView(view, R.id.rlUserExit, "field 'mRlUserExit'");
        view = finder.findRequiredView(source, R.id.rlUpload, "field 'mRlUpload'");
        target.mRlUpload = finder.castView(view, R.id.rlUpload, "field 'mRlUpload'");
        view = finder.findRequiredView(source, R.id.pgbUpload, "field 'mPgbUpload'");
        target.mPgbUpload = finder.castView(view, R.id.pgbUpload, "field 'mPgbUpload'");
        view = finder.findRequiredView(source, R.id.txtUploadMessage, "field 'mTxtUploadMessage'");
        target.mTxtUploadMessage = finder.castView(view, R.id.txtUploadMessage, "field 'mTxtUploadMessage'");
        view = finder.findRequiredView(source, R.id.fbtnEdit, "field 'mFbtnEdit'");
        target.mFbtnEdit = finder.castView(view, R.id.fbtnEdit, "field 'mFbtnEdit'");
    }

    /**
     * Clears every field that bind set, so the target no longer holds references to its views
     * after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mCollapsingToolbarLayout = null;
        target.mCimgHeadPortrait = null;
        target.mRlUserExit = null;
        target.mRlUpload = null;
        target.mPgbUpload = null;
        target.mTxtUploadMessage = null;
        target.mFbtnEdit = null;
    }
}
