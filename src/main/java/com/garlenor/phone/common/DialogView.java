/*
 * Swaps a target view for a loading layout placed in the same parent. showLoader hides the target
 * and shows the loader, and hideAll reverses this. hideAll relies on showLoader having set
 * mDialogView first.
 */
package com.garlenor.phone.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlenor.phone.ui.R;

public class DialogView {

	Context mContext;
	View mTargetView;
	View mDialogView;

	LayoutInflater mInflater;

	public DialogView(Context context, View targetView) {
		mContext = context;
		mTargetView = targetView;
		// The context must be an Activity, or this cast throws ClassCastException.
		mInflater = ((Activity)mContext).getLayoutInflater();		
	}

	@SuppressLint("InflateParams")
	public void showLoader() {
		mTargetView.setVisibility(View.GONE);

		final ViewGroup parent = (ViewGroup) mTargetView.getParent();
		// Looking up an existing R.id.dialogView lets repeated calls reuse one loader instead of
		// adding duplicates.
		mDialogView = parent.findViewById(R.id.dialogView);

		if (mDialogView == null) {
			mDialogView = mInflater.inflate(R.layout.dialog, null,
					false);
			mDialogView.setId(R.id.dialogView);
			parent.addView(mDialogView);
		} else {
			mDialogView.setVisibility(View.VISIBLE);
		}
	}

	public void hideAll() {
		mTargetView.setVisibility(View.VISIBLE);
		mDialogView.setVisibility(View.GONE);
	}
}
