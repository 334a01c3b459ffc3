/*
 * Launch screen that asks for write access to external storage through PermissionUtil and, if that
 * call returns true, opens the saved home screen and closes itself. The permission result for
 * request code 1 arrives in onRequestPermissionsResult. A grant shows a toast and restarts the app
 * after 2000 ms. A denial asks again with the same message.
 */
package com.alratix.yuiop;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.alratix.yuiop.main.mainCalendar.MainTwoActivity;
import com.alratix.yuiop.main.mainSimple.MainActivity;
import com.priromex.interfaces.UserSetting;
import com.priromex.phone.common.PermissionUtil;
import com.priromex.phone.common.RestartAPPUtil;

/**
 * 类描述： 启动页
 */
public class StartActivity extends ToolBarActivity {

    @Override
    protected void onInitCreate(Bundle savedInstanceState) {
        PermissionUtil permissionUtil = new PermissionUtil(getMyApplicationDiary(), getActivity());
        // Request code 1 must match the case in onRequestPermissionsResult, or a result is
        // ignored.
        if (permissionUtil.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "日记diary需要请求您的SD卡权限！把数据存储在SD卡方便您私人移植！否则运行不了日记diary！",
                1, null)) {
            start();
        }
    }

    @Override
    protected void onInitListener() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // An empty grantResults array is handled like a denial, so the permission is
                // requested again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    Toast.makeText(this, "授权成功！请重新打开日记diary让数据库生效！", Toast.LENGTH_SHORT).show();
                    //重启APP
                    RestartAPPUtil.restartAPP(getApplicationContext(), 2000L);
                } else {
                    // permission denied, ask again
                    PermissionUtil permissionUtil = new PermissionUtil(getMyApplicationDiary(), getActivity());
                    permissionUtil.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "日记diary需要请求您的SD卡权限！把数据存储在SD卡方便您私人移植！否则运行不了日记diary！",
                            1, null);
                    // This break exits only from the denial branch; the grant branch reaches the
                    // end of the switch anyway.
                    break;
                }

            }
        }
    }

    private void start() {
        // 满屏效果：
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A missing key reads as -1, which sends a first-time user to the guide pager.
        SharedPreferences sp = getActivity().getSharedPreferences(UserSetting.SETTING, MODE_PRIVATE);
        // 读取主页方案
        int main = sp.getInt(UserSetting.SETTING_MAIN, -1);
        Intent intent = new Intent();
        switch (main) {
            case -1:
                //引导页面
                intent.setClass(getActivity(),
                        PagerActivity.class);
                startActivity(intent);
                break;
            case UserSetting.SETTING_MAIN_0:
                //单栏日记
                intent.setClass(getActivity(), MainActivity.class);
                startActivity(intent);
                break;
            case UserSetting.SETTING_MAIN_1:
                //日历日记
                intent.setClass(getActivity(), MainTwoActivity.class);
                startActivity(intent);
                break;
            // Any other stored value starts no screen, but the activity still finishes below.
            default:
                break;
        }
        // Finishing in every case removes the launch screen from the back stack.
        getActivity().finish();
    }

}
