/*
 * Binding helper for BigPhotoActivity that looks up the view with id imgBigPhone through the
 * ButterKnife finder and stores it in mImgBigPhone. unbind sets that field back to null.
 */
package com.alratix.yuiop.addEditDiary;

import android.view.View;

import butterknife.ButterKnife;

import com.alratix.yuiop.R;
import com.github.chrisbanes.photoview.PhotoView;

public class BigPhotoActivity$$ViewBinder<T extends com.alratix.yuiop.addEditDiary.BigPhotoActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Because the view is required, ButterKnife fails if the id is missing from the layout and
        // puts the field description in the error.
        view = finder.findRequiredView(source, R.id.imgBigPhone, "field 'mImgBigPhone'");
        target.mImgBigPhone = finder.castView(view, R.id.imgBigPhone, "field 'mImgBigPhone'");
    }

    public void unbind(T target) {
        target.mImgBigPhone = null;
    }
}
