/*
 * Shows one photo at full size in a PhotoView. It sets the layout, binds the view, and builds
 * image options. It then loads the URI from the "photo" intent extra through the ImageLoader
 * singleton. When loading completes, the listener starts the postponed enter transition.
 */
package com.alratix.yuiop.addEditDiary;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alratix.yuiop.PinToolBarActivity;
import com.alratix.yuiop.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.priromex.phone.common.BarImage;

/**
 * 类描述：查看大图的页面
 */
public class BigPhotoActivity extends PinToolBarActivity {
    @Bind(R.id.imgBigPhone)
    PhotoView mImgBigPhone;

    @Override
    protected void onInitCreateP(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, or the PhotoView lookup finds nothing.
        setContentView(R.layout.view_image);
        ButterKnife.bind(this);

        // These options are built on each creation, not cached like the base class getters.
        // BarImage.getImage() is used both for an empty URI and for a failed load, and the image
        // has no fade.
        DisplayImageOptions mOptions0 = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(BarImage.getImage())
                .showImageOnFail(BarImage.getImage())
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(false)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(new FadeInBitmapDisplayer(0)).build();
        // The extra is null if the caller did not put "photo" into the intent.
        String photo=getIntent().getStringExtra("photo");
        ImageLoader.getInstance().displayImage(photo, mImgBigPhone, mOptions0, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
            }

            // Only this callback calls supportStartPostponedEnterTransition, so the transition
            // starts once the bitmap has been set on the view.
            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                //图片加载完成后再执行进场动画
                supportStartPostponedEnterTransition();
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    @Override
    protected void onInitListenerP() {

    }
}
