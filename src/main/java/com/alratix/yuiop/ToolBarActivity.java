/*
 * Abstract base for screens with a toolbar. onCreate gets the PreferenceUtils instance and applies
 * the current theme before the superclass runs, so the theme is set before any content is built.
 * onInitToolBar turns a given Toolbar into the support action bar, with a white title and back
 * navigation. Three getters each build and keep one Universal Image Loader option set per
 * activity; the sets differ in fade time and placeholders.
 */
package com.alratix.yuiop;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.alratix.yuiop.settings.ThemeUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.garlenor.phone.ui.BaseActivity;
import com.priromex.common.PreferenceUtils;
import com.priromex.phone.MyApplicationDiary;

/**
 * 类描述：所有带toolbar的Activity应该继承该类
 */
public abstract class ToolBarActivity extends BaseActivity {
    /**
     * Each field stays null until its getter is first called, and belongs to this activity
     * instance only.
     */
    DisplayImageOptions mOptions = null;
    DisplayImageOptions mOptions1000 = null;
    DisplayImageOptions mOptionsMusic = null;
    protected PreferenceUtils preferenceUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferenceUtils = PreferenceUtils.getInstance(this);
        // The theme must be applied before super.onCreate, or content built by the base class
        // would use the previous theme.
        initTheme();
        super.onCreate(savedInstanceState);
    }

    /**
     * 根据主题切换
     */
    private void initTheme() {
        //获取当前主题
        ThemeUtils.Theme theme = ThemeUtils.getCurrentTheme(this);
        //在oncreate()时必须在setcontentview()之前设置主题即可
        ThemeUtils.changeTheme(this, theme);
    }

    /**
     * 获取自定义的MyApplication
     */
    public MyApplicationDiary getMyApplicationDiary() {
        // Throws ClassCastException if the application object is not a MyApplicationDiary.
        return ((MyApplicationDiary) getApplication());
    }

    /**
     * 初始化自带的toolbar
     *
     * @param title        标题
     * @param backImageRes toolbar左侧返回首页图片的id
     */
    public void onInitToolBar(Toolbar toolbar, String title, int
            backImageRes, Toolbar.OnMenuItemClickListener onMenuItemClickListener) {
        // A null title keeps whatever title the toolbar already has.
        if (title != null) {
            toolbar.setTitle(title);
        }
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The navigation icon behaves like the back key, so subclasses that override onBackPressed
        // also change this.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // Passing null keeps any listener that was set earlier.
        if (onMenuItemClickListener != null) {
            toolbar.setOnMenuItemClickListener(onMenuItemClickListener);
        }
    }

    /**
     * Built once per activity and cached, with no fade; getDisplayImageOptions1000 keeps its own.
     */
    @Override
    public DisplayImageOptions getDisplayImageOptions0() {
        //设置图片加载配置
        if (mOptions == null) {
            // android.R.color.white is passed as the resource shown while an image loads.
            mOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(android.R.color.white)
                    .cacheInMemory(true).cacheOnDisk(true).considerExifParams(false)
                    .displayer(new FadeInBitmapDisplayer(0)).build();
        }
        return mOptions;
    }

    /**
     * Built once per activity and cached, with a 1000 ms fade.
     */
    @Override
    public DisplayImageOptions getDisplayImageOptions1000() {
        //设置图片加载配置
        if (mOptions1000 == null) {
            mOptions1000 = new DisplayImageOptions.Builder()
                    .showImageOnLoading(android.R.color.white)
                    .cacheInMemory(true).cacheOnDisk(true).considerExifParams(false)
                    .displayer(new FadeInBitmapDisplayer(1000)).build();
        }
        return mOptions1000;
    }

    /**
     * Not an override, so it is defined here. The headset icon is shown while loading, for an
     * empty URI and on failure; images are stretched to the view and fade in over 100 ms.
     */
    public DisplayImageOptions getDisplayImageOptionsMusic() {
        //设置图片加载配置
        if (mOptionsMusic == null) {
            mOptionsMusic = new DisplayImageOptions.Builder()
                    .showImageOnLoading(getResources().getDrawable(R.drawable.ic_headset_grey600_24dp))
                    .showImageForEmptyUri(R.drawable.ic_headset_grey600_24dp)
                    .showImageOnFail(R.drawable.ic_headset_grey600_24dp)
                    .cacheInMemory(true).cacheOnDisk(true).considerExifParams(false)
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                    .displayer(new FadeInBitmapDisplayer(100)).build();
        }
        return mOptionsMusic;
    }

}
