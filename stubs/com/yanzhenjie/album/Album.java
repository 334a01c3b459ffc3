/*
 * Stand-in for com.yanzhenjie.album.Album (the Album 1.x picker API; the served 2.x has another API).
 * Own small implementation: start() opens the system image picker for a result, parseResult gives the
 * picked image's file path. The colour, title, count and camera options only keep the call chain: the
 * system picker has its own look.
 */
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;

public class Album {

    private static Context sContext;

    private final Activity mActivity;
    private int mRequestCode;

    private Album(Activity activity) {
        mActivity = activity;
    }

    public static Album album(Activity activity) {
        sContext = activity.getApplicationContext();
        return new Album(activity);
    }

    public Album requestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public Album toolBarColor(int color) {
        return this;
    }

    public Album statusBarColor(int color) {
        return this;
    }

    public Album title(String title) {
        return this;
    }

    public Album selectCount(int count) {
        // Ignored: the system picker returns one image, while the library lets up to count be
        // picked.
        return this;
    }

    public Album columnCount(int count) {
        return this;
    }

    public Album camera(boolean camera) {
        return this;
    }

    public void start() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mActivity.startActivityForResult(intent, mRequestCode);
    }

    /**
     * @return the paths of the picked images, empty when nothing was picked
     */
    public static ArrayList<String> parseResult(Intent data) {
        ArrayList<String> paths = new ArrayList<>();
        Uri uri = data == null ? null : data.getData();
        if (uri == null)
            return paths;
        if ("file".equals(uri.getScheme())) {
            paths.add(uri.getPath());
            return paths;
        }
        String path = null;
        if (sContext != null) {
            Cursor cursor = sContext.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst())
                    path = cursor.getString(0);
                cursor.close();
            }
        }
        // This may be a content URI string rather than a file path; the library returns file
        // paths.
        paths.add(path != null ? path : uri.toString());
        return paths;
    }
}
