/*
 * ButterKnife binder that finds the three views of WwwActivity by id, casts them to the field
 * types and assigns them; unbind clears the same fields.
 */
package com.alratix.yuiop.addEditDiary;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.alratix.yuiop.R;

public class WwwActivity$$ViewBinder<T extends WwwActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception when an id is absent from source, so a layout missing
   * any of these views stops binding there.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnWWW, "field 'mBtnWWW'");
    target.mBtnWWW = finder.castView(view, R.id.btnWWW, "field 'mBtnWWW'");
    view = finder.findRequiredView(source, R.id.btnCOM, "field 'mBtnCOM'");
    target.mBtnCOM = finder.castView(view, R.id.btnCOM, "field 'mBtnCOM'");
    view = finder.findRequiredView(source, R.id.etxtWWW, "field 'mEtxtWWW'");
    target.mEtxtWWW = finder.castView(view, R.id.etxtWWW, "field 'mEtxtWWW'");
  }

  /**
   * Nulling the fields releases the activity's references to the views.
   */
  @Override public void unbind(T target) {
    target.mBtnWWW = null;
    target.mBtnCOM = null;
    target.mEtxtWWW = null;
  }
}
