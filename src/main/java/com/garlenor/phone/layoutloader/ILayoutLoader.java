/*
 * Contract for turning a skin package name into a layout resource ID; an implementation may fail
 * with reflection, package-lookup or missing-layout exceptions.
 */
package com.garlenor.phone.layoutloader;

import android.content.pm.PackageManager;

import com.garlenor.phone.exception.NoSuchNameLayoutException;

public interface ILayoutLoader {
    int getLayoutID(String skinPackName) throws ClassNotFoundException, IllegalArgumentException, IllegalAccessException, PackageManager.NameNotFoundException, NoSuchNameLayoutException;
}
