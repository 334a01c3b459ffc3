/*
 * Checks one runtime permission and asks for it when it is missing. If Android says a rationale
 * should be shown, it first shows a warning dialog with the caller's text. The Context is used for
 * the check; the Activity is used for the dialog and for the request.
 */
package com.priromex.phone.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class PermissionUtil {

    /**
     * Request codes for four permission kinds. Each differs from the others, so results in
     * onRequestPermissionsResult can be told apart.
     */
    public static final int STORAGE_WRITE_EXTERNAL_STORAGE = 1;
    public static final int CAMERA_CAMERA_REQ_CODE = 2;
    public static final int LOCATION_ACCESS_FINE_LOCATION = 3;
    public static final int PHONE_READ_PHONE_STATE = 4;

    private Activity mActivity;
    private Context mContext;

    public PermissionUtil(Context mContext, Activity mActivity) {
        this.mContext = mContext;
        this.mActivity = mActivity;
    }

    /**
     * Returns true only when the permission is already granted, and only then calls the listener;
     * if a request is launched, the result arrives later through onRequestPermissionsResult with
     * requestCode.
     */
    public boolean requestPermission(String permission, String contentText, int requestCode, @Nullable CheckPermListener listener) {
        boolean result = false;
        if (ContextCompat.checkSelfPermission(mContext, permission)
                != PackageManager.PERMISSION_GRANTED) {

            //需要向用户解释后再申请权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setContentText(contentText);
                // Not cancelable, so the only way out is the confirm button, which always goes on
                // to the system request.
                sweetAlertDialog.setCancelable(false);
                sweetAlertDialog.setConfirmText("确定");
                sweetAlertDialog.setConfirmClickListener((SweetAlertDialog dialog) -> {

                    dialog.dismiss();

                    ActivityCompat.requestPermissions(mActivity, new String[]{permission},
                            requestCode);
                });
                // If the activity is finishing, the dialog is not shown, so no request is made and
                // false is still returned.
                if (!mActivity.isFinishing())
                    sweetAlertDialog.show();
            } else {
                //不需要进行解释,直接申请
                ActivityCompat.requestPermissions(mActivity, new String[]{permission},
                        requestCode);
            }

        } else {
            // The listener is optional; when it is null, only the return value reports that the
            // permission is granted.
            if (listener != null) {
                listener.superPermission();
            }
            result = true;
        }

        return result;
    }


    /**
     * Implemented by callers that want code to run immediately when the permission is already
     * granted.
     */
    public interface CheckPermListener {
        /**
         * 接口，用于权限申请后成功使用后调用。
         */
        void superPermission();
    }

}
