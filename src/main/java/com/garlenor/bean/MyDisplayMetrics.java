/*
 * Copies an Android DisplayMetrics into a snapshot object with getters, and derives the screen
 * size in dp by dividing pixels by density.
 */
package com.garlenor.bean;

import android.util.DisplayMetrics;

public class MyDisplayMetrics {
	/**宽度 */
	int widthPixels;
	/**高度 */
	int heightPixels;
	/** 分辨率*/
	float xdpi;
	/** 分辨率*/
	float ydpi;
    /**密度,像素/inch*/
	int densityDpi;    // dpi
	/** 密度系数 */
	float density;     // dipScale
	float scaledDensity; //*fontScale
	/** 实际宽dp*/
	int dpWidth;
	/** 实际高dp*/
	int dpHeight;

	
	/**
	 * Fields are copied once as primitives, so later changes to dm are not seen here.
	 */
	public MyDisplayMetrics(DisplayMetrics dm) {
		widthPixels = dm.widthPixels;
		heightPixels = dm.heightPixels;
		xdpi = dm.xdpi;
		ydpi = dm.ydpi;
		densityDpi = dm.densityDpi;
		density = dm.density;
		scaledDensity = dm.scaledDensity;
		// Truncates toward zero: 1080 px at density 3.0 gives 360 dp; at density 2.75 it gives
		// 392, from 392.7.
		dpWidth =(int) (widthPixels/density);
		dpHeight =(int) (heightPixels/density);
	}

	public int getWidthPixels() {
		return widthPixels;
	}

	public int getHeightPixels() {
		return heightPixels;
	}

	public float getXdpi() {
		return xdpi;
	}

	public float getYdpi() {
		return ydpi;
	}

	public int getDensityDpi() {
		return densityDpi;
	}

	public float getDensity() {
		return density;
	}

	public float getScaledDensity() {
		return scaledDensity;
	}

	public int getDpWidth() {
		return dpWidth;
	}

	public int getDpHeight() {
		return dpHeight;
	}
	
	

}
