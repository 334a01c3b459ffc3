/*
 * Connects the views of an AddActivity layout to the activity's fields and releases them again.
 * bind looks up each of the eight views by its resource id in source, casts it to the field's type
 * and stores it on target; the quoted field name is the text used when a view is missing or has
 * the wrong type. unbind sets the same eight fields back to null so the activity no longer holds
 * its views. bind must run before any of these fields is read.
 */
package com.alratix.yuiop.addEditDiary;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alratix.yuiop.R;
import com.garlenor.phone.widget.MEditTextRightClick;

import org.apmem.tools.layouts.FlowLayout;

/**
 * The type parameter lets any subclass of AddActivity be bound with the same field assignments.
 */
public class AddActivity$$ViewBinder<T extends AddActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null, so every id listed here must exist in
        // the layout passed as source.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.appBarLayout, "field 'mAppBarLayout'");
        target.mAppBarLayout = finder.castView(view, R.id.appBarLayout, "field 'mAppBarLayout'");
        view = finder.findRequiredView(source, R.id.etxtTitle, "field 'mEtxtTitle'");
        target.mEtxtTitle = finder.castView(view, R.id.etxtTitle, "field 'mEtxtTitle'");
        view = finder.findRequiredView(source, R.id.imgTitleSelectTag, "field 'mImgTitleSelectTag'");
        target.mImgTitleSelectTag = finder.castView(view, R.id.imgTitleSelectTag, "field 'mImgTitleSelectTag'");
        view = finder.findRequiredView(source, R.id.llTag, "field 'mLlTag'");
        target.mLlTag = finder.castView(view, R.id.llTag, "field 'mLlTag'");
        view = finder.findRequiredView(source, R.id.etxtContent, "field 'mEtxtContent'");
        target.mEtxtContent = finder.castView(view, R.id.etxtContent, "field 'mEtxtContent'");
        view = finder.findRequiredView(source, R.id.flowLayoutTag, "field 'mFlowLayoutTag'");
        target.mFlowLayoutTag = finder.castView(view, R.id.flowLayoutTag, "field 'mFlowLayoutTag'");
        view = finder.findRequiredView(source, R.id.etxtTag, "field 'mEtxtTag'");
        target.mEtxtTag = finder.castView(view, R.id.etxtTag, "field 'mEtxtTag'");
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mAppBarLayout = null;
        target.mEtxtTitle = null;
        target.mImgTitleSelectTag = null;
        target.mLlTag = null;
        target.mEtxtContent = null;
        target.mFlowLayoutTag = null;
        target.mEtxtTag = null;
    }
}
