/*
 * Drives the app's main screen, which shows diary statistics and a grid of shortcuts. On creation
 * it inflates the layout, binds the views and registers one click listener per shortcut; most
 * shortcuts just start another activity. On every resume, initData runs a background query for all
 * counts and writes them into the text views, with a progress bar shown in between. The add-photo
 * shortcut creates a PhotoUtil the first time it is used. It then shows a bottom sheet with three
 * choices: the latest picture, taking a photo or picking one. Camera and gallery results come back
 * through onActivityResult to that PhotoUtil.
 */
package com.alratix.yuiop.main.mainSimple;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alratix.yuiop.MainBaseActivity;
import com.alratix.yuiop.R;
import com.alratix.yuiop.addEditDiary.AddActivity;
import com.alratix.yuiop.date.DatePickerActivity;
import com.alratix.yuiop.photo.PhotoActivity;
import com.alratix.yuiop.settings.SettingsActivity;
import com.alratix.yuiop.tag.TagsActivity;
import com.alratix.yuiop.time.TimeLineActivity;
import com.cocosw.bottomsheet.BottomSheet;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.garlenor.bean.dao.DataList;
import com.garlenor.common.ObjectUtils;
import com.priromex.bll.DiaryMainBll;
import com.priromex.common.EnumTimeActivity;
import com.priromex.db.update.DbUtil;
import com.priromex.phone.common.PhotoUtil;
import com.priromex.phone.common.async.AsyncTaskX;

public class MainActivity extends MainBaseActivity {

    /**
     * This is fetched once, when the activity is constructed, and is then queried from the
     * background task in initData.
     */
    DiaryMainBll mDiaryMainBll = DbUtil.getDiaryMainBll();

    @Bind(R.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * This stays null until the first add-photo click, so onActivityResult has to check it before
     * use.
     */
    PhotoUtil mPhotoUtil;

    String mLatestPictures;

    /**
     * 日记条数
     */
    @Bind(R.id.txtEntries)
    TextView mTxtEntries;
    /**
     * 日记天数
     */
    @Bind(R.id.txtDays)
    TextView mTxtDays;
    /**
     * 日记星期数
     */
    @Bind(R.id.txtWeek)
    TextView mTxtWeek;
    /**
     * 过去日记天数
     */
    @Bind(R.id.txtToDay)
    TextView mTxtToDay;
    /**
     * 时间轴条数
     */
    @Bind(R.id.txtTimeLinCount)
    TextView mTxtTimeLinCount;
    /**
     * 手机照片条数
     */
    @Bind(R.id.txtPhoneCount)
    TextView mTxtPhoneCount;
    /**
     * 标签数量
     */
    @Bind(R.id.txtTagCount)
    TextView mTxtTagCount;
    /**
     * 收藏数量
     */
    @Bind(R.id.txtCollectionCount)
    TextView mTxtCollectionCount;

    @Override
    protected void onInitCreate(Bundle savedInstanceState) {
        super.onInitCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Binding must come after setContentView, because the views are looked up in the layout
        // that call inflates.
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置状态栏颜色
            getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), android.R.color.black));
        }
        // Listeners are registered once per creation, while the counts are reloaded on every
        // resume.
        loadViewForCode();
    }

    @Override
    protected void onInitListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts are reloaded on every resume, so they reflect diaries, photos or tags changed in
        // the screens this one opens.
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded only when the result is OK and a PhotoUtil exists, so cancelled
        // requests and results that arrive before any photo action are ignored.
        if (resultCode == RESULT_OK && mPhotoUtil != null)
            mPhotoUtil.doPhoto(requestCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 动态加载控件事件
     */
    @SuppressLint("InflateParams")
    private void loadViewForCode() {
        // 添加日记
        findViewById(R.id.llAddDiary).setOnClickListener(v -> startActivity(new AddActivity.Bulider().getStartIntent(getActivity())));
        // 添加照片
        findViewById(R.id.llAddPhoto).setOnClickListener(v -> {
            if (mPhotoUtil == null) {
                mPhotoUtil = new PhotoUtil(getActivity(), getActivity().getMyApplication().getApplicationContext(), new PhotoUtil.ICallBack() {
                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onSuccess(String picPath) {
                        startActivity(new AddActivity.Bulider().photo("file://" + picPath).getStartIntent(getActivity()));
                    }

                });
            }
            // The sheet is built here and shown once the latest picture has loaded as its icon, or
            // without it when there is none.
            BottomSheet bottomSheet = new BottomSheet.Builder(this).sheet(R.menu.sheet_photo).listener((dialog, which) -> {
                // The item ids come from R.menu.sheet_photo, and the camera and gallery choices
                // rely on mPhotoUtil, which was set just above.
                switch (which) {
                    case R.id.theLatestPicture:
                        startActivity(new AddActivity.Bulider().photo(mLatestPictures).getStartIntent(getActivity()));
                        break;
                    case R.id.takingPictures:
                        mPhotoUtil.takePhoto();
                        break;
                    case R.id.choosePicture:
                        mPhotoUtil.pickPhoto();
                        break;
                }
            }).build();
            // The latest picture is decoded at about 80 by 80 pixels, since it only serves as a
            // menu icon.
            ImageSize targetSize = new ImageSize(80, 80);
            mLatestPictures = "file://" + mPhotoUtil.getLatestPictures();
            ImageLoader.getInstance().loadImage(mLatestPictures, targetSize, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    bottomSheet.show();
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // Menu item 0 is taken to be the latest-picture entry, so the order in
                    // R.menu.sheet_photo matters.
                    bottomSheet.getMenu().getItem(0).setIcon(new BitmapDrawable(null, bitmap));
                    bottomSheet.show();
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        });

        // 时间轴
        findViewById(R.id.llTimeLine).setOnClickListener(v -> {
            Intent intent = new Intent(this, TimeLineActivity.class);
            // The timeline and favourites shortcuts open the same activity and differ only in the
            // "TIME_TYPE" extra, which is TIME here and COLLECTION further down.
            intent.putExtra("TIME_TYPE", EnumTimeActivity.TIME);
            startActivity(intent);
        });

        // 相册
        findViewById(R.id.llPhoto).setOnClickListener(v -> {
            Intent intent = new Intent(this, PhotoActivity.class);
            startActivity(intent);
        });

        // 标签
        findViewById(R.id.llTag).setOnClickListener(v -> {
            Intent intent = new Intent(this, TagsActivity.class);
            startActivity(intent);
        });

        // 日期
        findViewById(R.id.llDatePicker).setOnClickListener(v -> {
            Intent intent = new Intent(this, DatePickerActivity.class);
            startActivity(intent);
        });

        // 收藏
        findViewById(R.id.llCollection).setOnClickListener(v -> {
            Intent intent = new Intent(this, TimeLineActivity.class);
            intent.putExtra("TIME_TYPE", EnumTimeActivity.COLLECTION);
            startActivity(intent);
        });

        // 设置
        findViewById(R.id.llSettings).setOnClickListener(v -> {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The progress bar is shown before the query and hidden either when results arrive or in
        // showRefreshView.
        AsyncTaskX<Object, Integer, DataList> asyncTask = new AsyncTaskX<Object, Integer, DataList>(getActivity()) {
            @Override
            protected void onPreExecute() {
                mProgressBar.setVisibility(View.VISIBLE);
                super.onPreExecute();
            }

            @Override
            protected DataList doInBackgroundX(Object... params) throws Exception {
                // getAllCount runs off the main thread, and its result is handed to
                // onPostExecuteX.
                return mDiaryMainBll.getAllCount();
            }

            /**
             * @param data 执行方法doInBackground的返回结果result,由子类返回泛型类
             */
            @Override
            protected void onPostExecuteX(DataList data) {
                mProgressBar.setVisibility(View.GONE);
                // The result rows are read by fixed position: 0 gives entries, 1 days, 2 weeks, 3
                // past days, 4 phone photos, 5 tags and 6 favourites. The list must therefore hold
                // at least seven rows, each with a "count" key.
                mTxtEntries.setText(ObjectUtils.parseString(data.get(0).get("count"), "0", ""));
                mTxtDays.setText(ObjectUtils.parseString(data.get(1).get("count"), "0", ""));
                mTxtWeek.setText(ObjectUtils.parseString(data.get(2).get("count"), "0", ""));
                mTxtToDay.setText(ObjectUtils.parseString(data.get(3).get("count"), "0", ""));
                // The timeline count reuses row 0, so it always shows the same number as the entry
                // count.
                mTxtTimeLinCount.setText(ObjectUtils.parseString(data.get(0).get("count"), "0", ""));
                mTxtPhoneCount.setText(ObjectUtils.parseString(data.get(4).get("count"), "0", ""));
                mTxtTagCount.setText(ObjectUtils.parseString(data.get(5).get("count"), "0", ""));
                mTxtCollectionCount.setText(ObjectUtils.parseString(data.get(6).get("count"), "0", ""));
            }

            /**
             * 可重写此方法
             * 一般用于显示刷新按钮
             */
            @Override
            protected void showRefreshView() {
                // The spinner is hidden on this path as well, so it does not stay visible when
                // onPostExecuteX is not reached.
                mProgressBar.setVisibility(View.GONE);
            }
        };
        // A new task is started on each resume.
        asyncTask.execute();
    }
}
