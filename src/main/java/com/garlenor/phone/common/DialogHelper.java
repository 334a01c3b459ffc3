/*
 * Shows user messages as SweetAlert dialogs or Toasts. The showDialog option code picks the form:
 * an alert that closes itself, an alert that stays open, a long toast, or a short toast. The int
 * overloads turn resource ids into text and pass it to the string versions. Every alert is built
 * through createAlertDialogBuilder, which gives it a shared title.
 */
package com.garlenor.phone.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.garlenor.phone.ui.R;

public class DialogHelper {

	/**
	 * These values equal Toast.LENGTH_SHORT and Toast.LENGTH_LONG, so they can go straight to
	 * Toast.makeText.
	 */
	public static final int LENGTH_SHORT = 0;
	public static final int LENGTH_LONG = 1;
	
	public static final int SHOW_AUTOCLOSE = 0x01;
	public static final int SHOW_CODEDIALOG = 0x02;
	public static final int SHOW_TOAST_LONG = 3;
	public static final int SHOW_TOAST_SHORT = 4;
	
	private static SweetAlertDialog createAlertDialogBuilder(Context context,
			int type) {
		final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context,
				type);
		sweetAlertDialog.setTitleText(context.getResources().getString(
				R.string.msg_alter_title));
		// Non-cancelable is only the starting state; showSimpleDialog makes the dialog cancelable
		// once it is shown.
		sweetAlertDialog.setCancelable(false);

		return sweetAlertDialog;
	}

	public static SweetAlertDialog showSimpleDialog(final Context context,
			CharSequence message, boolean autoClose,int type) {
		final SweetAlertDialog sweetAlertDialog = createAlertDialogBuilder(
				context,type);
		sweetAlertDialog.setContentText(message.toString());
		sweetAlertDialog.show();
		// Runs after show(), so back-press cancelling is allowed from here on, replacing the false
		// set by the builder.
		sweetAlertDialog.setCancelable(true);
		if (autoClose) {
			// new Handler() binds to the calling thread's Looper, so the caller needs a Looper
			// thread such as the main thread. The dialog closes 1000 ms later, and the isShowing
			// check skips dialogs the user already closed.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (sweetAlertDialog.isShowing()) {
						sweetAlertDialog.dismiss();
					}
				}
			}, 1000);
		}
		return sweetAlertDialog;
	}

	public static SweetAlertDialog showSimpleDialog(final Context context,
			int message, boolean autoClose,int type) {
		return showSimpleDialog(context, context.getText(message), autoClose,type);
	}

	public static ProgressDialog showSimpleProgressDialog(final Context context) {
		final ProgressDialog dialog = ProgressDialog.show(context, null,
				context.getString(R.string.msg_loading), true, false);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
	
	public static void ToastMsg(Context context,String msg,int len){
		Toast.makeText(context, msg, len).show();
	}
	
	public static void ToastMsg(Context context,int msgid,int len){		
		Toast.makeText(context, msgid, len).show();
	}
	
	/**
	 * Only values 1, 2 and 3 are matched. Anything else, including SHOW_TOAST_SHORT (4), becomes a
	 * short toast, and type is ignored for toasts.
	 */
	public static void showDialog(Context context,int Opt,String msg,int type){
		if(Opt==SHOW_AUTOCLOSE){
			showSimpleDialog(context, msg, true,type);
		}else if(Opt==SHOW_CODEDIALOG){
			showSimpleDialog(context, msg, false,type);
		}else if(Opt==SHOW_TOAST_LONG){
			ToastMsg(context, msg, LENGTH_LONG);
		}else{
			ToastMsg(context, msg, LENGTH_SHORT);
		}
	}
	
	public static void showDialog(Context context,int Opt,int msgid,int type){
		showDialog(context,Opt,context.getString(msgid),type);
	}
}
