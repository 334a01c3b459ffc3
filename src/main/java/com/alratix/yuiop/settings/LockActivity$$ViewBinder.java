/*
 * Connects LockActivity's view fields to the views in its layout, and later clears them. bind
 * looks up each id in source through the ButterKnife finder, casts the view to the field's type
 * and stores it on target. unbind sets the same seventeen fields back to null. bind must run
 * before the activity uses any of these fields, and after unbind they are null again.
 */
package com.alratix.yuiop.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alratix.yuiop.R;

/**
 * T is generic, so this binder serves LockActivity or any subclass of it. Fields are assigned
 * directly, so they must stay non-private in LockActivity.
 */
public class LockActivity$$ViewBinder<T extends LockActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required. The quoted text names the field in the finder's report when a view
     * is missing or has the wrong type. Adding a field therefore needs a matching pair of lines
     * here and an id in the layout.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txtOne, "field 'mTxtOne'");
        target.mTxtOne = finder.castView(view, R.id.txtOne, "field 'mTxtOne'");
        view = finder.findRequiredView(source, R.id.txtTwo, "field 'mTxtTwo'");
        target.mTxtTwo = finder.castView(view, R.id.txtTwo, "field 'mTxtTwo'");
        view = finder.findRequiredView(source, R.id.txtThree, "field 'mTxtThree'");
        target.mTxtThree = finder.castView(view, R.id.txtThree, "field 'mTxtThree'");
        view = finder.findRequiredView(source, R.id.txtFour, "field 'mTxtFour'");
        target.mTxtFour = finder.castView(view, R.id.txtFour, "field 'mTxtFour'");
        // The id txtFiver feeds the field mTxtFive. The id and field names differ here, so
        // renaming one means checking both sides.
        view = finder.findRequiredView(source, R.id.txtFiver, "field 'mTxtFive'");
        target.mTxtFive = finder.castView(view, R.id.txtFiver, "field 'mTxtFive'");
        view = finder.findRequiredView(source, R.id.txtSix, "field 'mTxtSix'");
        target.mTxtSix = finder.castView(view, R.id.txtSix, "field 'mTxtSix'");
        view = finder.findRequiredView(source, R.id.txtSeven, "field 'mTxtSeven'");
        target.mTxtSeven = finder.castView(view, R.id.txtSeven, "field 'mTxtSeven'");
        view = finder.findRequiredView(source, R.id.txtEight, "field 'mTxtEight'");
        target.mTxtEight = finder.castView(view, R.id.txtEight, "field 'mTxtEight'");
        view = finder.findRequiredView(source, R.id.txtNine, "field 'mTxtNine'");
        target.mTxtNine = finder.castView(view, R.id.txtNine, "field 'mTxtNine'");
        view = finder.findRequiredView(source, R.id.txtZero, "field 'mTxtZero'");
        target.mTxtZero = finder.castView(view, R.id.txtZero, "field 'mTxtZero'");
        // The backspace and the four dot views are ImageView fields. castView returns the type of
        // the field it is assigned to, so no explicit cast is written.
        view = finder.findRequiredView(source, R.id.imgBackspace, "field 'mImgBackspace'");
        target.mImgBackspace = finder.castView(view, R.id.imgBackspace, "field 'mImgBackspace'");
        view = finder.findRequiredView(source, R.id.imgOne, "field 'mImgOne'");
        target.mImgOne = finder.castView(view, R.id.imgOne, "field 'mImgOne'");
        view = finder.findRequiredView(source, R.id.imgTwo, "field 'mImgTwo'");
        target.mImgTwo = finder.castView(view, R.id.imgTwo, "field 'mImgTwo'");
        view = finder.findRequiredView(source, R.id.imgThree, "field 'mImgThree'");
        target.mImgThree = finder.castView(view, R.id.imgThree, "field 'mImgThree'");
        view = finder.findRequiredView(source, R.id.imgFour, "field 'mImgFour'");
        target.mImgFour = finder.castView(view, R.id.imgFour, "field 'mImgFour'");
        view = finder.findRequiredView(source, R.id.txtMessage, "field 'mTxtMessage'");
        target.mTxtMessage = finder.castView(view, R.id.txtMessage, "field 'mTxtMessage'");
        view = finder.findRequiredView(source, R.id.txtForget, "field 'mTxtForget'");
        target.mTxtForget = finder.castView(view, R.id.txtForget, "field 'mTxtForget'");
    }

    /**
     * Drops every reference set in bind. Each line is independent, so their order does not matter.
     */
    @Override public void unbind(T target) {
        target.mTxtOne = null;
        target.mTxtTwo = null;
        target.mTxtThree = null;
        target.mTxtFour = null;
        target.mTxtFive = null;
        target.mTxtSix = null;
        target.mTxtSeven = null;
        target.mTxtEight = null;
        target.mTxtNine = null;
        target.mTxtZero = null;
        target.mImgBackspace = null;
        target.mImgOne = null;
        target.mImgTwo = null;
        target.mImgThree = null;
        target.mImgFour = null;
        target.mTxtMessage = null;
        target.mTxtForget = null;
    }
}
