/*
 * Gets one image path from either the camera or the Album picker and hands it to the callback.
 * takePhoto aims the camera at temp.jpg in the photo folder through a FileProvider URI and
 * remembers that path. pickPhoto opens a themed single-choice picker. The caller must forward its
 * activity result into doPhoto with the same request code; doPhoto then checks the remembered
 * path's extension or parses the picker result. getLatestPictures separately queries MediaStore
 * for a recent image path.
 */
package com.priromex.phone.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.TypedValue;

import com.yanzhenjie.album.Album;
import com.garlenor.phone.common.DialogHelper;
import com.garlenor.phone.ui.R;
import com.priromex.interfaces.ForResult;

import java.io.File;
import java.util.ArrayList;

public class PhotoUtil {

    /**
     * Set by takePhoto and read by doPhoto, so the same instance must handle both the launch and
     * the result.
     */
    private String picPath;
    private Context mContext;
    private Activity mActivity;
    private Uri photoUri;

    private ICallBack callBack;

    public PhotoUtil(Activity mActivity, Context mContext, ICallBack callBack) {
        this.mActivity = mActivity;
        this.mContext = mContext;
        this.callBack = callBack;
    }

    public Activity getmActivity() {
        return mActivity;
    }

    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public void takePhoto() {     // 拍照处理
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File photoOutputFile = SDPath.getFile("temp.jpg",SDPath.PHOTO_FILE_STR);
            // The authority is the package name plus .fileprovider, which must match a
            // FileProvider declared for the app.
            Uri photoOutputUri = FileProvider.getUriForFile(mContext, mActivity.getPackageName() + ".fileprovider", photoOutputFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoOutputUri);
            if (photoOutputFile != null) {
                picPath = photoOutputFile.getPath(); // 获取照片路径
            }
            // The camera writes into the given file itself, so doPhoto uses picPath and not the
            // returned Intent for this code.
            mActivity.startActivityForResult(intent, ForResult.SELECT_PIC_BY_TACK_PHOTO);
        } else {
            DialogHelper.ToastMsg(mActivity, "内存卡不存在",DialogHelper.LENGTH_LONG);
        }
    }

    public void pickPhoto(){
        // One TypedValue is reused: its resourceId is read right after each resolve, before the
        // next call overwrites it.
        TypedValue typedValue = new TypedValue();
        mActivity.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        int colorPrimary = typedValue.resourceId;
        mActivity.getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
        int colorPrimaryDark = typedValue.resourceId;
        // Single choice, two columns, camera allowed. The result comes back under
        // SELECT_PIC_BY_PICK_PHOTO.
        Album.album(mActivity)
                .requestCode(ForResult.SELECT_PIC_BY_PICK_PHOTO)
                .toolBarColor(mActivity.getResources().getColor(colorPrimary))
                .statusBarColor(mActivity.getResources().getColor(colorPrimaryDark))
                .title("选择图片")
                .selectCount(1)
                .columnCount(2)
                .camera(true)
                .start();
    }

    /**
     * Request codes other than the two picture codes are ignored.
     */
    public void doPhoto(int requestCode, Intent data) {
        if (requestCode == ForResult.SELECT_PIC_BY_TACK_PHOTO) { // 从相机返回的数据
            // Only these six spellings pass. For example, temp.jpg is reported to the callback,
            // while temp.Jpg gets the error toast.
            if (picPath != null && (picPath.endsWith(".png") || picPath.endsWith(".PNG") || picPath.endsWith(".jpg") || picPath.endsWith(".jpeg") || picPath.endsWith(".JPG") || picPath.endsWith(".JPEG"))) {
                callBack.onSuccess(picPath);


            } else {
                DialogHelper.ToastMsg(mActivity, "选择图片文件不正确",DialogHelper.LENGTH_LONG);
            }
        } else if (requestCode == ForResult.SELECT_PIC_BY_PICK_PHOTO) {  // 從圖庫回傳

            ArrayList<String> imageList = Album.parseResult(data);
            // Only the first path is reported, which matches the selectCount(1) limit set in
            // pickPhoto.
            callBack.onSuccess(imageList.get(0));

        }
    }

    public interface ICallBack {
        void onSuccess(String filePath);
        void onFailure();
    }

    /**
     * 获得最新一条图片的路径
     *
     * @return 图片路径，没有时为 null
     */
    public String getLatestPictures() {
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String path = null;
        // On API 19 and later, rows are sorted by DATE_TAKEN and then DATE_ADDED, newest first, so
        // the first row is the latest image. On older levels no order is requested, and the first
        // row is whatever the provider returns first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)//API 19
        {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = mContext.getContentResolver().query(imageUri, projection, null, null,
                    MediaStore.Images.Media.DATE_TAKEN + " DESC," + MediaStore.Images.Media.DATE_ADDED + " desc");

            // The cursor is closed on both branches. When there are no rows, path stays null.
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                cursor.close();
            } else if (cursor != null) {
                cursor.close();
            }
        } else {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = mContext.getContentResolver().query(imageUri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                path = cursor.getString(column_index);
                cursor.close();
            } else if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }


}
