/*
 * Runs the bottom toolbar of the diary editor in AddActivity: five pager pages for attachments,
 * weather, place, date and time, save and clear, editing keys, and HTML formatting. init must run
 * after the activity's views exist. It sets the date fields, builds the pages and the emoji pager
 * with its dots, and for a new diary starts a location lookup that leads to a weather request. The
 * page widgets are wired in a one-time layout callback, and bottomInit then copies an edited diary
 * into them. Button handlers open BottomSheets or insert text through the activity's
 * insertContent. The photo path, activity type, date parts and mDayWeek are package-visible state
 * shared with the activity.
 */
package com.alratix.yuiop.addEditDiary;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alratix.yuiop.R;
import com.alratix.yuiop.music.activity.MusicMainActivity;
import com.alratix.yuiop.settings.SettingsActivity;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cocosw.bottomsheet.BottomSheet;
import com.example.facedemo.ChatEmoji;
import com.example.facedemo.FaceAdapter;
import com.example.facedemo.FaceConversionUtil;
import com.example.facedemo.ViewPagerAdapter;
import com.example.weather.Weather;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.garlenor.common.ObjectUtils;
import com.priromex.common.EnumActivity;
import com.priromex.interfaces.ForResult;
import com.priromex.phone.common.PermissionUtil;
import com.priromex.phone.common.PhotoUtil;
import com.priromex.phone.common.SDPath;
import com.priromex.phone.common.async.AsyncTaskX;

import github.chenupt.springindicator.SpringIndicator;
import github.chenupt.springindicator.viewpager.ScrollerViewPager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the listener for both picker dialogs, so a picked date or time arrives in onDateSet or
 * onTimeSet. Other code calls the same two methods with a null view to push stored or current
 * values through that path, which also refreshes the toolbar title and the pickers.
 */
class BottomView implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    private static final String TIMEPICKER_TAG = "timepicker";
    private static final String DATEPICKER_TAG = "datepicker";

    private AddActivity mActivity;

    /**
     * Created in both constructors. WeatherHandler calls Handler's no-argument constructor, so it
     * binds to the Looper of the thread that builds this object. Timer ticks, which run on the
     * Timer's own thread, are posted here so the views are changed on that looper's thread.
     */
    private final WeatherHandler mWeatherHandler;

    // 更新天气指标，故此两个值进行获取
    String mAddress;
    /**
     * Set to 1 for Monday through 7 for Sunday from the weather reply's weekday label. When a
     * saved diary is edited, it is copied from that diary instead.
     */
    int mDayWeek;

    // 记录上一次进入的页码
    private int mCurrent = 0;

    // 底部
    private ScrollerViewPager mViewPager;
    private SpringIndicator mSpringIndicator;
    /**
     * The five pager pages. showBottom wires them in order: attachments, weather and date,
     * settings, editing keys, formatting. They stay null until showBottom creates them, unless the
     * second constructor supplies them.
     */
    BottomFragment mBottomFragmentOne, mBottomFragmentTwo, mBottomFragmentThree, mBottomFragmentFour, mBottomFragmentFive;

    // 表情
    private View mRlFacechoose;
    /**
     * Pager pages: a blank view, then one emoji grid for each list in mEmojis, then a second blank
     * view. With three emoji lists this gives five pages, indices 0 to 4.
     */
    private ArrayList<View> mPageViews;
    private ViewPager mVpFace;
    /**
     * One dot for each entry of mPageViews, at the same index. The dots for the two blank pages
     * are hidden.
     */
    private ArrayList<ImageView> mPointViews;
    private LinearLayout mllPoint;
    private List<List<ChatEmoji>> mEmojis;
    private List<FaceAdapter> mFaceAdapters;

    // 照片、视频、音乐
    Long mMusicInfoId;
    private ImageView mImgPhoto;
    ImageView mImgVideo, mImgMic;
    /**
     * The tag of this star holds 0 or 1 (not starred or starred). bottomInit sets it from the
     * diary's collection value, clear sets it to 0, and onStarredClick flips it.
     */
    ImageView mImgAddFunctionOneStarred;
    private ImageView mImgAddFunctionOneStationary;
    public ImageView mImgShowPhoto;

    // 天气
    private ImageView mImgWeather;
    TextView mTxtWeather;

    // 格式
    private LinearLayout mLlColor, mLlSize;

    // 获取时间
    private final Calendar mCalendar = Calendar.getInstance();
    // 设置日期、时间
    private DatePickerDialog mDatePickerDialog = DatePickerDialog.newInstance(this,
            mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
    /**
     * Field initializers run in declaration order, so mCalendar is already set when both pickers
     * are built from the current date and time. The final false opens the time picker in 12-hour
     * mode.
     */
    private TimePickerDialog mTimePickerDialog = TimePickerDialog.newInstance(this, mCalendar.get(Calendar.HOUR_OF_DAY),
            mCalendar.get(Calendar.MINUTE), mCalendar.get(Calendar.SECOND), false);
    // 获取天气
    private MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Replaced by a new client on each MyLocationRun. The weather request stops it once the
     * response has been read.
     */
    LocationClient mLocClient;

    PhotoUtil mPhotoUtil;
    private String mLatestPicPath;
    String mPicPath, mPicPathOutputFileStr = null, mVideoOutputFileStr = null, mMicOutputFileStr = null;

    /**
     * The diary's activity type. bottomInit restores it with EnumActivity.values()[n], so the
     * stored number is the constant's ordinal.
     */
    EnumActivity mEnumActivity = EnumActivity.SEAT;

    /**
     * The diary's date and time. mMoon runs from 1 to 12, while Calendar and the date picker count
     * months from 0. init, onDateSet and bottomInit each add or subtract one at that boundary.
     */
    int mYear, mMoon, mDay, mHourOfDay, mMinute, mSeconds;

    /**
     * Leaves the five page fragments null, so showBottom creates new ones when init runs.
     */
    BottomView(AddActivity activity) {
        this.mActivity = activity;
        mWeatherHandler = new WeatherHandler(mActivity);
    }

    /**
     * Passes in existing page fragments. showBottom reuses them because it only checks whether
     * mBottomFragmentOne is null before creating new ones.
     */
    BottomView(AddActivity activity, BottomFragment bottomFragmentOne, BottomFragment bottomFragmentTwo,
               BottomFragment bottomFragmentThree, BottomFragment bottomFragmentFour, BottomFragment bottomFragmentFive) {
        this.mActivity = activity;
        mWeatherHandler = new WeatherHandler(mActivity);

        this.mBottomFragmentOne = bottomFragmentOne;
        this.mBottomFragmentTwo = bottomFragmentTwo;
        this.mBottomFragmentThree = bottomFragmentThree;
        this.mBottomFragmentFour = bottomFragmentFour;
        this.mBottomFragmentFive = bottomFragmentFive;
    }

    /**
     * Must run after the activity's layout is set, because the face, color and size panels and the
     * pager are looked up on the activity. The emoji steps depend on their order: Init_viewPager
     * builds the pages, Init_Point makes one dot per page, and Init_Data attaches the adapter and
     * the page listener.
     */
    public void init() {
        mViewPager = (ScrollerViewPager) mActivity.findViewById(R.id.viewPager);
        mSpringIndicator = (SpringIndicator) mActivity.findViewById(R.id.indicator);

        mRlFacechoose = mActivity.findViewById(R.id.rlFacechoose);
        mVpFace = (ViewPager) mActivity.findViewById(R.id.vpFace);
        mllPoint = (LinearLayout) mActivity.findViewById(R.id.llPoint);

        mLlColor = (LinearLayout) mActivity.findViewById(R.id.llColor);
        mLlSize = (LinearLayout) mActivity.findViewById(R.id.llSize);

        // Each date or time part comes from mDiaryMain when that part is non-null, and otherwise
        // from mCalendar. For a new diary opened in May, Calendar.MONTH is 4, so mMoon becomes 5.
        if (mActivity.mDiaryMain != null && mActivity.mDiaryMain.getYear() != null)
            mYear = mActivity.mDiaryMain.getYear();
        else
            mYear = mCalendar.get(Calendar.YEAR);

        if (mActivity.mDiaryMain != null && mActivity.mDiaryMain.getMoon() != null)
            mMoon = mActivity.mDiaryMain.getMoon();
        else
            mMoon = mCalendar.get(Calendar.MONTH) + 1;

        if (mActivity.mDiaryMain != null && mActivity.mDiaryMain.getDay() != null)
            mDay = mActivity.mDiaryMain.getDay();
        else
            mDay = mCalendar.get(Calendar.DAY_OF_MONTH);

        if (mActivity.mDiaryMain != null && mActivity.mDiaryMain.getHourOfDay() != null)
            mHourOfDay = mActivity.mDiaryMain.getHourOfDay();
        else
            mHourOfDay = mCalendar.get(Calendar.HOUR_OF_DAY);

        if (mActivity.mDiaryMain != null && mActivity.mDiaryMain.getMinute() != null)
            mMinute = mActivity.mDiaryMain.getMinute();
        else
            mMinute = mCalendar.get(Calendar.MINUTE);

        if (mActivity.mDiaryMain != null && mActivity.mDiaryMain.getSeconds() != null)
            mSeconds = mActivity.mDiaryMain.getSeconds();
        else
            mSeconds = mCalendar.get(Calendar.SECOND);

        // Only sets up the pager. The buttons on each page are wired later, at the first layout
        // pass, because the fragment views do not exist yet.
        showBottom();

        // 获取表情
        mEmojis = FaceConversionUtil.getInstace().emojiLists;

        // 创建页卡集合
        Init_viewPager();
        // 创建顶部点点
        Init_Point();
        // 初始化数据
        Init_Data();

        // 编辑的时候不需要获取天气了
        if (mActivity.mDiaryMain == null || mActivity.mDiaryMain.getId() == null)
            MyLocationRun();
    }

    /**
     * 初始化底部
     */
    private void bottomInit(int position) {
        // Called once per page index from the first-layout callback, right after that page's views
        // have been looked up. Position 0 shows a photo passed in through mActivity.mPhoto. For a
        // saved diary, position 0 restores the photo and the video, mic and activity icons, and
        // position 1 restores the star, address, weather text and date. Positions 2 to 4 change
        // nothing.
        if (mActivity.mPhoto != null && position == 0) {
            ImageLoader.getInstance().displayImage(mActivity.mPhoto, mImgShowPhoto,
                    mActivity.getDisplayImageOptions0());
            mPicPath = mActivity.mPhoto;
            mPicPathOutputFileStr = mPicPath.replace("file://", "");
            if (mActivity.mPhoto != null)
                mImgPhoto.setVisibility(View.GONE);
            else
                mImgPhoto.setVisibility(View.VISIBLE);
        }
        // A non-null id means a saved diary is being edited. New diaries keep the defaults set in
        // init.
        if (mActivity.mDiaryMain != null && mActivity.mDiaryMain.getId() != null)
            switch (position) {
                case 0:
                    // A photo passed in through mActivity.mPhoto takes precedence, so the diary's
                    // stored photo is shown only when none was passed.
                    if (mActivity.mPhoto == null)
                        if (mActivity.mDiaryMain.getPhoto() != null) {
                            ImageLoader.getInstance().displayImage(mActivity.mDiaryMain.getPathPhoto(),
                                    mActivity.mBottomView.mImgShowPhoto, mActivity.getDisplayImageOptions0());
                            mPicPath = mActivity.mDiaryMain.getPathPhoto();
                            mPicPathOutputFileStr = mPicPath.replace("file://", "");
                            mImgPhoto.setVisibility(View.GONE);
                        } else
                            mImgPhoto.setVisibility(View.VISIBLE);
                    // The video and mic buttons only reflect whether the diary has a stored file:
                    // an animated icon or a green mic when it does, grey icons when it does not.
                    if (mActivity.mDiaryMain.getVideo() != null)
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.record_gif, mImgVideo,
                                mActivity.getDisplayImageOptions1000());
                    else
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_videocam_grey600_24dp, mImgVideo,
                                mActivity.getDisplayImageOptions1000());
                    if (mActivity.mDiaryMain.getMic() != null)
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_action_mic_green, mImgMic,
                                mActivity.getDisplayImageOptions1000());
                    else
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_action_mic_grey, mImgMic,
                                mActivity.getDisplayImageOptions1000());
                    // The icon comes from EnumActivity.getResult for the stored number, and the
                    // same number picks the enum constant by ordinal. The two therefore stay in
                    // step with the stationary sheet.
                    mActivity.mBottomView.mImgAddFunctionOneStationary.
                            setImageResource(EnumActivity.getResult(mActivity.mDiaryMain.getActivity()));
                    mEnumActivity = EnumActivity.values()[mActivity.mDiaryMain.getActivity()];
                    break;
                case 1:
                    // 收藏
                    mImgAddFunctionOneStarred.setTag(mActivity.mDiaryMain.getCollection());
                    // A collection value of 0 shows the empty star. Any other value shows the
                    // filled star, and the tag keeps the raw value for onStarredClick.
                    if (mActivity.mDiaryMain.getCollection() == 0)
                        mActivity.mBottomView.mImgAddFunctionOneStarred.setImageResource(R.drawable.ic_star_border_grey600_24dp);
                    else
                        mActivity.mBottomView.mImgAddFunctionOneStarred.setImageResource(R.drawable.ic_star_yellowa200_24dp);
                    // 地址
                    if (!ObjectUtils.parseString(mActivity.mDiaryMain.getAddress()).equals(""))
                        mActivity.mBottomView.mAddress = mActivity.mDiaryMain.getAddress();
                    // The stored address is kept only when it is non-empty, so an empty one does
                    // not overwrite mAddress. The weather text is restored as stored.
                    mTxtWeather.setText(mActivity.mDiaryMain.getWeather());
                    // 获取天气、时间
                    if (mActivity.mDiaryMain.getYear() != 0) {
                        // 天气
                        mDayWeek = mActivity.mDiaryMain.getDayWeek();
                        // 年月日时分秒，更新
                        this.mYear = mActivity.mDiaryMain.getYear();
                        this.mMoon = mActivity.mDiaryMain.getMoon();
                        this.mDay = mActivity.mDiaryMain.getDay();
                        this.mHourOfDay = mActivity.mDiaryMain.getHourOfDay();
                        this.mMinute = mActivity.mDiaryMain.getMinute();
                        this.mSeconds = ObjectUtils.parseInt(ObjectUtils.parseString(mActivity.mDiaryMain.getSeconds()), 0);
                        // onDateSet adds one to the month, so one is subtracted first. A stored
                        // month of 3 passes 2 and comes back as mMoon 3. Going through onDateSet
                        // and onTimeSet also updates the toolbar title and rebuilds both pickers
                        // on the stored values.
                        this.onDateSet(null, this.mYear, this.mMoon - 1, this.mDay);
                        this.onTimeSet(null, this.mHourOfDay, this.mMinute, this.mSeconds);
                    }

                    break;
                default:
                    break;
            }
    }

    /**
     * 清空、为新增做准备
     */
    public void clear() {
        // The new diary's date and time are now, not when the editor opened.
        mCalendar.setTime(new Date());
        // Resets only the state that belongs to the bottom bar. The video and mic paths, mAddress,
        // mDayWeek and the weather display are left as they were.
        mImgShowPhoto.setImageBitmap(null);
        mPicPath = mPicPathOutputFileStr = null;
        mMusicInfoId = null;
        mImgAddFunctionOneStarred.setTag(0);
        mImgAddFunctionOneStarred.setImageResource(R.drawable.ic_star_border_grey600_24dp);
        mImgAddFunctionOneStationary.setImageResource(R.drawable.ic_event_seat_grey600_24dp);
        mEnumActivity = EnumActivity.SEAT;
        this.mYear = mCalendar.get(Calendar.YEAR);
        // Here mMoon briefly holds the 0-based Calendar month. onDateSet below adds one, so in May
        // it passes 4 and ends with mMoon 5.
        this.mMoon = mCalendar.get(Calendar.MONTH);
        this.mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        this.mHourOfDay = mCalendar.get(Calendar.HOUR_OF_DAY);
        this.mMinute = mCalendar.get(Calendar.MINUTE);
        this.mSeconds = mCalendar.get(Calendar.SECOND);
        this.onDateSet(null, this.mYear, this.mMoon, this.mDay);
        this.onTimeSet(null, this.mHourOfDay, this.mMinute, this.mSeconds);
    }

    /**
     * 显示底部添加的样式
     */
    private void showBottom() {
        List<Fragment> mFragmentList = new ArrayList<>();
        // Only the first fragment is checked. Either all five were passed to the constructor or
        // all five are created here with page indexes 0 to 4.
        if (mBottomFragmentOne == null) {
            mBottomFragmentOne = BottomFragment.newInstance(0);
            mBottomFragmentTwo = BottomFragment.newInstance(1);
            mBottomFragmentThree = BottomFragment.newInstance(2);
            mBottomFragmentFour = BottomFragment.newInstance(3);
            mBottomFragmentFive = BottomFragment.newInstance(4);
        }
        mFragmentList.add(mBottomFragmentOne);
        mFragmentList.add(mBottomFragmentTwo);
        mFragmentList.add(mBottomFragmentThree);
        mFragmentList.add(mBottomFragmentFour);
        mFragmentList.add(mBottomFragmentFive);
        FragmentAdapter fragmentAdapter = new FragmentAdapter(mActivity.getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(fragmentAdapter);
        mViewPager.fixScrollSpeed();
        // Keeps up to five pages alive on each side of the current one. None of the five page
        // views is destroyed while paging, so the widget fields wired from them stay valid.
        mViewPager.setOffscreenPageLimit(5);

        mSpringIndicator.setViewPager(mViewPager);
        // Fragment views exist only after the pager has laid them out, so the buttons are wired in
        // a layout callback. The listener is never removed and runs on every layout pass, so
        // isFirst limits the wiring to the first pass.
        mViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            boolean isFirst = true;

            @Override
            public void onGlobalLayout() {
                if (isFirst) {
                    isFirst = false;
                    // Each page is wired before its bottomInit call, because bottomInit writes
                    // into the ImageViews and TextViews that the create methods look up.
                    createBottomOne(mBottomFragmentOne.getView());
                    bottomInit(0);
                    createBottomTwo(mBottomFragmentTwo.getView());
                    bottomInit(1);
                    createBottomSetting(mBottomFragmentThree.getView());
                    bottomInit(2);
                    createBottomKeyboard(mBottomFragmentFour.getView());
                    bottomInit(3);
                    createBottomKeyboardTwo(mBottomFragmentFive.getView());
                    bottomInit(4);
                }
            }
        });
    }

    /**
     * Looks up the attachment page's widgets and gives each button a listener made from this
     * object. The listeners call the matching on...Click methods below. The music button starts
     * the music picker directly with STARTACTIVITY_MUSIC_MAIN.
     */
    private void createBottomOne(View view) {
        // 添加表情
        view.findViewById(R.id.imgAddFunctionFace).setOnClickListener(BottomViewFaceClickListener.create(this));

        // 添加照片
        mImgPhoto = (ImageView) view.findViewById(R.id.imgPhoto);
        mImgShowPhoto = (ImageView) view.findViewById(R.id.imgShowPhoto);
        mImgPhoto.setOnClickListener(BottomViewPhotoClickListener.create(this));

        // 添加视频
        mImgVideo = (ImageView) view.findViewById(R.id.imgAddFunctionOneVideo);
        mImgVideo.setOnClickListener(BottomViewVideoClickListener.create(this));

        // 添加音频
        mImgMic = (ImageView) view.findViewById(R.id.imgAddFunctionOneMic);
        mImgMic.setOnClickListener(BottomViewMicClickListener.create(this));

        // 星星
        mImgAddFunctionOneStarred = (ImageView) view.findViewById(R.id.imgAddFunctionOneStarred);
        mImgAddFunctionOneStarred.setOnClickListener(BottomViewStarredClickListener.create(this));

        // 状态
        mImgAddFunctionOneStationary = (ImageView) view.findViewById(R.id.imgAddFunctionOneStationary);
        mImgAddFunctionOneStationary.setOnClickListener(BottomViewStationaryClickListener.create(this));

        // 音乐
        view.findViewById(R.id.imgAddFunctionOneMusic).setOnClickListener(v -> mActivity.startActivityForResult(
                new Intent(mActivity, MusicMainActivity.class), ForResult.STARTACTIVITY_MUSIC_MAIN));
    }

    /**
     * Uses mPhotoUtil, which onPhotoClick creates. The camera option is only reachable from the
     * sheet that onPhotoClick opens, so mPhotoUtil exists by then.
     */
    void onCameraPermissionGranted() {
        // 用户成功授权时，回调的code
        mPhotoUtil.takePhoto();
    }

    /**
     * Handles the photo sheet. which is the id of the chosen menu item, and ids that are not
     * listed are ignored.
     */
    void onPhotoSheetItemClick(DialogInterface dialog, int which) {
        switch (which) {
            case R.id.theLatestPicture:
                // mLatestPicPath was filled when the sheet was opened, so the latest picture is
                // the one whose thumbnail the sheet showed.
                mPicPath = mLatestPicPath;
                mPicPathOutputFileStr = mPicPath.replace("file://", "");
                DisplayImageOptions options = mActivity.getDisplayImageOptions0();
                ImageLoader.getInstance().displayImage(mPicPath, mImgShowPhoto, options);
                break;
            case R.id.takingPictures:
                // 申请权限
                final PermissionUtil permissionUtil = new PermissionUtil(mActivity.getApplicationContext(), mActivity);
                // With the permission granted the camera opens in the callback; otherwise it opens
                // once the person allows it, in AddActivity's result for the camera request code.
                permissionUtil.requestPermission(Manifest.permission.CAMERA, "日记diary想要请求您的拍照权限！",
                        PermissionUtil.CAMERA_CAMERA_REQ_CODE, BottomViewCameraPermissionListener.create(this));

                break;
            case R.id.choosePicture:
                mPhotoUtil.pickPhoto();
                break;
            // Removing the photo sets both path forms to null, and displaying a null URI empties
            // the preview.
            case R.id.delete:
                mPicPath = null;
                mPicPathOutputFileStr = null;
                options = mActivity.getDisplayImageOptions0();
                ImageLoader.getInstance().displayImage(null, mImgShowPhoto, options);
                break;
            default:
                break;
        }
    }

    void onPhotoClick(View v) {
        if (mPhotoUtil == null)
            mPhotoUtil = new PhotoUtil(mActivity, mActivity.getMyApplication().getApplicationContext(),
                    new PhotoUtil.ICallBack() {
                @Override
                public void onSuccess(String picPath) {
                    mPicPath = "file://" + picPath;
                    mPicPathOutputFileStr = picPath;

                    DisplayImageOptions options = mActivity.getDisplayImageOptions0();
                    ImageLoader.getInstance().displayImage(mPicPath,
                            mImgShowPhoto, options);

                }

                @Override
                public void onFailure() {

                }
            });

        // The sheet is built here but only shown from the image loader callbacks below. This gives
        // the first menu item the latest picture's thumbnail before the sheet appears.
        final BottomSheet bottomSheet = new BottomSheet.Builder(mActivity).sheet(R.menu.sheet_photo).listener(BottomViewPhotoSheetListener.create(this)).build();

        //获取最近的照片
        ImageSize targetSize = new ImageSize(80, 80);
        mLatestPicPath = "file://" + mPhotoUtil.getLatestPictures();
        ImageLoader.getInstance().loadImage(mLatestPicPath, targetSize, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                bottomSheet.show();
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                bottomSheet.getMenu().getItem(0).setIcon(new BitmapDrawable(null, bitmap));
                bottomSheet.show();
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    /**
     * Opens the video sheet. onVideoSheetItemClick handles the chosen item.
     */
    void onVideoClick(View v) {
        new BottomSheet.Builder(mActivity).sheet(R.menu.sheet_video).listener(BottomViewVideoSheetListener.create(this)).show();
    }

    /**
     * Recording needs three things in turn: a camera feature, an app that handles
     * ACTION_VIDEO_CAPTURE, and an output Uri. A toast reports the first of these that is missing,
     * and no activity is started.
     */
    void onVideoSheetItemClick(DialogInterface dialog, int which) {
        switch (which) {
            case R.id.recordVideo:
                PackageManager videoPm = mActivity.getPackageManager();
                if (videoPm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    ComponentName componentName = intent.resolveActivity(videoPm);
                    if (componentName != null) {
                        // 创建输出文件
                        File outputFile = SDPath.getFile("temp.mp4", SDPath.VIDEO_FILE_STR);
                        Uri outputFileUri = Uri.fromFile(outputFile);
                        if (outputFileUri != null) {
                            mVideoOutputFileStr = outputFile.toString();
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                            // EXTRA_DURATION_LIMIT is given in seconds, so recordings stop after
                            // one minute.
                            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
                            mActivity.startActivityForResult(intent, ForResult.REQUEST_CODE_VIDEO_CAPTURE);
                        } else
                            Toast.makeText(mActivity, "无法创建视频文件！", Toast.LENGTH_LONG).show();
                    } else
                        Toast.makeText(mActivity, "未在本机找到相机应用，无法摄像！", Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(mActivity, "本机没有摄像头,无法摄像!", Toast.LENGTH_LONG).show();
                break;
            case R.id.chooseVideo:
                Intent intent = new Intent();
                intent.setType("video/*");
                // From API 19, ACTION_OPEN_DOCUMENT opens the system document picker. Older
                // versions use ACTION_GET_CONTENT. Both are limited to video types, and the result
                // comes back under REQUEST_CODE_VIDEO_CHOSS.
                if (Build.VERSION.SDK_INT >= 19)
                    // 4.4以上的版本
                    intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                else
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                mActivity.startActivityForResult(intent, ForResult.REQUEST_CODE_VIDEO_CHOSS);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the audio sheet. onMicSheetItemClick handles the chosen item.
     */
    void onMicClick(View v) {
        new BottomSheet.Builder(mActivity).sheet(R.menu.sheet_mic).listener(BottomViewMicSheetListener.create(this)).show();
    }

    void onMicSheetItemClick(DialogInterface dialog, int which) {
        switch (which) {
            case R.id.recordMic:
                SDPath.getFile("temp.aac", SDPath.MIC_FILE_STR);
                // Launches the platform sound recorder action. The recording comes back under
                // REQUEST_CODE_MIC_CAPTURE.
                Intent intent1 = new Intent("android.provider.MediaStore.RECORD_SOUND");
                mActivity.startActivityForResult(intent1, ForResult.REQUEST_CODE_MIC_CAPTURE);
                break;
            case R.id.chooseMic:
                Intent intent = new Intent();
                //设置类型
                intent.setType("audio/aac");
                // Choosing audio uses the same API 19 switch as choosing video, but the type is
                // limited to audio/aac. The result comes back under REQUEST_CODE_MIC_CHOSS.
                if (Build.VERSION.SDK_INT >= 19) // 4.4以上的版本
                    intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                else
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                mActivity.startActivityForResult(intent, ForResult.REQUEST_CODE_MIC_CHOSS);
                break;
            default:
                break;
        }
    }

    /**
     * Flips the star between tag 0 (empty star) and tag 1 (filled star). Any tag that does not
     * parse to 0 counts as starred, so the next tap sets it to 0.
     */
    void onStarredClick(View v) {
        if (ObjectUtils.parseInt(mImgAddFunctionOneStarred.getTag()) == 0) {
            mImgAddFunctionOneStarred.setTag(1);
            mImgAddFunctionOneStarred.setImageResource(R.drawable.ic_star_yellowa200_24dp);
        } else {
            mImgAddFunctionOneStarred.setTag(0);
            mImgAddFunctionOneStarred.setImageResource(R.drawable.ic_star_border_grey600_24dp);
        }
    }

    /**
     * Shows the activity types as a grid sheet. onStationarySheetItemClick handles the chosen
     * item.
     */
    void onStationaryClick(View v) {
        new BottomSheet.Builder(mActivity).sheet(R.menu.sheet_action).grid().listener(BottomViewStationarySheetListener.create(this)).show();
    }

    /**
     * Each item sets the matching icon and mEnumActivity together, so the icon and the saved value
     * agree. An unknown id leaves both unchanged.
     */
    void onStationarySheetItemClick(DialogInterface dialog, int which) {
        switch (which) {
            case R.id.itemSeat:
                mImgAddFunctionOneStationary.setImageResource(R.drawable.ic_event_seat_grey600_24dp);
                mEnumActivity = EnumActivity.SEAT;
                break;
            case R.id.itemRestaurant:
                mImgAddFunctionOneStationary.setImageResource(R.drawable.ic_restaurant_grey600_24dp);
                mEnumActivity = EnumActivity.RESTAURANT;
                break;
            case R.id.itemHotel:
                mImgAddFunctionOneStationary.setImageResource(R.drawable.ic_local_hotel_grey600_24dp);
                mEnumActivity = EnumActivity.HOTEL;
                break;
            case R.id.itemWalk:
                mImgAddFunctionOneStationary.setImageResource(R.drawable.ic_directions_walk_grey600_24dp);
                mEnumActivity = EnumActivity.WALK;
                break;
            case R.id.itemRun:
                mImgAddFunctionOneStationary.setImageResource(R.drawable.ic_directions_run_grey600_24dp);
                mEnumActivity = EnumActivity.RUN;
                break;
            case R.id.itemBike:
                mImgAddFunctionOneStationary.setImageResource(R.drawable.ic_directions_bike_grey600_24dp);
                mEnumActivity = EnumActivity.BIKE;
                break;
            case R.id.itemCar:
                mImgAddFunctionOneStationary.setImageResource(R.drawable.ic_directions_car_grey600_24dp);
                mEnumActivity = EnumActivity.CAR;
                break;
            case R.id.itemTrain:
                mImgAddFunctionOneStationary.setImageResource(R.drawable.ic_train_grey600_24dp);
                mEnumActivity = EnumActivity.TRAIN;
                break;
            case R.id.itemSubway:
                mImgAddFunctionOneStationary.setImageResource(R.drawable.ic_directions_subway_grey600_24dp);
                mEnumActivity = EnumActivity.SUBWAY;
                break;
            case R.id.itemAirport:
                mImgAddFunctionOneStationary.setImageResource(R.drawable.ic_local_airport_grey600_24dp);
                mEnumActivity = EnumActivity.AIRPORT;
                break;
            case R.id.itemBoat:
                mImgAddFunctionOneStationary.setImageResource(R.drawable.ic_directions_boat_grey600_24dp);
                mEnumActivity = EnumActivity.BOAT;
                break;
            default:
                break;
        }
    }

    /**
     * Wires the second page: weather, map, date, time and tag buttons. The weather views are kept
     * in fields because the weather request and the timer update them later.
     */
    private void createBottomTwo(View view) {
        // 天气
        mImgWeather = (ImageView) view.findViewById(R.id.imgWeather);
        mTxtWeather = (TextView) view.findViewById(R.id.txtWeather);
        mImgWeather.setOnClickListener(BottomViewWeatherClickListener.create(this));

        // 地址
        view.findViewById(R.id.imgAddFunctionTwoMap).setOnClickListener(BottomViewMapClickListener.create(this));

        // 日期选择
        view.findViewById(R.id.imgDate).setOnClickListener(BottomViewDateClickListener.create(this));

        // 时间选择
        view.findViewById(R.id.imgTime).setOnClickListener(BottomViewTimeClickListener.create(this));

        // 标签
        view.findViewById(R.id.imgTag).setOnClickListener(BottomViewTagClickListener.create(this));
    }

    void onWeatherClick(View v) {
        new BottomSheet.Builder(mActivity).sheet(R.menu.sheet_weather).listener(BottomViewWeatherSheetListener.create(this)).show();
    }

    /**
     * The only item starts a fresh location and weather lookup. That works for saved diaries too,
     * even though init skips the lookup for them.
     */
    void onWeatherSheetItemClick(DialogInterface dialog, int which) {
        switch (which) {
            case R.id.itemGetWeather:
                MyLocationRun();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the map screen. Its result arrives in the activity under STARTACTIVITY_LOCATION_DEMO.
     */
    void onMapClick(View v) {
        Intent intent = new Intent(mActivity, LocationDemo.class);
        mActivity.startActivityForResult(intent, ForResult.STARTACTIVITY_LOCATION_DEMO);
    }

    void onDateClick(View v) {
        // Limits the selectable years to 2015 through 2020 each time before the dialog is shown.
        mDatePickerDialog.setYearRange(2015, 2020);
        mDatePickerDialog.show(mActivity.getFragmentManager(), DATEPICKER_TAG);
    }

    void onTimeClick(View v) {
        // Shows whichever instance onTimeSet last created, so it opens on the last chosen or
        // restored time.
        mTimePickerDialog.show(mActivity.getFragmentManager(), TIMEPICKER_TAG);
    }

    void onTagClick(View v) {
        // Expanding the app bar with animation shows the activity's tag area.
        mActivity.mAppBarLayout.setExpanded(true, true);
    }

    /**
     * Wires the settings page: the settings screen, save, and clear with confirmation.
     */
    private void createBottomSetting(View view) {
        // 设置
        view.findViewById(R.id.imgAddSettingSetting).setOnClickListener(BottomViewSettingsClickListener.create(this));
        // 完毕
        view.findViewById(R.id.imgAddSettingAdd).setOnClickListener(BottomViewSaveClickListener.create(this));
        // 删除
        view.findViewById(R.id.imgAddSettingDelete).setOnClickListener(BottomViewClearClickListener.create(this));
    }

    void onSettingsClick(View v) {
        Intent intent = new Intent();
        intent.setClass(mActivity, SettingsActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * Saving comes first, while the fields still describe the diary. Both views are then reset,
     * and mDiaryMain is set to null, so the next save starts a new entry. init and bottomInit also
     * treat a null mDiaryMain as a new diary.
     */
    void onSaveClick(View v) {
        mActivity.addOrUpdateDiary();
        // 保存后清空，接着写的是一篇新日记
        clear();
        mActivity.clear();
        mActivity.mEtxtTitle.setText(null);
        mActivity.mDiaryMain = null;
        mActivity.mTagIds.clear();
    }

    /**
     * Only the activity's clear runs here. The bottom bar's photo, star, activity type and date
     * keep their values.
     */
    void onClearConfirmed(SweetAlertDialog sDialog) {
        mActivity.clear();
        sDialog.dismiss();
    }

    /**
     * An error-style confirm dialog. Confirming runs onClearConfirmed, and cancelling uses the
     * listener made by BottomViewClearCancelListener.
     */
    void onClearClick(View v) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mActivity, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("是否要清空?")
                .setContentText("把所有都清空,包括标签、标题等,时间将会重置新的")
                .setConfirmText("是!")
                .setCancelText("取消")
                .showCancelButton(true)
                .setConfirmClickListener(BottomViewClearConfirmListener.create(this))
                .setCancelClickListener(BottomViewClearCancelListener.create());
        // A dialog cannot be attached to an activity that is finishing, so the dialog is not shown
        // in that case.
        if (!mActivity.isFinishing())
            sweetAlertDialog.show();
    }

    /**
     * Wires the editing-key page: caret left and right, indent, list marker, parentheses and link.
     */
    private void createBottomKeyboard(View view) {
        // 键盘按钮 <
        view.findViewById(R.id.txtLeftShift).setOnClickListener(BottomViewLeftShiftClickListener.create(this));
        // 键盘按钮 >
        view.findViewById(R.id.txtRightShift).setOnClickListener(BottomViewRightShiftClickListener.create(this));
        // 键盘按钮 TAB
        view.findViewById(R.id.txtTab).setOnClickListener(BottomViewTabClickListener.create(this));
        // 键盘按钮 -
        view.findViewById(R.id.txtList).setOnClickListener(BottomViewListClickListener.create(this));
        // 键盘按钮 ()
        view.findViewById(R.id.txtParentheses).setOnClickListener(BottomViewParenthesesClickListener.create(this));
        // WWW
        view.findViewById(R.id.txtLinks).setOnClickListener(BottomViewLinksClickListener.create(this));
    }

    /**
     * Moves the caret one character left, and does nothing when it is already at position 0.
     */
    void onLeftShiftClick(View v) {
        int index = mActivity.mEtxtContent.getSelectionStart();
        if (mActivity.mEtxtContent.getSelectionStart() != 0 && mActivity.mEtxtContent.getSelectionStart() > index - 1)
            mActivity.mEtxtContent.setSelection(index - 1);
    }

    void onRightShiftClick(View v) {
        int index = mActivity.mEtxtContent.getSelectionStart();
        // Moves only while the caret stays within the text. In "abc", a caret at 3 stays at 3, and
        // a caret at 2 moves to 3.
        if (index + 1 <= mActivity.mEtxtContent.getText().length())
            mActivity.mEtxtContent.setSelection(index + 1);
    }

    void onTabClick(View v) {
        // Inserts two U+3000 ideographic spaces, each as wide as one CJK character, as a paragraph
        // indent.
        mActivity.insertContent("\u3000\u3000");
    }

    /**
     * Adds "- " at the start of the caret's line, unless the text from that line's start up to the
     * caret already contains "- ". For "ab\ncd" with the caret at 5, the last newline is at 2 and
     * "\ncd" has no marker, so "- " goes in at 3, giving "ab\n- cd". On the first line the insert
     * goes at 0.
     */
    void onListClick(View v) {
        int index = mActivity.mEtxtContent.getSelectionStart();
        Editable editable = mActivity.mEtxtContent.getText();
        if (mActivity.mEtxtContent.getText().toString().substring(0, index).lastIndexOf("\n") == -1) {
            if (!mActivity.mEtxtContent.getText().toString().substring(0, index).contains("- "))
                editable.insert(0, "- ");
        } else {
            if (!mActivity.mEtxtContent.getText().toString().substring(
                    mActivity.mEtxtContent.getText().toString().substring(0, index).lastIndexOf("\n"), index).
                    contains("- "))
                editable.insert(mActivity.mEtxtContent.getText().toString().substring(0, index).lastIndexOf("\n") + 1, "- ");
        }
    }

    void onParenthesesClick(View v) {
        mActivity.insertContent("()");
        // Moves back one place, over ")", so the caret sits between the parentheses. This holds
        // when insertContent leaves the caret after the inserted text.
        mActivity.mEtxtContent.setSelection(mActivity.mEtxtContent.getSelectionStart()-1);
    }

    /**
     * Opens the link screen. Its result arrives in the activity under STARTACTIVITY_WWW.
     */
    void onLinksClick(View v) {
        Intent intent = new Intent();
        intent.setClass(mActivity, WwwActivity.class);
        mActivity.startActivityForResult(intent, ForResult.STARTACTIVITY_WWW);
    }

    /**
     * Wires the formatting page. The color swatches and size entries are looked up on the activity
     * rather than on this page, because they sit in the mLlColor and mLlSize panels.
     */
    private void createBottomKeyboardTwo(View view) {
        // 斜体
        view.findViewById(R.id.txtItalic).setOnClickListener(BottomViewItalicClickListener.create(this));
        // 粗体
        view.findViewById(R.id.txtBold).setOnClickListener(BottomViewBoldClickListener.create(this));
        // 颜色
        view.findViewById(R.id.txtColors).setOnClickListener(BottomViewColorsClickListener.create(this));
        // Each swatch's tag holds the color text that ColorOnClick writes into the font tag.
        mActivity.findViewById(R.id.vColor1).setOnClickListener(new ColorOnClick());
        mActivity.findViewById(R.id.vColor2).setOnClickListener(new ColorOnClick());
        mActivity.findViewById(R.id.vColor3).setOnClickListener(new ColorOnClick());
        mActivity.findViewById(R.id.vColor4).setOnClickListener(new ColorOnClick());
        mActivity.findViewById(R.id.vColor5).setOnClickListener(new ColorOnClick());
        mActivity.findViewById(R.id.vColor6).setOnClickListener(new ColorOnClick());
        mActivity.findViewById(R.id.vColor7).setOnClickListener(new ColorOnClick());
        mActivity.findViewById(R.id.vColor8).setOnClickListener(new ColorOnClick());
        mActivity.findViewById(R.id.vColor9).setOnClickListener(new ColorOnClick());
        mActivity.findViewById(R.id.vColor10).setOnClickListener(new ColorOnClick());
        mActivity.findViewById(R.id.vColor11).setOnClickListener(new ColorOnClick());
        mActivity.findViewById(R.id.vColor12).setOnClickListener(new ColorOnClick());
        mActivity.findViewById(R.id.vColor13).setOnClickListener(new ColorOnClick());
        mActivity.findViewById(R.id.vColor14).setOnClickListener(new ColorOnClick());
        mActivity.findViewById(R.id.vColor15).setOnClickListener(new ColorOnClick());
        mActivity.findViewById(R.id.vColor16).setOnClickListener(new ColorOnClick());
        mActivity.findViewById(R.id.vColor17).setOnClickListener(new ColorOnClick());
        mActivity.findViewById(R.id.vColor18).setOnClickListener(new ColorOnClick());
        // 大小
        view.findViewById(R.id.txtSizes).setOnClickListener(BottomViewSizesClickListener.create(this));
        TextView txtSize1 = (TextView) mActivity.findViewById(R.id.txtSize1);
        TextView txtSize2 = (TextView) mActivity.findViewById(R.id.txtSize2);
        TextView txtSize3 = (TextView) mActivity.findViewById(R.id.txtSize3);
        TextView txtSize4 = (TextView) mActivity.findViewById(R.id.txtSize4);
        TextView txtSize5 = (TextView) mActivity.findViewById(R.id.txtSize5);
        TextView txtSize6 = (TextView) mActivity.findViewById(R.id.txtSize6);
        // From API 24, Html.fromHtml takes a flags argument, and the one-argument form is
        // deprecated. Both branches render h1 to h6 previews of the same character so each entry
        // shows its own size.
        if (Build.VERSION.SDK_INT >= 24) {
            txtSize1.setText(Html.fromHtml("<h1>我</h1>", Html.FROM_HTML_MODE_COMPACT));
            txtSize2.setText(Html.fromHtml("<h2>我</h2>", Html.FROM_HTML_MODE_COMPACT));
            txtSize3.setText(Html.fromHtml("<h3>我</h3>", Html.FROM_HTML_MODE_COMPACT));
            txtSize4.setText(Html.fromHtml("<h4>我</h4>", Html.FROM_HTML_MODE_COMPACT));
            txtSize5.setText(Html.fromHtml("<h5>我</h5>", Html.FROM_HTML_MODE_COMPACT));
            txtSize6.setText(Html.fromHtml("<h6>我</h6>", Html.FROM_HTML_MODE_COMPACT));
        } else {
            txtSize1.setText(Html.fromHtml("<h1>我</h1>"));
            txtSize2.setText(Html.fromHtml("<h2>我</h2>"));
            txtSize3.setText(Html.fromHtml("<h3>我</h3>"));
            txtSize4.setText(Html.fromHtml("<h4>我</h4>"));
            txtSize5.setText(Html.fromHtml("<h5>我</h5>"));
            txtSize6.setText(Html.fromHtml("<h6>我</h6>"));
        }
        // Each size entry's tag holds the heading level that SizeOnClick uses.
        txtSize1.setOnClickListener(new SizeOnClick());
        txtSize2.setOnClickListener(new SizeOnClick());
        txtSize3.setOnClickListener(new SizeOnClick());
        txtSize4.setOnClickListener(new SizeOnClick());
        txtSize5.setOnClickListener(new SizeOnClick());
        txtSize6.setOnClickListener(new SizeOnClick());
    }

    void onItalicClick(View v) {
        // Moves back four places, the length of "</i>", so the caret lands between the tags when
        // insertContent leaves it after the insert.
        mActivity.insertContent("<i></i>");
        mActivity.mEtxtContent.setSelection(mActivity.mEtxtContent.getSelectionStart()-4);
    }

    void onBoldClick(View v) {
        mActivity.insertContent("<b></b>");
        // Moves back four places, the length of "</b>", so the caret lands between the tags.
        mActivity.mEtxtContent.setSelection(mActivity.mEtxtContent.getSelectionStart()-4);
    }

    /**
     * 显示绑定控件的view的对应的view，会关闭其他view，并关闭键盘
     *
     * @param v 点击的view按钮，根据它来确定显示哪个view
     */
    void showViewHideAll(View v) {
        // Only one panel is hidden. If more than one is visible, the last match in the order face,
        // color, size is the one hidden.
        View hideView = null;
        if (mRlFacechoose.getVisibility() == View.VISIBLE)
            hideView = mRlFacechoose;
        if (mLlColor.getVisibility() == View.VISIBLE)
            hideView = mLlColor;
        if (mLlSize.getVisibility() == View.VISIBLE)
            hideView = mLlSize;
        if (hideView != null)
            hideView.setVisibility(View.GONE);

        if (v != null) {
            View showView = null;
            switch (v.getId()) {
                case R.id.imgAddFunctionFace:
                    showView = mRlFacechoose;
                    break;
                case R.id.txtColors:
                    showView = mLlColor;
                    break;
                case R.id.txtSizes:
                    showView = mLlSize;
                    break;
                default:
                    break;
            }
            assert showView != null;
            // Toggles the tapped panel. When the tapped panel was the one just hidden, it stays
            // hidden. Otherwise the soft keyboard is closed and the tapped panel shown, so tapping
            // Colors twice opens and then closes the color panel.
            if (hideView != showView) {
                // 关闭软键盘
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                showView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 创建页卡集合
     */
    private void Init_viewPager() {
        // The blank pages at both ends let the page listener in Init_Data bounce back from the
        // edges, so only emoji grids stay on screen.
        mPageViews = new ArrayList<>();
        // 左侧空白页
        View nullView1 = new View(mActivity.getApplicationContext());
        nullView1.setBackgroundColor(Color.TRANSPARENT);
        mPageViews.add(nullView1);
        mFaceAdapters = new ArrayList<>();
        // One GridView and one FaceAdapter per emoji list. They are added in the same order, so
        // mFaceAdapters.get(k) belongs to pager page k + 1.
        for (int i = 0; i < mEmojis.size(); i++) {
            GridView view = new GridView(mActivity.getApplicationContext());
            FaceAdapter adapter = new FaceAdapter(mActivity.getApplicationContext(), mEmojis.get(i));
            view.setAdapter(adapter);
            mFaceAdapters.add(adapter);
            view.setOnItemClickListener(BottomViewEmojiItemClickListener.create(this));
            // Seven stretched columns with transparent selector and cache hint, so the grid takes
            // on the panel's background.
            view.setNumColumns(7);
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setHorizontalSpacing(1);
            view.setVerticalSpacing(1);
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(0);
            view.setPadding(5, 0, 5, 0);
            view.setSelector(new ColorDrawable(Color.TRANSPARENT));
            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);
            mPageViews.add(view);
        }
        // 右侧空白页
        View nullView2 = new View(mActivity.getApplicationContext());
        nullView2.setBackgroundColor(Color.TRANSPARENT);
        mPageViews.add(nullView2);
    }

    void onEmojiItemClick(AdapterView parent, View view, int position, long id) {
        // mCurrent picks the adapter of the page on screen, and position picks the emoji within
        // it. The delete key edits the text before the caret and returns early only when it
        // deleted a whole bracketed emoji.
        ChatEmoji emoji = (ChatEmoji) mFaceAdapters.get(mCurrent).getItem(position);
        if (emoji.getId() == R.id.face_del_icon) {
            int selection = mActivity.mEtxtContent.getSelectionStart();
            String text = mActivity.mEtxtContent.getText().toString();
            if (selection > 0) {
                String tail = text.substring(selection - 1);
                // tail is everything from just before the caret to the end. It equals "]"
                // only when the caret is at the end after a "]", and then the whole
                // bracketed emoji from the last "[" is deleted, if there is a "[".
                if ("]".equals(tail) && text.lastIndexOf("[") >= 0) {
                    int start = text.lastIndexOf("[");
                    mActivity.mEtxtContent.getText().delete(start, selection);
                    return;
                }
                mActivity.mEtxtContent.getText().delete(selection - 1, selection);
            }
        }
        // Delete entries fall through to this check and are inserted only if they carry a
        // character. Other emojis are turned into an image span by addFace and inserted at the
        // caret.
        if (!TextUtils.isEmpty(emoji.getCharacter())) {
            SpannableString spannableString = FaceConversionUtil.getInstace().addFace(mActivity.getApplicationContext(), emoji.getId(), emoji.getCharacter());
            mActivity.insertContent(spannableString);
        }
    }

    /**
     * 创建顶部点点
     */
    private void Init_Point() {

        // Each dot is 8 by 8 pixels with 10 pixels on each side. The dots for the blank end pages
        // are hidden, and dot 1 starts highlighted because the pager opens on page 1.
        mPointViews = new ArrayList<>();
        ImageView imageView;
        for (int i = 0; i < mPageViews.size(); i++) {
            imageView = new ImageView(mActivity.getApplicationContext());
            imageView.setBackgroundResource(R.drawable.d1);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            layoutParams.width = 8;
            layoutParams.height = 8;
            mllPoint.addView(imageView, layoutParams);
            if (i == 0 || i == mPageViews.size() - 1) {
                imageView.setVisibility(View.GONE);
            }
            if (i == 1) {
                imageView.setBackgroundResource(R.drawable.d2);
            }
            mPointViews.add(imageView);

        }
    }

    /**
     * 初始化数据
     */
    private void Init_Data() {
        // Opens on page 1, the first emoji grid, which matches mCurrent 0 and the highlighted dot
        // 1.
        mVpFace.setAdapter(new ViewPagerAdapter(mPageViews));

        mVpFace.setCurrentItem(1);
        mCurrent = 0;
        mVpFace.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Updates mCurrent and the dots first. If the page is a blank end page, it then
                // jumps back one page, which calls this method again with a grid page. With 5
                // pages, reaching page 4 jumps to 3 and reaching page 0 jumps to 1.
                mCurrent = arg0 - 1;
                // 描绘分页点
                draw_Point(arg0);
                // 如果是第一屏或者是最后一屏禁止滑动，其实这里实现的是如果滑动的是第一屏则跳转至第二屏，如果是最后一屏则跳转到倒数第二屏.
                if (arg0 == mPointViews.size() - 1 || arg0 == 0) {
                    if (arg0 == 0) {
                        mVpFace.setCurrentItem(arg0 + 1);// 第二屏 会再次实现该回调方法实现跳转.
                        mPointViews.get(1).setBackgroundResource(R.drawable.d2);
                    } else {
                        mVpFace.setCurrentItem(arg0 - 1);// 倒数第二屏
                        mPointViews.get(arg0 - 1).setBackgroundResource(R.drawable.d2);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 描绘分页点
     */
    private void draw_Point(int index) {
        // Highlights only the dot at index and resets the others. It starts at 1 because dot 0 is
        // always hidden.
        for (int i = 1; i < mPointViews.size(); i++) {
            if (index == i) {
                mPointViews.get(i).setBackgroundResource(R.drawable.d2);
            } else {
                mPointViews.get(i).setBackgroundResource(R.drawable.d1);
            }
        }

    }

    /**
     * 获取天气
     */
    private void MyLocationRun() {
        // A new client is built on each call, asking for high accuracy with GPS, bd09ll
        // coordinates and a street address. Its address is needed for the weather lookup. The
        // previous client is stopped first, as its request may not have ended.
        if (mLocClient != null)
            mLocClient.stop();
        mLocClient = new LocationClient(mActivity);
        // The same myListener instance is registered on every new client, so each client's result
        // goes through onReceiveLocation.
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * 获取天气
     */
    private class MyLocationListenner implements BDLocationListener {
        /**
         * Does nothing when no city was resolved. Otherwise it saves the street address in
         * mAddress and fetches the weather for the city on a background task.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            final String city = location.getCity();
            if (city != null) {
                mAddress = location.getAddrStr();
                AsyncTaskX<Object, Void, Object> asyncTask = new AsyncTaskX<Object, Void, Object>(mActivity) {
                    @Override
                    protected Object doInBackgroundX(Object[] params) throws Exception {
                        // The city name is URL-encoded as UTF-8 so that non-ASCII names survive in
                        // the query string. output=json matches the JSON parsing in
                        // onPostExecuteX.
                        String urlStr = "http://api.map.baidu.com/telematics/v3/weather?location="
                                + URLEncoder.encode(city, "UTF-8")
                                + "&output=json&ak=YOUR_BAIDU_AK&mcode=YOUR_BAIDU_MCODE";
                        URL url = new URL(urlStr);
                        HttpURLConnection R_connection = (HttpURLConnection) url
                                .openConnection();
                        R_connection.setRequestMethod("GET");
                        R_connection.setRequestProperty("contentType", "utf-8");
                        R_connection.setDoOutput(true);
                        StringBuilder sTotalString = new StringBuilder();
                        InputStream urlStream = R_connection.getInputStream();
                        BufferedReader R_reader = new BufferedReader(
                                new InputStreamReader(urlStream, "utf-8"));
                        // Reads the reply line by line, adding "\r\n" after each line. The JSON
                        // parser treats that whitespace as insignificant.
                        while (true) {
                            String sCurrentLine = R_reader.readLine();
                            if (sCurrentLine == null) {
                                break;
                            }
                            sTotalString.append(sCurrentLine).append("\r\n");
                        }
                        R_reader.close();
                        R_connection.disconnect();
                        // The location client is stopped only after the response has been read.
                        mLocClient.stop();
                        return sTotalString.toString();
                    }

                    @Override
                    protected void showRefreshView() {

                    }

                    @Override
                    protected void onPostExecuteX(Object result_) throws JSONException {
                        JSONObject data;
                        String result = ObjectUtils.parseString(result_);
                        try {
                            // Takes the first entry of weather_data in the first entry of results.
                            // Any parse failure, including an empty or null result, returns
                            // without changing the weather display.
                            data = (new JSONObject(result)).getJSONArray("results").getJSONObject(0).
                                    getJSONArray("weather_data").getJSONObject(0);
                        } catch (Exception e) {
                            return;
                        }
                        String date = data.getString("date");
                        String weather = data.getString("weather");
                        // Shows the text after the first full-width colon, with ")" removed. If
                        // there is no colon, indexOf gives -1, so the text starts at 0 and the
                        // whole date string is kept.
                        mTxtWeather.setText(date.substring(date.indexOf("：") + 1, date.length()).replace(")", ""));
                        mImgWeather.setImageResource(Weather.getIntDrawable(weather));

                        // The first two characters are the weekday label, mapped to 1 for Monday
                        // through 7 for Sunday. Any other label leaves mDayWeek unchanged.
                        String mWay = date.substring(0, 2);
                        switch (mWay) {
                            case "周一":
                                mDayWeek = 1;
                                break;
                            case "周二":
                                mDayWeek = 2;
                                break;
                            case "周三":
                                mDayWeek = 3;
                                break;
                            case "周四":
                                mDayWeek = 4;
                                break;
                            case "周五":
                                mDayWeek = 5;
                                break;
                            case "周六":
                                mDayWeek = 6;
                                break;
                            case "周日":
                                mDayWeek = 7;
                                break;
                            default:
                                break;
                        }

                        // Once weather arrives, the text and the icon swap visibility every 5
                        // seconds, with the first swap after 5 seconds. A later result keeps the
                        // swapping already running. A TimerTask can be scheduled only once, so a
                        // new timer gets a new task.
                        if (mTimer == null) {
                            startTimer();
                            mTimer.schedule(weatherTask(), 5 * 1000, 5 * 1000);
                        }

                    }
                };
                asyncTask.execute();

            }
        }
    }

    /**
     * Static, holding the activity only through a WeakReference, so queued messages do not keep a
     * closed activity alive. Messages are ignored once the activity has been collected.
     */
    private static class WeatherHandler extends Handler {
        private final WeakReference<AddActivity> outerClass;

        WeatherHandler(AddActivity outerClass) {
            this.outerClass = new WeakReference<>(outerClass);
        }

        @Override
        public void handleMessage(Message msg) {
            AddActivity outerClass = this.outerClass.get();
            if (outerClass != null)
                switch (msg.what) {
                    case 0:
                        // Message 0 swaps the weather text and the icon: whichever is hidden is
                        // shown and the other is hidden. Repeated ticks alternate between them.
                        if (outerClass.mBottomView.mTxtWeather.getVisibility() == View.GONE) {
                            outerClass.mBottomView.mTxtWeather.setVisibility(View.VISIBLE);
                            outerClass.mBottomView.mImgWeather.setVisibility(View.GONE);
                        } else {
                            outerClass.mBottomView.mImgWeather.setVisibility(View.VISIBLE);
                            outerClass.mBottomView.mTxtWeather.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }

        }
    }

    /**
     * Non-null only while the text-and-icon swap is running. onPostExecuteX checks it so that a
     * second weather result does not start a second timer.
     */
    private Timer mTimer;

    /**
     * Creates the Timer only when none exists, so calling it twice keeps the same Timer.
     */
    private void startTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
    }

    /**
     * Stops the swapping and clears the field, so the next weather result starts a new Timer with
     * a new task.
     */
    void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Returns a new task on each call, because a TimerTask cannot be scheduled a second time.
     */
    private TimerTask weatherTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // A new Message has what set to 0, which is the case WeatherHandler handles.
                Message message = new Message();
                mWeatherHandler.sendMessage(message);
            }
        };
    }


    // 点击选择颜色，调用插入颜色
    private class ColorOnClick implements View.OnClickListener {

        /**
         * Inserts an empty font tag with the swatch's tag as its color. It then moves back seven
         * places, the length of "</font>", so the caret sits inside the tag.
         */
        @Override
        public void onClick(View v) {
            String id = (String) v.getTag();
            mActivity.insertContent("<font color='" + id + "'></font>");
            mActivity.mEtxtContent.setSelection(mActivity.mEtxtContent.getSelectionStart()-7);
        }
    }

    // 点击选择大小，调用插入大小
    private class SizeOnClick implements View.OnClickListener {
        /**
         * Inserts an empty heading of the level in the entry's tag. It moves back five places, the
         * length of "</h3>" for a one-digit level, which puts the caret between the tags.
         */
        @Override
        public void onClick(View v) {
            String id = (String) v.getTag();
            mActivity.insertContent("<h" + id + "></h" + id + ">");
            mActivity.mEtxtContent.setSelection(mActivity.mEtxtContent.getSelectionStart()-5);
        }
    }

    /**
     * Stores the time and rebuilds the time dialog on it, so onTimeClick opens on the last chosen
     * or restored time instead of the time when the editor opened.
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        mHourOfDay = hourOfDay;
        mMinute = minute;
        mSeconds = second;
        mTimePickerDialog = TimePickerDialog.newInstance(this, mHourOfDay, mMinute, mSeconds, false);
    }

    /**
     * The picker counts months from 0, so mMoon gets month + 1. For example, year 2016 and month 2
     * give mMoon 3 and a toolbar title for the 3rd month. The dialog is rebuilt with mMoon - 1 so
     * it reopens on this date.
     */
    @Override
    public void onDateSet(DatePickerDialog datepickerdialog, int year, int month, int day) {
        mYear = year;
        mMoon = month + 1;
        mDay = day;
        mActivity.onInitToolBar(mActivity.mToolbar, mYear + "年" + mMoon + "月" + mDay + "日",
                R.drawable.ic_launcher, mActivity.onMenuItemClick);
        mDatePickerDialog = DatePickerDialog.newInstance(this, mYear, mMoon - 1, mDay);
    }
}
