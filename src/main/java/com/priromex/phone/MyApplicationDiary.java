/*
 * Sets up process-wide services when the application starts: the user and lock cache, crash
 * reporting to a web service, clearing of the image caches, the map SDK, the music database and
 * service manager, and the music and lyrics folders. The main-thread part of onCreate runs in a
 * fixed order. A background task then installs the crash handler and the network observer, and
 * once it finishes it runs the parent onCreate and creates the shared toast. Other code reaches
 * the instance through the static getter and the music folders through the static path fields.
 */
package com.priromex.phone;

import android.os.Environment;
import android.widget.Toast;

import com.alratix.yuiop.music.service.ServiceManager;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlenor.phone.exception.AppException;
import com.garlenor.phone.ui.MyApplication;
import com.garlenor.util.netstate.NetChangeObserver;
import com.garlenor.util.netstate.NetWorkUtil;
import com.garlenor.util.netstate.NetworkStateReceiver;
import com.priromex.db.update.DbCore;
import com.priromex.phone.common.async.AsyncTaskX;
import com.priromex.webservice.Diary.WebserviceConfigExceptionMessage;
import com.priromex.webservice.WebserviceConfigDiary;

import java.io.File;

import org.ksoap2.serialization.PropertyInfo;

public class MyApplicationDiary extends MyApplication {

    /**
     * Assigned in onCreate, so getMyApplicationDiary returns null before the application has been
     * created.
     */
    private static MyApplicationDiary mApplication;

    MyApplicationDiaryCache myApplicationDiaryCache;

    public MyApplicationDiaryCache getMyApplicationDiaryCache() {
        return myApplicationDiaryCache;
    }

    public void setMyApplicationDiaryCache(MyApplicationDiaryCache myApplicationDiaryCache) {
        this.myApplicationDiaryCache = myApplicationDiaryCache;
    }

    public static boolean mIsSleepClockSetting = false;//音乐定时器
    public static ServiceManager mServiceManager = null;
    /**
     * Both paths start as bare suffixes, and initPath prefixes them in place. With storage at /sd,
     * rootPath becomes /sd/mymusic and lrcPath becomes /sd/mymusic/lrc. A second initPath call
     * would prefix them again, so it must run once.
     */
    public static String lrcPath = "/lrc";
    private static String rootPath = "/mymusic";

    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

    @Override
    public void onCreate() {

        super.onCreate();

        myApplicationDiaryCache = new MyApplicationDiaryCache(getApplicationContext());

        //输出app错误到网站
        AppException.getInstance(this).setOutputNetworkListener((String message, String versionCode) -> {
            PropertyInfo[] propertyInfos = new PropertyInfo[2];
            propertyInfos[0] = new PropertyInfo();
            propertyInfos[0].setName("message");
            propertyInfos[0].setValue(message);

            propertyInfos[1] = new PropertyInfo();
            propertyInfos[1].setName("versionCode");
            propertyInfos[1].setValue(versionCode);

            WebserviceConfigDiary.getObject(getApplicationContext(), WebserviceConfigDiary.NAMESPACE,
                    WebserviceConfigDiary.URL, WebserviceConfigExceptionMessage.Html, WebserviceConfigExceptionMessage.UploadingMessage16, propertyInfos);
        });

        //清除缓存
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();

        //地图
        SDKInitializer.initialize(this);

        //音乐
        initDB();
        mServiceManager = new ServiceManager(this);
        initPath();


        // Only the first instance is kept; a later onCreate leaves the static reference pointing
        // at the earlier one.
        if (mApplication == null) {
            mApplication = this;
        }

        // doOncreate runs in doInBackgroundX. onPostExecuteX runs after it, so the toast and the
        // parent onCreate come only after the handler and the observer are registered.
        AsyncTaskX startupTask = new AsyncTaskX(getApplication()) {

            @Override
            protected Object doInBackgroundX(Object[] params) throws Exception {
                doOncreate();
                return "";
            }

            @Override
            protected void onPostExecuteX(Object o) {
                MyApplicationDiary.super.onCreate();
                mToast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
            }

            @Override
            protected void showRefreshView() {

            }
        };
        startupTask.execute();
    }

    private void doOncreate() {
        // Makes AppException the default handler for uncaught exceptions on every thread,
        // replacing any handler set before.
        Thread.setDefaultUncaughtExceptionHandler(getUncaughtExceptionHandler());
        // Each event first gets the observer's default handling and is then forwarded to this
        // application's own onConnect or onDisConnect.
        taNetChangeObserver = new NetChangeObserver() {
            @Override
            public void onConnect(NetWorkUtil.netType type) {
                super.onConnect(type);
                MyApplicationDiary.this.onConnect(type);
            }

            @Override
            public void onDisConnect() {
                super.onDisConnect();
                MyApplicationDiary.this.onDisConnect();
            }
        };
        NetworkStateReceiver.registerObserver(taNetChangeObserver);
    }

    /**
     * 返回应用程序的唯一实例
     *
     * @return MyApplicationDiary类的实例
     */
    public static MyApplicationDiary getMyApplicationDiary() {
        return mApplication;
    }

    /**
     * 初始化数据库
     */
    public void initDB() {
        DbCore.init(this);
        DbCore.enableQueryBuilderLog();
    }

    /**
     * 初始化目录
     */
    private void initPath() {
        // If external storage is not mounted, root stays empty and the paths become the bare
        // "/mymusic" and "/mymusic/lrc".
        String root = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            root = Environment.getExternalStorageDirectory().getPath();
        }
        rootPath = root + rootPath;
        lrcPath = rootPath + lrcPath;

        File lrcFile = new File(lrcPath);
        // mkdirs also creates rootPath, because it is the parent of lrcPath.
        if (!lrcFile.exists()) {
            lrcFile.mkdirs();
        }
    }

    /**
     * 获取系统默认处理异常方法
     */
    private Thread.UncaughtExceptionHandler getUncaughtExceptionHandler() {
        // Created lazily and kept in the field, so repeated calls return the same handler
        // instance.
        if (uncaughtExceptionHandler == null) {
            uncaughtExceptionHandler = AppException.getInstance(this);
        }
        return uncaughtExceptionHandler;
    }
}
