/*
 * Fills the eight view fields of a TagsActivity from its layout, and clears them again. bind looks
 * up each id in source through ButterKnife's Finder, then casts the view to the field's declared
 * type. The quoted field name goes only into the error message when a lookup fails. unbind nulls
 * the same eight fields, so bind must run after the activity's layout is set.
 */
package com.alratix.yuiop.tag;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alratix.yuiop.R;
import com.priromex.phone.widget.MyLetterSortView;

public class TagsActivity$$ViewBinder<T extends TagsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * target's fields have no access modifier, so this class can assign them directly because it
     * is in the same package. source is where each id is searched.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at once if the id is absent from the layout, so a renamed or
        // removed view is caught at bind time rather than at first use.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        // castView's generic return type is inferred from the field being assigned, e.g. Toolbar
        // here and RecyclerView for mLsTags.
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.lsTags, "field 'mLsTags'");
        target.mLsTags = finder.castView(view, R.id.lsTags, "field 'mLsTags'");
        view = finder.findRequiredView(source, R.id.llTagLetter, "field 'mLlTagLetter'");
        target.mLlTagLetter = finder.castView(view, R.id.llTagLetter, "field 'mLlTagLetter'");
        view = finder.findRequiredView(source, R.id.imgCameraLetter, "field 'mImgCameraLetter'");
        target.mImgCameraLetter = finder.castView(view, R.id.imgCameraLetter, "field 'mImgCameraLetter'");
        view = finder.findRequiredView(source, R.id.llTagNumber, "field 'mLlTagNumber'");
        target.mLlTagNumber = finder.castView(view, R.id.llTagNumber, "field 'mLlTagNumber'");
        view = finder.findRequiredView(source, R.id.imgCameraNumber, "field 'mImgCameraNumber'");
        target.mImgCameraNumber = finder.castView(view, R.id.imgCameraNumber, "field 'mImgCameraNumber'");
        view = finder.findRequiredView(source, R.id.myLetterSortView, "field 'mMyLetterSortView'");
        target.mMyLetterSortView = finder.castView(view, R.id.myLetterSortView, "field 'mMyLetterSortView'");
        view = finder.findRequiredView(source, R.id.txtMidLetter, "field 'mTxtMidLetter'");
        target.mTxtMidLetter = finder.castView(view, R.id.txtMidLetter, "field 'mTxtMidLetter'");
    }

    /**
     * Clears exactly the fields bind set, so the activity no longer holds references to its views.
     */
    @Override public void unbind(T target) {
        target.mToolbar = null;
        target.mLsTags = null;
        target.mLlTagLetter = null;
        target.mImgCameraLetter = null;
        target.mLlTagNumber = null;
        target.mImgCameraNumber = null;
        target.mMyLetterSortView = null;
        target.mTxtMidLetter = null;
    }
}
