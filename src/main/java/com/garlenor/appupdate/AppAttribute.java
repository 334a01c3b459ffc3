/*
 * Shared constants: a mutable download directory name and three package-private string names.
 */
package com.garlenor.appupdate;

public class AppAttribute {

    public static String DOWNLOADDIR = "download"; // 下载APK的下载地址
    static final String URL = "url";
    static final String VERSION = "version";
    static final String NAME = "name";

}
