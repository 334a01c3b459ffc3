/*
 * Shows diary entries that have photos in a two-column grid, and opens or adds entries from that
 * grid. onInitCreateP loads the entries through the diary business layer and builds the adapter,
 * which onInitListenerP then needs for its item-click handler. Tapping a cell opens
 * IndexDiaryActivity with a shared-element transition. The toolbar's photo action opens a bottom
 * sheet offering the latest picture, the camera or the gallery, and each leads to AddActivity.
 * onActivityResult writes returned entries back into the adapter's own list and notifies the grid,
 * so screen and list stay in step. mPhotoUtil is created lazily by the menu handler and shared
 * with onActivityResult.
 */
package com.alratix.yuiop.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.transition.Explode;
import android.transition.Fade;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alratix.yuiop.PinToolBarActivity;
import com.alratix.yuiop.R;
import com.alratix.yuiop.addEditDiary.AddActivity;
import com.alratix.yuiop.addEditDiary.IndexDiaryActivity;
import com.cocosw.bottomsheet.BottomSheet;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.priromex.bll.DiaryMainBll;
import com.priromex.db.update.DbUtil;
import com.priromex.entity.DiaryMain;
import com.priromex.interfaces.ForResult;
import com.priromex.phone.common.PhotoUtil;

import java.util.List;

/**
 * 主要用作显示图片
 */
public class PhotoActivity extends PinToolBarActivity {

    /**
     * Both views are null until ButterKnife.bind runs in onInitCreateP.
     */
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rlPhoto)
    RecyclerView mRlPhoto;
    /**
     * getData returns the same list object the grid shows, so onActivityResult edits that list
     * directly and then notifies.
     */
    PhotoAdapter mAdapter;

    /**
     * Stays null until the photo menu item is first clicked, which is why onActivityResult checks
     * it before use.
     */
    PhotoUtil mPhotoUtil; // 拍照的帮助类
    DiaryMainBll mDiaryMainBll; // 日记的业务逻辑
    String mLatestPictures; // 最后一张照片的路径

    /**
     * setContentView must come before ButterKnife.bind, because binding looks up views in the
     * inflated layout. The Explode and Fade transitions are only set on API 21 and up, where
     * android.transition exists.
     */
    @Override
    protected void onInitCreateP(Bundle savedInstanceState) {
        setContentView(R.layout.photo);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Explode explode = new Explode();
            getWindow().setExitTransition(explode);
            Fade fade = new Fade();
            getWindow().setReenterTransition(fade);
        }
        super.onInitToolBar(mToolbar, "照片", R.drawable.ic_launcher, onMenuItemClick);
        // 获取日记数据
        mDiaryMainBll = DbUtil.getDiaryMainBll();
        // This list becomes the adapter's backing list, and every later insert or replace works on
        // it.
        List<DiaryMain> mDiaryMains = mDiaryMainBll.queryRawPhoto();
        // 设置列表布局，适配器
        mRlPhoto.setLayoutManager(new GridLayoutManager(this,2));
        mAdapter = new PhotoAdapter(getActivity(), mDiaryMains, getDisplayImageOptions0());
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // relayout of itself on updates.
        mRlPhoto.setHasFixedSize(true);
        mRlPhoto.setAdapter(mAdapter);
    }

    /**
     * Depends on mAdapter, so onInitCreateP must have run first.
     */
    @Override
    protected void onInitListenerP() {
        // 设置item点击
        mAdapter.setOnItemClickListener((View v, DiaryMain data, int position) -> {
            ImageView imgPhoto = (ImageView) v.findViewById(R.id.imgPhoto);
            // The tapped cell's image and its transition name form the shared element for the
            // scene transition.
            Pair photoPair = new Pair<>((View) imgPhoto, ViewCompat.getTransitionName(imgPhoto));
            ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), photoPair);
            Intent intent = new Intent(getActivity(), IndexDiaryActivity.class);
            intent.putExtra("DIARYMAIN", data);
            intent.putExtra("IS_ANIMATION", true); //设置该日记显示的时候显示动画
            // The position makes the returned entry replace the same row in the
            // STARTACTIVITY_INDEX branch of onActivityResult.
            intent.putExtra("DIARYMAIN_POSITION", position); //设置这个日记 返回该view到adapter的位置
            intent.putExtra("BACKFORWARDISPHOTO", true);
            // API 16 is the first level with the Bundle overload of startActivityForResult, so
            // older devices start without the animation.
            if (Build.VERSION.SDK_INT >= 16)
                getActivity().startActivityForResult(intent, ForResult.STARTACTIVITY_INDEX, transitionActivityOptions.toBundle());
            else
                getActivity().startActivityForResult(intent, ForResult.STARTACTIVITY_INDEX);
        });
    }

    /**
     * Every OK result goes to mPhotoUtil.doPhoto first, whatever its request code, so a camera or
     * gallery result can reach its ICallBack.onSuccess.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results skip all list updates but still reach the superclass call
        // below.
        if(resultCode == RESULT_OK){
            // 刷新回调的照片
            if (mPhotoUtil != null)
                mPhotoUtil.doPhoto(requestCode, data);

            // A Handler made here posts to this thread's looper, so the delayed list updates run
            // on the UI thread.
            Handler handler = new Handler();
            switch (requestCode) {
                case ForResult.STARTACTIVITY_EDIT:
                    // 修改的回调
                    handler.postDelayed(() -> {
                        DiaryMain diaryMainEdit = data.getParcelableExtra("DIARYMAIN");
                        // With no position extra, the default 0 replaces the first row.
                        int positionEdit = data.getIntExtra("DIARYMAIN_POSITION", 0);
                        mAdapter.getData().set(positionEdit, diaryMainEdit);
                        mAdapter.notifyItemChanged(positionEdit);
                    }, 500);
                    break;
                case ForResult.STARTACTIVITY_ADD:
                    // 添加的回调
                    handler.postDelayed(() -> {
                        // Both the intent and its DIARYMAIN extra must be present, or the list is
                        // left unchanged.
                        if (null != data && null != data.getParcelableExtra("DIARYMAIN")) {
                            DiaryMain diaryMain = data.getParcelableExtra("DIARYMAIN");
                            // Inserting at 0 shifts every existing row down by one.
                            mAdapter.getData().add(0, diaryMain);
                            mRlPhoto.getAdapter().notifyItemInserted(0);
                            // Rebinding the whole range refreshes the position tags that
                            // PhotoAdapter stored at bind time, which would otherwise be off by
                            // one for every row after the insert.
                            mRlPhoto.getAdapter().notifyItemRangeChanged(0, mAdapter.getData().size());
                            mRlPhoto.scrollToPosition(0);
                        }
                    }, 500);
                    break;
                // Unlike the edit and add cases, this update runs at once, not after a delay.
                case ForResult.STARTACTIVITY_INDEX:
                    // 浏览的回调
                    int position = data.getIntExtra("DIARYMAIN_POSITION", 0);
                    DiaryMain diaryMain = data.getParcelableExtra("DIARYMAIN");
                    mAdapter.getData().set(position, diaryMain);
                    mAdapter.notifyItemChanged(position);
                    break;
            }
        }
        // Reached for every result, OK or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 工具栏菜单点击
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @SuppressWarnings("deprecation")
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Only action_photo is handled, and other ids fall through to return true.
            switch (menuItem.getItemId()) {
                case R.id.action_photo:
                    // Created once and reused on later clicks, so the same ICallBack receives
                    // every photo result.
                    if (mPhotoUtil == null )
                        mPhotoUtil = new PhotoUtil(getActivity(),getActivity().getMyApplication().getApplicationContext(), new PhotoUtil.ICallBack() {
                            @Override
                            public void onSuccess(String picPath) {
                                // 拍照成功，选择照片成功的回调操作
                                startActivityForResult(new AddActivity.Bulider()
                                        .photo("file://" + picPath).getStartIntent(getActivity()), ForResult.STARTACTIVITY_ADD);
                            }

                            @Override
                            public void onFailure() {

                            }

                        });
                    //====================底部弹出===================
                    final BottomSheet bottomSheet = new BottomSheet.Builder(getActivity()).sheet(R.menu.sheet_photo).listener((dialog, which) -> {
                        switch (which) {
                            case R.id.theLatestPicture:
                                // mLatestPictures is assigned a few lines below, before the sheet
                                // can be shown, so this reads the current value.
                                startActivityForResult(new AddActivity.Bulider().photo(mLatestPictures).getStartIntent(getActivity()), ForResult.STARTACTIVITY_ADD);
                                break;
                            case R.id.takingPictures:// 拍照
                                mPhotoUtil.takePhoto();
                                break;
                            case R.id.choosePicture:// 从相机里面选择
                                mPhotoUtil.pickPhoto();
                                break;
                        }
                    }).build();
                    // An 80×80 target keeps the thumbnail small, since it is only used as a menu
                    // icon.
                    ImageSize targetSize = new ImageSize(80, 80); // result Bitmap will be fit to this size
                    mLatestPictures = "file://" + mPhotoUtil.getLatestPictures();
                    // The bottom sheet is shown when the thumbnail has loaded, with it as the
                    // first item's icon, or without it when there is no picture to load.
                    ImageLoader.getInstance().loadImage(mLatestPictures, targetSize, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            bottomSheet.show();
                        }

                        @SuppressWarnings("ConstantConditions")
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            Drawable drawable = new BitmapDrawable(null, loadedImage);
                            // Item 0 is the first item inflated from sheet_photo, and its icon is
                            // replaced by the loaded thumbnail.
                            bottomSheet.getMenu().getItem(0).setIcon(drawable);
                            bottomSheet.show();
                        }

                        // If loading is cancelled, the sheet is not shown on this click.
                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                    break;
            }
            // Returning true marks every menu click as handled.
            return true;
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_photo, menu);
        // Returning true lets the inflated menu be displayed.
        return true;
    }

}
