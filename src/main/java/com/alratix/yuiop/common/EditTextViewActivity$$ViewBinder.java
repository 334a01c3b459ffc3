/*
 * Binds EditTextViewActivity's three view fields to views in its layout. bind looks each one up by
 * id and casts it into the matching field, and unbind sets the same fields back to null so the
 * activity stops holding those views.
 */
package com.alratix.yuiop.common;

import android.view.View;

import butterknife.ButterKnife;

import com.alratix.yuiop.R;

public class EditTextViewActivity$$ViewBinder<T extends EditTextViewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails instead of returning null when the id is absent; the quoted field
        // name only labels that error.
        View view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.btnEdit, "field 'mBtnEdit'");
        target.mBtnEdit = finder.castView(view, R.id.btnEdit, "field 'mBtnEdit'");
        view = finder.findRequiredView(source, R.id.etxt, "field 'mEtxt'");
        target.mEtxt = finder.castView(view, R.id.etxt, "field 'mEtxt'");
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mBtnEdit = null;
        target.mEtxt = null;
    }
}
