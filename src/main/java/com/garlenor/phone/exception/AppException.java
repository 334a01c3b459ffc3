/*
 * Handler for uncaught exceptions. It captures the stack trace and the app version code, passes
 * them to an optional listener on a separate thread, and then hands the exception to the default
 * handler that existed when the singleton was created. The singleton stores that earlier handler
 * in its constructor, so the handler it keeps is whichever was the default at the first
 * getInstance call.
 */
package com.garlenor.phone.exception;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 未捕获异常的处理：把错误信息和版本号交给监听（上传到网站），再交给系统默认的处理
 */
public class AppException implements Thread.UncaughtExceptionHandler {

    public interface OutputNetworkListener {
        void output(String message, String versionCode);
    }

    private static AppException mAppException;

    private final Context mContext;
    private final Thread.UncaughtExceptionHandler mDefaultHandler;
    private OutputNetworkListener mOutputNetworkListener;

    private AppException(Context context) {
        // Keeps the application context so the singleton does not hold on to the calling context.
        mContext = context.getApplicationContext();
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static synchronized AppException getInstance(Context context) {
        if (mAppException == null) {
            mAppException = new AppException(context);
        }
        return mAppException;
    }

    public void setOutputNetworkListener(OutputNetworkListener outputNetworkListener) {
        mOutputNetworkListener = outputNetworkListener;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        final String message = getMessage(ex);
        final String versionCode = getVersionCode();
        // The listener is read once, so a change made during the crash cannot slip between the
        // null check and the call.
        final OutputNetworkListener listener = mOutputNetworkListener;
        if (listener != null) {
            // 网络请求不能在主线程，等它上传完（最多5秒）
            Thread upload = new Thread(() -> {
                try {
                    listener.output(message, versionCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            upload.start();
            try {
                // Waits at most 5000 ms; after that, crash handling goes on even if the upload
                // thread is still running.
                upload.join(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Delegation is skipped when the stored handler is this object, which would recurse
        // without end; in that case the trace is only printed.
        if (mDefaultHandler != null && mDefaultHandler != this) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            ex.printStackTrace();
        }
    }

    private String getMessage(Throwable ex) {
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    private String getVersionCode() {
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            return String.valueOf(info.versionCode);
        } catch (Exception e) {
            // Any failure to read the package info gives "" instead of throwing inside the crash
            // handler.
            return "";
        }
    }
}
