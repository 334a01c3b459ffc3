/*
 * Maps diary media to a diary folder under external storage, with photo, video and mic subfolders.
 * getFile creates a subfolder on demand. savefile copies a source file into one of those
 * subfolders under a name built from the current time. getPath turns a file or content Uri into a
 * path on the file system.
 */
package com.priromex.phone.common;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SD卡上日记的目录：照片、视频、录音各一个子目录
 */
public class SDPath {

    public static final String PHOTO_FILE_STR = "/photo";
    public static final String VIDEO_FILE_STR = "/video";
    public static final String MIC_FILE_STR = "/mic";

    private static final String ROOT_STR = "/diary";

    /**
     * 日记在SD卡上的根目录，数据库里的文件路径相对于它
     */
    public static String getSDPath() {
        // For a storage root R this gives R/diary, and getFile with PHOTO_FILE_STR then works in
        // R/diary/photo.
        return Environment.getExternalStorageDirectory().getPath() + ROOT_STR;
    }

    /**
     * 子目录dirConst下名为name的文件，目录建不了时为null
     */
    public static File getFile(String name, String dirConst) {
        File dir = new File(getSDPath() + dirConst);
        // mkdirs also creates the diary root if it is missing; when the folder is absent and
        // mkdirs returns false, the caller gets null.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, name);
    }

    /**
     * Uri对应的文件路径
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already carries the path, so no query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Any other scheme asks the content provider for the MediaStore DATA column, and an empty
        // result gives null.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } finally {
                // The finally block closes the cursor on every path, including the early return of
                // the first row's value.
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 把文件复制到子目录dirConst，返回新文件的路径，失败时为null
     */
    public static String savefile(String srcPath, String dirConst) {
        if (srcPath == null) {
            return null;
        }
        int dot = srcPath.lastIndexOf(".");
        // The dot is kept: /a/b.jpg gives .jpg, and a path with no dot gives an empty suffix.
        String suffix = dot == -1 ? "" : srcPath.substring(dot);
        // The copy is named by the current milliseconds plus the suffix.
        File file = getFile(System.currentTimeMillis() + suffix, dirConst);
        if (file == null) {
            return null;
        }
        // Try-with-resources closes both streams. A missing source throws FileNotFoundException,
        // which is an IOException, so it also ends in null.
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getPath();
    }
}
