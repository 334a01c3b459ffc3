/*
 * Converts between pixels and dp or sp using the density values in MyDisplayMetrics.
 */
package com.garlenor.phone.common;

import com.garlenor.bean.MyDisplayMetrics;

public class DisplayUtil {
	private DisplayUtil() {}
	public static int px2dip(MyDisplayMetrics dm, float pxValue) {
		final float scale = dm.getDensity();
		// Adding 0.5 before truncating rounds positive values to the nearest integer. For example,
		// 15 px at density 2 gives 7.5 + 0.5, which becomes 8 dp.
		return (int) (pxValue / scale + 0.5f);
	}
	public static int dip2px(MyDisplayMetrics dm, float dipValue) {
		final float scale = dm.getDensity();
		return (int) (dipValue * scale + 0.5f);
	}
	public static int px2sp(MyDisplayMetrics dm, float pxValue) {
		final float fontScale = dm.getScaledDensity();
		return (int) (pxValue / fontScale + 0.5f);
	}
	public static int sp2px(MyDisplayMetrics dm, float spValue) {
		final float fontScale = dm.getScaledDensity();
		return (int) (spValue * fontScale + 0.5f);
	}
}
