/*
 * Hides the soft keyboard, either for the view that currently has focus in an activity or by
 * stopping a TextView from showing it on focus. The InputMethodManager is fetched once from the
 * first context passed and kept in a static field shared by all later calls.
 */
package com.garlenor.common;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Method;

/**
 * @description 输入处理类
 *
 */
public final class InputUtils {
	
	private static InputMethodManager inputMethodManager = null;
	
	/**
	 * @description 隐藏当前输入框的键盘
	 * @param activity
	 */
	public static void hideSoftInputFromWindow(Activity activity) {
		View focus = activity.getCurrentFocus();
		if(null != focus){
			InputMethodManager inputMethodManager = getInputMethodManager(activity);
			if(inputMethodManager.isActive()){
				inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
			}
		}
	}
	
	public static InputMethodManager getInputMethodManager(Context context) {
		// Later calls reuse the cached manager, whatever context they pass.
		if(null == inputMethodManager) {
			inputMethodManager = (InputMethodManager) context.getSystemService(
					Context.INPUT_METHOD_SERVICE);
		}
		return inputMethodManager;
	}
	
	@SuppressWarnings("deprecation")
	public static void hideSoftInputByTextView(TextView editText) {
		// On API 10 and below, TYPE_NULL stops the keyboard from opening.
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			editText.setInputType(InputType.TYPE_NULL);
		} else {
			try {
				String methodName = "setShowSoftInputOnFocus";
				// Above API 15 the method is looked up as setShowSoftInputOnFocus, and otherwise
				// as setSoftInputShownOnFocus.
				if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
					methodName = "setShowSoftInputOnFocus";
				} else {
					methodName = "setSoftInputShownOnFocus";
				}
				// If the lookup or invoke throws, the stack trace is printed and the text view is
				// left unchanged.
				Method method = EditText.class.getMethod(methodName, boolean.class);
				method.setAccessible(true);
				method.invoke(editText, false);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
