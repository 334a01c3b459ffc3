/*
 * Base activity that fixes the startup order for its subclasses and supplies shared helpers.
 * onCreate enables content transitions on Lollipop and later, then runs the onInitCreate and
 * onInitListener hooks in that order, so views built in the first hook exist when the second
 * attaches listeners. Every setContentView overload funnels into onAfterSetContentView. The soft
 * keyboard is hidden on each resume and pause, and the network hooks report changes through the
 * application's shared toast. Two image-loader option sets are built lazily and cached per
 * activity instance.
 */
package com.garlenor.phone.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.garlenor.common.InputUtils;
import com.garlenor.util.netstate.NetWorkUtil;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 图片加载
     */
    DisplayImageOptions mOptions = null;
    DisplayImageOptions mOptions1000 = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Window features must be requested before any content is attached, so this runs ahead
            // of super.onCreate and ahead of the subclass hooks that call setContentView.
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the activity is fully created before subclass setup
        // begins.
        onInitCreate(savedInstanceState);
        onInitListener();
    }

    /**
     * 获取Application全局类
     */
    public MyApplication getMyApplication() {
        // Casts the Application object, which throws ClassCastException if the running application
        // class is not MyApplication.
        return (MyApplication) getApplication();
    }

    /**
     * initCreate，有一些其他特殊扩展的可以放这个
     */
    protected abstract void onInitCreate(Bundle savedInstanceState);

    /**
     * initListener，用来给类设置相关监听器的
     */
    protected abstract void onInitListener();


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The hook runs after super, so the new view hierarchy is already in place when it is
        // called; the other two overloads follow the same order.
        onAfterSetContentView();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onAfterSetContentView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onAfterSetContentView();
    }

    /**
     * 有其他特殊需求可以重写这一个，就不用重写上面的3个
     */
    protected void onAfterSetContentView() {

    }

    @Override
    protected void onResume() {
        // Hiding the keyboard on both resume and pause keeps it from staying open when moving
        // between screens.
        InputUtils.hideSoftInputFromWindow(getActivity());
        super.onResume();
    }

    @Override
    protected void onPause() {
        InputUtils.hideSoftInputFromWindow(getActivity());
        super.onPause();
    }

    /**
     * 获取activity
     */
    public final BaseActivity getActivity() {
        return this;
    }

    /**
     * 网络改变连接的情况
     */
    protected void onConnect(NetWorkUtil.netType type) {
        // Returns quietly when there is no application object; only wifi and the two mobile types
        // CMNET and CMWAP show a message, and any other type shows nothing.
        if (getMyApplication() == null) {
            return;
        } else {
            if (type == NetWorkUtil.netType.wifi) {
                // The one shared toast is reused: its text is replaced before each show instead of
                // a new toast being created.
                getMyApplication().getToast().setText("网络已经切换成wifi");
                getMyApplication().getToast().show();
            } else if (type == NetWorkUtil.netType.CMNET || type == NetWorkUtil.netType.CMWAP) {
                getMyApplication().getToast().setText("已经连接了网络");
                getMyApplication().getToast().show();
            }
        }
    }

    /**
     * 网络断开
     */
    protected void onDisConnect() {
        getMyApplication().getToast().setText("网络已经断开");
        getMyApplication().getToast().show();
    }


    /**
     * Each getter caches its own options: a 100 ms fade here, 1000 ms in getDisplayImageOptions1000.
     */
    public DisplayImageOptions getDisplayImageOptions0() {
        // Drawable resources are read only on this first call, and the same options object is then
        // reused for every image this activity loads.
        if (mOptions == null) {
            mOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(this.getResources().getDrawable(R.drawable.image_loading)) // 设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.image_emptyuri)// 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.drawable.image_emptyuri)  // 设置图片加载/解码过程中错误时候显示的图片
                    .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                    .considerExifParams(false)  // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)// 设置图片以如何的编码方式显示
                    .displayer(new FadeInBitmapDisplayer(100))// 在显示图片之后设置淡入动画
                    .build();
        }
        return mOptions;
    }

    /**
     * Uses the same settings as getDisplayImageOptions0 apart from the fade length, and is kept in
     * its own field so the two caches never overwrite each other.
     */
    public DisplayImageOptions getDisplayImageOptions1000() {
        if (mOptions1000 == null) {
            mOptions1000 = new DisplayImageOptions.Builder()
                    .showImageOnLoading(this.getResources().getDrawable(R.drawable.image_loading)) // 设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.image_emptyuri)// 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.drawable.image_emptyuri)  // 设置图片加载/解码过程中错误时候显示的图片
                    .cacheInMemory(true)    // 设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true)   // 设置下载的图片是否缓存在SD卡中
                    .considerExifParams(false)   // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED) // 设置图片以如何的编码方式显示
                    .displayer(new FadeInBitmapDisplayer(1000))// 在显示图片之后设置淡入动画
                    .build();
        }
        return mOptions1000;
    }
}
