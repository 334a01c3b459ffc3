/*
 * Shows diaries as a month-by-month list under a collapsible calendar. initData queries the
 * diaries for a range of months and files them by year, month and day band. initDataRefresh turns
 * those bands into flat rows of month titles, diary entries and band rows, and records the rows
 * for the chosen day and for today in mToPosition and mCurrentPosition. The list grows by a year
 * when scrolled past either end. It is rebuilt around a date when the calendar, the today item or
 * a return from another screen asks for it, and each rebuild hands mDiaryMainTimes to the adapter
 * through setData.
 */
package com.alratix.yuiop.main.mainCalendar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alratix.yuiop.MainBaseActivity;
import com.alratix.yuiop.R;
import com.alratix.yuiop.addEditDiary.AddActivity;
import com.alratix.yuiop.date.DatePickerActivity;
import com.alratix.yuiop.main.mainCalendar.calendar.ParallaxRecyclerView;
import com.alratix.yuiop.main.mainCalendar.head.OnRcvScrollListener;
import com.alratix.yuiop.photo.PhotoActivity;
import com.alratix.yuiop.settings.SettingsActivity;
import com.alratix.yuiop.sudoku.MainActivity;
import com.alratix.yuiop.tag.TagsActivity;
import com.alratix.yuiop.time.TimeLineActivity;
import com.alratix.yuiop.time.TimeRecyclerManager;
import com.cocosw.bottomsheet.BottomSheet;
import com.mikepenz.actionitembadge.library.ActionItemBadge;
import com.mikepenz.actionitembadge.library.ActionItemBadgeAdder;
import com.mikepenz.actionitembadge.library.utils.BadgeStyle;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.garlenor.common.ObjectUtils;
import com.priromex.bll.DiaryMainBll;
import com.priromex.common.EnumTimeActivity;
import com.priromex.db.update.DbUtil;
import com.priromex.entity.DiaryMain;
import com.priromex.entity.DiaryMainTime;
import com.priromex.interfaces.ForResult;
import com.priromex.phone.common.PhotoUtil;
import com.priromex.phone.widget.LinearLayoutManagerWithSmoothScroller;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日历列表的 main
 */
public class MainTwoActivity extends MainBaseActivity implements OnDateSelectedListener, OnMonthChangedListener {

    public static final int DATETIMELEFT12 = 1;
    public static final int DATETIMELEFTRIGHT12 = 0;
    public static final int DATETIMERCONTROL = 3;
    public static final int DATETIMERIGHT12 = 2;

    @Bind(R.id.recyclerView)
    ParallaxRecyclerView mRecyclerView;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.txtDatePicker)
    TextView mTxtDatePicker;
    @Bind(R.id.calendarView)
    MaterialCalendarView mCalendarView;
    @Bind(R.id.mainDrawerLayout)
    DrawerLayout mDrawerLayout;
    @Bind(R.id.navigationView)
    NavigationView mNavigationView;
    @Bind(R.id.fab)
    FloatingActionButton mFab;

    /**
     * Data access for diaries, taken from DbUtil when the activity object is constructed. Every
     * query in initData goes through it, and it is also passed to TimeRecyclerManager when a row
     * is clicked.
     */
    DiaryMainBll mDiaryMainBll = DbUtil.getDiaryMainBll();

    /**
     * Row list behind the adapter. Each month gives one type-0 title row. Then, for each of the
     * bands 1-6, 7-13, 14-20 and 21 to month end, it gives that band's type-2 diary rows followed
     * by one type-1 band row. Title and band rows carry year and month themselves; diary rows
     * carry them only inside their DiaryMain.
     */
    ArrayList<DiaryMainTime> mDiaryMainTimes; // 日记集合
    MainTwoAdapter mMainTwoAdapter;
    ActionBarDrawerToggle mDrawerToggle;

    /**
     * Written only by a type-0 rebuild that finds a matching row; otherwise it keeps its previous
     * value. The initial scroll and the today menu item scroll to it.
     */
    int mCurrentPosition = 0; // 当前日期的所在行
    /**
     * Row of the date handed to the last rebuild: the first diary row on that day, or else the
     * band row whose day range holds it. onDateSelected scrolls here after rebuilding around the
     * tapped date.
     */
    int mToPosition = 0; // 记录选中的行

    /**
     * Set and cleared around the synchronous load inside onTop and onBottom, so one paging call
     * cannot start while another is still running.
     */
    boolean isLoadData = false; // 是否正在加载上一年或下一年的数据

    /**
     * True from the start of the fab's grow-and-spin animation until the end of its shrink-back
     * animation. While it is true, the band-row click listener starts nothing new.
     */
    boolean isFabAnimate = false; // 悬浮按钮是否在执行动画

    boolean scroll = false;
    /**
     * Builds the screen. It binds the views, sets up the toolbar, styles the calendar and attaches
     * the drawer toggle. Then it loads the two years around today and scrolls so that today's row
     * is the one first shown.
     */
    @Override
    protected void onInitCreateP(Bundle savedInstanceState) {
        super.onInitCreateP(savedInstanceState);

        setContentView(R.layout.main_two);
        // Must follow setContentView, because the binder looks every view up in the layout just
        // inflated and fails on any id it cannot find.
        ButterKnife.bind(this);

        super.onInitToolBar(mToolbar, "日记", R.drawable.photo_ic_arrow_left, null);
        mToolbar.setTitle("日记");
        mToolbar.setTitleTextColor(getResources().getColor(R.color.grey600));

        // Making the toolbar the support action bar is what lets onCreateOptionsMenu place its
        // items in it and routes their taps to onOptionsItemSelected.
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // 设置选择监听和日历样式
        mCalendarView.setOnDateChangedListener(this);
        // Both listener roles are registered here, but only onDateSelected does any work;
        // onMonthChanged is left empty.
        mCalendarView.setOnMonthChangedListener(this);
        mCalendarView.setShowOtherDates(MaterialCalendarView.SHOW_ALL);
        mCalendarView.setArrowColor(getResources().getColor(R.color.grey600));
        mCalendarView.setHeaderTextAppearance(R.style.DataPickerDataAppearance);
        mCalendarView.setWeekDayTextAppearance(R.style.DataPickerDataAppearance);
        mCalendarView.setDateTextAppearance(R.style.DataPickerDataAppearance);

        mCalendarView.setSelectionColor(getResources().getColor(R.color.grey600));
        // Set correct tile size - 36 dp -> px
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        // applyDimension multiplies the 36 dp by the screen density. On a density of 3.0, for
        // example, each calendar tile is 108 px wide.
        mCalendarView.setTileSize(size);

        // 抽屉动画
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, mToolbar, R.string.drawer_open,
                R.string.drawer_close) {
            /**
             *
             * Called when a drawer has settled in a completely open state.
             */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            /**
             * Called when a drawer has settled in a completely closed state.
             */
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }
        };
        // 同步侧拉栏
        mDrawerToggle.syncState();
        // 设置动画监听
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // 初始化数据，第一次默认的是今天
        mDiaryMainTimes = initData(0, new Date(), null);
        // 填充数据
        mMainTwoAdapter = new MainTwoAdapter(this, getActivity(), mDiaryMainTimes);
        // 初始化列表
        mRecyclerView.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mMainTwoAdapter);
        // 设置粘性
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mMainTwoAdapter);
        mRecyclerView.addItemDecoration(headersDecor);
        // 滚动到当前日期所在行
        mRecyclerView.scrollToPosition(mCurrentPosition);
    }

    /**
     * Wires the listeners once the views are bound. It handles the calendar's expand and collapse
     * with its arrow, paging at both list ends, the drawer menu, row clicks, the fab animation on
     * band-row taps, and the fab itself.
     */
    @Override
    protected void onInitListenerP() {
        // 带动画的日历操作
        final ImageView arrow = (ImageView) findViewById(R.id.date_picker_arrow);
        RelativeLayout datePickerButton = (RelativeLayout) findViewById(R.id.date_picker_button);
        final AppBarLayout mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        // 初始化动画，收缩日历顺时针旋转箭头指上，展开日历逆时针旋转箭头指下
        collapseAppBar(arrow);
        // 点击切换日历的展开与收缩
        datePickerButton.setOnClickListener(v -> {
            // Calling collapseAppBar just above leaves isExpanded false, so the first tap asks the
            // app bar to expand. Both calls pass animate=false, so the bar jumps to its end state
            // and the offset listener below turns the arrow.
            if (isExpanded) {
                mAppBarLayout.setExpanded(false, false);
            } else {
                mAppBarLayout.setExpanded(true, false);
            }
        });

        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // An offset of 0 means fully expanded. The bar counts as collapsed when the toolbar
            // height plus the scrolled-off amount fills the whole bar. For example, with a 400 px
            // bar and a 56 px toolbar, an offset of -344 gives 56 + 344 = 400. Offsets in between
            // change nothing.
            if (verticalOffset == 0) {
                // 展开状态
                expandedAppBar(arrow);
            } else if (mToolbar.getHeight() + Math.abs(verticalOffset) == appBarLayout.getHeight()) {
                // 收缩状态
                collapseAppBar(arrow);
            }
        });

        // 监听列表上下滑动
        mRecyclerView.addOnScrollListener(new OnRcvScrollListener() {
            // Appends the twelve months after the last row. Only the inserted range is notified,
            // starting at the old list size, so rows already shown keep their indexes.
            @Override
            public void onBottom() {
                super.onBottom();
                // 当目前数据没还没加载完成时，跳过
                if (!isLoadData) {
                    isLoadData = true;
                    Calendar currentCalendar = Calendar.getInstance();
                    // The last row is always the last band row of a month, which carries year and
                    // a 1-based month. Passing that month straight to the 0-based, lenient
                    // Calendar lands on the following month. For example, December 2016 gives
                    // set(2016, 12, 1), which rolls to 1 January 2017, and type 2 then builds
                    // January to December 2017.
                    currentCalendar.set(mDiaryMainTimes.get(mDiaryMainTimes.size() - 1).getYear(), mDiaryMainTimes.get(mDiaryMainTimes.size() - 1).getMoon(), 1, 0, 0, 0);
                    // 加载后一年的数据
                    ArrayList<DiaryMainTime> diaryMainTimes = initData(2, currentCalendar.getTime(), null);
                    // 先记录原来列表的长度，即新数据插入的起始索引
                    int positionStart = mDiaryMainTimes.size();
                    // 追加到数据后面
                    mDiaryMainTimes.addAll(diaryMainTimes);
                    // 添加进去
                    mMainTwoAdapter.setData(mDiaryMainTimes);
                    //刷新列表指定范围
                    mMainTwoAdapter.notifyItemRangeInserted(positionStart, diaryMainTimes.size());
                    isLoadData = false;
                }
            }

            // Prepends the twelve months before the first row. The new rows are built into a fresh
            // list, the old rows are appended behind them, and the range at index 0 is notified.
            @Override
            public void onTop() {
                super.onTop();
                // 判断当前数据是否可加载
                if (!isLoadData) {
                    isLoadData = true;
                    Calendar currentCalendar = Calendar.getInstance();
                    // getMoon is 1-based, Calendar months 0-based: the anchor is the first row's
                    // month, and initData type 1 loads the twelve months before it.
                    currentCalendar.set(mDiaryMainTimes.get(0).getYear(), mDiaryMainTimes.get(0).getMoon() - 1, 1, 0, 0, 0);
                    // 加载前一年的数据
                    ArrayList<DiaryMainTime> diaryMainTimes = initData(1, currentCalendar.getTime(), null);
                    // 记录插入的长度，用于刷新
                    int itemRangeInsertedLength = diaryMainTimes.size();
                    // 数据插入到前面，当前日期所在行随之后移
                    mCurrentPosition = mCurrentPosition + itemRangeInsertedLength;
                    // 新数据在前，旧数据追加在后面
                    diaryMainTimes.addAll(mDiaryMainTimes);
                    // 赋值新数据
                    mDiaryMainTimes = diaryMainTimes;
                    // 添加进去
                    mMainTwoAdapter.setData(mDiaryMainTimes);
                    //刷新列表指定范围
                    mMainTwoAdapter.notifyItemRangeInserted(0, itemRangeInsertedLength);
                    isLoadData = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Sets the header to the year and month of the first visible row. Title and band
                // rows hold those values themselves, while diary rows keep them in their
                // DiaryMain, which is why the two branches differ. A March 2016 title row, for
                // example, shows 2016年3月.
                super.onScrolled(recyclerView, dx, dy);
                // 滚动时显示顶部的年月
                if (mMainTwoAdapter.getData().get(firstVisibleItemPosition).getDiaryMain() == null) {
                    mTxtDatePicker.setText(mMainTwoAdapter.getData().get(firstVisibleItemPosition).getYear() + "年" + mMainTwoAdapter.getData().get(firstVisibleItemPosition).getMoon() + "月");
                } else {
                    mTxtDatePicker.setText(mMainTwoAdapter.getData().get(firstVisibleItemPosition).getDiaryMain().getYear() + "年" + mMainTwoAdapter.getData().get(firstVisibleItemPosition).getDiaryMain().getMoon() + "月");
                }
            }
        });

        // 侧拉栏的事件处理
        mNavigationView.setNavigationItemSelectedListener(menuItem -> {
            // Every destination is started for result with request code 0, so returning from any
            // of them runs onActivityResult and rebuilds the list. Returning true keeps the tapped
            // item shown as selected.
            Intent intent = new Intent();
            switch (menuItem.getItemId()) {
                // The time line and the collection both open TimeLineActivity; they differ only in
                // the TIME_TYPE extra.
                case R.id.menuTimeLine: // 跳转时间线
                    intent.setClass(getActivity(), TimeLineActivity.class);
                    intent.putExtra("TIME_TYPE", EnumTimeActivity.TIME);
                    startActivityForResult(intent, 0);
                    break;
                case R.id.menuPhoto: // 跳转照片列表
                    intent.setClass(getActivity(), PhotoActivity.class);
                    startActivityForResult(intent, 0);
                    break;
                case R.id.menuTag: // 跳转标签列表
                    intent.setClass(getActivity(), TagsActivity.class);
                    startActivityForResult(intent, 0);
                    break;
                case R.id.menuDatePicker: // 跳转日期选择列表
                    intent.setClass(getActivity(), DatePickerActivity.class);
                    startActivityForResult(intent, 0);
                    break;
                case R.id.menuCollection: // 跳转收藏列表
                    intent.setClass(getActivity(), TimeLineActivity.class);
                    intent.putExtra("TIME_TYPE", EnumTimeActivity.COLLECTION);
                    startActivityForResult(intent, 0);
                    break;
                case R.id.menuSetting: // 跳转设置列表
                    intent.setClass(getActivity(), SettingsActivity.class);
                    startActivityForResult(intent, 0);
                    break;
                case R.id.menuSudoku: // 跳转数独页面
                    intent.setClass(getActivity(), MainActivity.class);
                    startActivityForResult(intent, 0);
                    break;
                default:
                    break;
            }
            return true;
        });

        // 内容列表项的事件处理
        mMainTwoAdapter.setOnItemClickListener((itemView, view, diaryMain, position) -> {
            new TimeRecyclerManager().setOnItemClickListener(mDiaryMainBll, getActivity(), mMainTwoAdapter, itemView, view, diaryMain, position, false, true);
        });

        // 区段列表项的事件处理
        mMainTwoAdapter.setOnDayScopeItemClickListener(() -> {
            // 悬浮按钮正在执行动画时，不允许再次触发
            if (!isFabAnimate) {
                OvershootInterpolator interpolator = new OvershootInterpolator();
                // Spins the fab a full turn while growing it to 1.5x over 300 ms. The end callback
                // then runs a second 300 ms animation back to 1.0x with no extra rotation, and
                // only that second animation's end clears isFabAnimate.
                ViewCompat.animate(mFab).rotationBy(360).scaleX(1.5f).scaleY(1.5f).withLayer().setDuration(300).setInterpolator(interpolator).setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                        // 动画开始时，设置isFabAnimate为true，不允许再次触发
                        isFabAnimate = true;
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        // 动画完成时，缩放回原大小
                        ViewCompat.animate(mFab).rotationBy(0).scaleX(1.0f).scaleY(1.0f).withLayer().setDuration(300).setInterpolator(interpolator).setListener(new ViewPropertyAnimatorListener() {
                            @Override
                            public void onAnimationStart(View view) {

                            }

                            @Override
                            public void onAnimationEnd(View view) {
                                // 动画结束时，恢复 isFabAnimate，允许继续触发
                                isFabAnimate = false;
                            }

                            @Override
                            public void onAnimationCancel(View view) {

                            }
                        }).start();
                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                }).start();
            }
        });

        // Opens the add screen with request code ForResult.STARTACTIVITY_ADD. Like any other
        // result, its return goes through onActivityResult and rebuilds the list.
        mFab.setOnClickListener(v -> getActivity().startActivityForResult(new AddActivity.Bulider().getStartIntent(getActivity()), ForResult.STARTACTIVITY_ADD));
    }

    /**
     * The options menu's item at index 1, cached by onCreateOptionsMenu. onActivityResult
     * refreshes its badge with today's day of month.
     */
    MenuItem mCalendarMenuItem;
    PhotoUtil mPhotoUtil;
    String mLatestPictures;
    /**
     * Runs when any screen started from here returns, whatever the request or result code.
     * Successful results are first passed to PhotoUtil. The list is then rebuilt over the same
     * span of months it covered before, and the badge is reset to today.
     */
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (mPhotoUtil != null) {
                mPhotoUtil.doPhoto(requestCode, data);
            }
        }
        // 取旧列表中第一项跟最后一项的年月，用于判断初始化新列表范围
        String strStartDate = mDiaryMainTimes.get(0).getYear() + "-" + mDiaryMainTimes.get(0).getMoon();
        // The first row is a month title and the last is that month's last band row, and both
        // carry year and month. A list from June 2015 to June 2017, for example, gives "2015-6"
        // and "2017-6".
        String strEndDate = mDiaryMainTimes.get(mDiaryMainTimes.size() - 1).getYear() + "-" + mDiaryMainTimes.get(mDiaryMainTimes.size() - 1).getMoon();
        Handler handler = new Handler();
        // Even with a delay of 0, posting queues the rebuild as a later message on this thread's
        // looper. It therefore runs only after onActivityResult and its super call have returned.
        // The two strings are captured now, from the list as it stands.
        handler.postDelayed(() -> {
            try {
                // 获取相关数据
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
                // 转换字符串为时间类，在根据时间类做逻辑
                Date startDate = sdf.parse(strStartDate);
                // Each parse yields the first day of its month at midnight. Type 3 queries up to
                // one month past endDate and builds blocks from startDate through endDate
                // inclusive.
                Date endDate = sdf.parse(strEndDate);
                // 区段刷新
                mDiaryMainTimes = initData(3, startDate, endDate);
                // 添加进去
                mMainTwoAdapter.setData(mDiaryMainTimes);
                // 更新列表UI
                mMainTwoAdapter.notifyDataSetChanged();
            } catch (ParseException e) {
                // A parse failure is only logged; mDiaryMainTimes and the adapter keep their
                // previous rows.
                e.printStackTrace();
            }
        }, 0);
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(new Date());
        ActionItemBadge.update(mCalendarMenuItem, currentCalendar.get(Calendar.DAY_OF_MONTH));
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles two items. The today item rebuilds the list around the current date; the camera item
     * offers a picture source in a bottom sheet. Every item, handled or not, is then passed on to
     * the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The type-0 rebuild below recomputes mCurrentPosition for today before the smooth
            // scroll reads it, so a list that had been paged upward scrolls to the new index, not
            // the shifted one.
            case R.id.item_today: // 回到今日
                // 初始化数据，默认的是今天
                mDiaryMainTimes = initData(0, new Date(), null);
                // 填充数据
                mMainTwoAdapter.setData(mDiaryMainTimes);
                // 更新列表UI
                mMainTwoAdapter.notifyDataSetChanged();
                // 滚动到当前日期
                mRecyclerView.smoothScrollToPosition(mCurrentPosition);
                break;
            case R.id.item_photo_camera:
                // The null check keeps a single PhotoUtil for the life of the activity, so its
                // callback and the sheet actions below always refer to the same object.
                if (mPhotoUtil == null) {
                    mPhotoUtil = new PhotoUtil(getActivity(), getActivity().getMyApplication().getApplicationContext(), new PhotoUtil.ICallBack() {
                        @Override
                        public void onSuccess(String picPath) {
                            MainTwoActivity.this.startActivityForResult(new AddActivity.Bulider().photo("file://" + picPath).getStartIntent(MainTwoActivity.this.getActivity()), 0);
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                }
                // 设置 底部选择
                final BottomSheet bottomSheet = new BottomSheet.Builder(this).sheet(R.menu.sheet_photo).listener((dialog, which) -> {
                    // which is the id of the tapped sheet_photo item. The latest picture opens the
                    // add screen straight away. Taking or picking a photo goes through PhotoUtil,
                    // whose callback opens the add screen once a picture exists.
                    switch (which) {
                        case R.id.theLatestPicture: // 取最新的图片
                            startActivityForResult(new AddActivity.Bulider().photo(mLatestPictures).getStartIntent(getActivity()), 0);
                            break;
                        case R.id.takingPictures: // 拍照事件
                            mPhotoUtil.takePhoto();
                            break;
                        case R.id.choosePicture: // 从相册里面选择图片
                            mPhotoUtil.pickPhoto();
                            break;
                        default:
                            break;
                    }
                }).build();
                // 设置第一个菜单的图标，获取最近图片
                ImageSize targetSize = new ImageSize(80, 80);
                // Read after the sheet is built but before it can be shown. The sheet's listener
                // reads the field at tap time, so it sees this value.
                mLatestPictures = "file://" + mPhotoUtil.getLatestPictures();
                // The sheet is shown only from the loader callbacks. On success the 80x80
                // thumbnail becomes the first item's icon before showing; on failure the sheet is
                // shown without it.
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
                        bottomSheet.getMenu().getItem(0).setIcon(new BitmapDrawable(null, bitmap));
                        bottomSheet.show();
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Inflates the calendar menu and adds a today item that is always shown as an action. Its
     * badge holds the current day of month, so on the ninth, for example, it reads 9.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_calendar, menu);
        // 取当前的实际日期
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(new Date());
        // 给按钮设置一个角标
        new ActionItemBadgeAdder().act(this).menu(menu).title("重回今日").itemDetails(0, R.id.item_today, currentCalendar.get(Calendar.DAY_OF_MONTH)).showAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS).add(getResources().getDrawable(R.drawable.ic_today_grey600), new BadgeStyle(BadgeStyle.Style.DEFAULT, R.layout.menu_main_two, android.R.color.transparent, android.R.color.transparent, R.color.gray), currentCalendar.get(Calendar.DAY_OF_MONTH), null);
        // 取图标
        if (mCalendarMenuItem == null) {
            mCalendarMenuItem = menu.getItem(1);
        }
        return true;
    }

    /**
     * 初始化数据
     *
     * @param type 0是所给日期前后各一年的数据，1是所给日期上一年的数据，2是所给日期下一年的数据，3是某一开始时间到某一结束时间的数据
     */
    private ArrayList<DiaryMainTime> initData(int type, Date startDate, Date endDate) {
        // 获取全部数据的集合
        List<DiaryMain> diaryMains = new ArrayList<>();
        // Only the query differs per type here. The block span is chosen again in the second
        // switch below, and the two must describe the same months, or diaries fall outside the
        // rows or months show up empty.
        switch (type) {
            case 0: // 查询所给日期前后一年的日记
                // The rows cover whole months: from the first day of the month a year back to the
                // end of the month a year ahead.
                Calendar from = Calendar.getInstance();
                from.setTime(startDate);
                // The lenient Calendar rolls a negative month back into the previous year. For
                // example, 15 June 2016 gives month 5 - 12 = -7, which is 1 June 2015 at midnight.
                // to is then 1 July 2017, the first instant after the 25 month blocks built below.
                from.set(from.get(Calendar.YEAR), from.get(Calendar.MONTH) - 12, 1, 0, 0, 0);
                from.set(Calendar.MILLISECOND, 0);
                Calendar to = (Calendar) from.clone();
                to.add(Calendar.MONTH, 25);
                diaryMains = mDiaryMainBll.queryRaw(from.getTime(), to.getTime());
                break;
            case 1: // 查询所给日期上一年的日记
                diaryMains = mDiaryMainBll.queryRaw(startDate, 1);
                break;
            case 2: // 查询所给日期下一年的日记
                diaryMains = mDiaryMainBll.queryRaw(startDate, 2);
                break;
            case 3: // 查询当前时间段的数据
                // endDate is the first day of the last month, whose diaries are wanted too.
                Calendar untilCalendar = Calendar.getInstance();
                untilCalendar.setTime(endDate);
                untilCalendar.add(Calendar.MONTH, 1);
                diaryMains = mDiaryMainBll.queryRaw(startDate, untilCalendar.getTime());
                break;
            default:
                break;
        }


        // 判断是哪个时间段，归结为同一类，倒序遍历
        SparseArray<ArrayList<DiaryMain>> diaryMainArrayMaps = new SparseArray<>();
        // Walking the results from the end means each band's list holds its diaries in the reverse
        // of the order the query returned them, and initDataRefresh emits them in that list order.
        int diaryMainsSize = diaryMains.size() - 1;
        for (int i = diaryMainsSize; i >= 0; i--) {
            // 判断属于哪个段之间，区段id：1-6为16，7-13为713，14-20为1420，21-31为2130
            final int keyDay = diaryMains.get(i).getDay();
            // Maps the day to a band code: day 9 gives 713 and day 31 gives 2130. A day below 1
            // gives 0, a code initDataRefresh never looks up, so such a diary gets no row.
            int daySection;
            if (keyDay >= 1 && keyDay <= 6) { // 属于1-6区段
                daySection = 16;
            } else if (keyDay >= 7 && keyDay <= 13) { // 属于7-13区段
                daySection = 713;
            } else if (keyDay >= 14 && keyDay <= 20) { // 属于14-20区段
                daySection = 1420;
            } else if (keyDay >= 21) {  // 属于21-31区段
                daySection = 2130;
            } else { // 不属于任何区段
                daySection = 0;
            }
            // 先将年月区段都转化为字符串拼接，再转成数字作为key
            final int key = ObjectUtils.parseInt(new StringBuilder().append(ObjectUtils.parseString(diaryMains.get(i).getYear())).
                    append(ObjectUtils.parseString(diaryMains.get(i).getMoon())).append(ObjectUtils.parseString(daySection)).toString());
            // The key is the decimal digits of year, month and band code joined and parsed. For
            // example, 2016, 3 and 713 give 20163713. initDataRefresh rebuilds keys the same way
            // to fetch each band's list; a missing key simply means an empty band.
            if (diaryMainArrayMaps.get(key) != null) { //如果已经存在，向存在的集合中添加
                diaryMainArrayMaps.get(key).add(diaryMains.get(i));
            } else { //如果集合不存在
                ArrayList<DiaryMain> sectionDiaryMains = new ArrayList<>();
                sectionDiaryMains.add(diaryMains.get(i));
                diaryMainArrayMaps.put(key, sectionDiaryMains);
            }
        }

        // 获取当前的日期，根据不同的情况来判断
        int currentYear = 0, currentMonth = 0, currentDay = 0;
        // For types 1 to 3 these stay 0. No row has year 0, so those rebuilds never touch
        // mCurrentPosition, and onTop adjusts it by hand instead.
        if (type == 0) { // 当前日期为初始化日期时
            Calendar currentCalendar = Calendar.getInstance();
            currentCalendar.setTime(startDate);
            currentYear = currentCalendar.get(Calendar.YEAR);
            currentMonth = currentCalendar.get(Calendar.MONTH) + 1;
            currentDay = currentCalendar.get(Calendar.DATE);
        }

        // 一共要追加几个月的数据
        int monthSize = 0;
        // 获取所给时间之前或之后的数据
        Calendar calendar = Calendar.getInstance();
        switch (type) {
            case 0: // 加载 所给日期 - 1年 与 所给日期 + 1年数据
                calendar.setTime(startDate);
                // 从一年前开始
                calendar.add(Calendar.MONTH, -12);
                // The block loop runs monthSize + 1 times, so 24 gives 25 months: a year back, the
                // given month, and a year ahead.
                monthSize = 24;
                break;
            case 1: // 加载 所给日期 - 1年 的数据
                calendar.setTime(startDate);
                // Twelve months back, ending on the month before the anchor, as the query does.
                calendar.add(Calendar.MONTH, -12);
                // For example, an anchor of March 2016 starts at March 2015 and yields twelve
                // blocks, March 2015 through February 2016.
                monthSize = 11;
                break;
            case 2: // 加载 所给日期 + 1年 的数据
                calendar.setTime(startDate);
                // The loop is inclusive: 11 gives the twelve months that the query covers.
                monthSize = 11;
                break;
            case 3: // 加载开始时间到结束时间的数据
                calendar.setTime(startDate);
                Calendar endCalendar = Calendar.getInstance();
                endCalendar.setTime(endDate);
                // Counts whole months between the two dates, ignoring days. June 2015 to June 2017
                // gives (2017 - 2015) * 12 + 5 - 5 = 24, hence 25 blocks including both ends.
                monthSize = (endCalendar.get(Calendar.YEAR) - calendar.get(Calendar.YEAR)) * 12 + endCalendar.get(Calendar.MONTH) - calendar.get(Calendar.MONTH);
                break;
            default:
                break;
        }

        // initDataRefresh moves this Calendar forward by a month per block, so it is used up here
        // and not read afterwards.
        return initDataRefresh(calendar, diaryMainArrayMaps, monthSize, currentYear, currentMonth, currentDay);
    }

    /**
     * 调用用于初始化日历新数据
     *
     * @param calendar            开始
     * @param diaryMainArrayMaps  所有日记数据
     * @param monthSize           开始到结束
     * @param currentYear         当前年
     * @param currentMonth        当前月
     * @param currentDay          当前日
     */
    private ArrayList<DiaryMainTime> initDataRefresh(Calendar calendar, SparseArray<ArrayList<DiaryMain>> diaryMainArrayMaps, int monthSize, int currentYear, int currentMonth, int currentDay) {

        // Rows are built month by month: a title, then, for each band, its diary rows followed by
        // the band row. A month with diaries on days 3 and 9, for example, gives title, entry 3,
        // band 1-6, entry 9, band 7-13, band 14-20 and band 21-end, which is seven rows.
        ArrayList<DiaryMainTime> datas = new ArrayList<>();

        // 取开始日期加一年，用于计算选中日期的所在行
        Calendar calendarTo = Calendar.getInstance();
        // calendarTo is the start plus twelve months. For a type-0 call on 15 June 2016 the start
        // is 15 June 2015, so calendarTo is 15 June 2016 and day 15 picks the row for mToPosition.
        calendarTo.setTime(calendar.getTime());
        calendarTo.add(Calendar.MONTH, 12);
        final int yearTo = calendarTo.get(Calendar.YEAR);
        final int monthTo = calendarTo.get(Calendar.MONTH) + 1;
        final int dayTo = calendarTo.get(Calendar.DATE);
        // Each flag locks in the first matching row. A band's diary rows come before its band row,
        // so a diary written on the day wins over the band row that covers it.
        boolean isTo = false, isGetCurrentPosition = false;
        // 循环
        for (int i = 0; i <= monthSize; i++) {
            // 获取真正的年月日
            int year = calendar.get(Calendar.YEAR);
            // Calendar months run from 0, so adding 1 gives 1 to 12, the form stored on the rows
            // and used in the band keys.
            int month = calendar.get(Calendar.MONTH) + 1;
            // 添加月份标题，用于判断是哪一年的哪一月
            DiaryMainTime diaryMainTime = new DiaryMainTime();
            diaryMainTime.setYear(year);
            diaryMainTime.setMoon(month);
            diaryMainTime.setType(0);
            datas.add(diaryMainTime);
            // 填充该月所有日记，可能1-6的区段没有日记，但是依然要加上选择项。其他的区段也是同样的道理
            if (diaryMainArrayMaps.get(ObjectUtils.parseInt(ObjectUtils.parseString(year) + ObjectUtils.parseString(month) + 16)) != null) {
                // Adding String and int concatenates digits, so year 2016, month 3 and 16 give
                // "2016316", the same key initData built for days 1-6.
                ArrayList<DiaryMain> sameKeyDiaryMains = diaryMainArrayMaps.get(ObjectUtils.parseInt(ObjectUtils.parseString(year) + ObjectUtils.parseString(month) + 16));
                // 填充日记
                for (DiaryMain diaryMain : sameKeyDiaryMains) {
                    DiaryMainTime entryTime = new DiaryMainTime();
                    entryTime.setType(2);
                    entryTime.setDiaryMain(diaryMain);
                    datas.add(entryTime);

                    // datas.size() - 1 is the index of the row just added, which becomes the
                    // scroll target when its diary's day is the target day.
                    if (!isTo && yearTo == year && monthTo == month && dayTo == diaryMain.getDay()) {
                        isTo = true;
                        mToPosition = datas.size() - 1;
                    }

                    if (!isGetCurrentPosition && currentYear == year && currentMonth == month && currentDay == diaryMain.getDay()) {
                        isGetCurrentPosition = true;
                        mCurrentPosition = datas.size() - 1;
                    }
                }

                // 填充区段
                DiaryMainTime scopeTime = new DiaryMainTime();
                // The band row is added whether or not the band had diaries, so every month ends
                // up with four band rows and an empty band still shows one row.
                scopeTime.setYear(year);
                scopeTime.setMoon(month);
                scopeTime.setType(1);
                scopeTime.setMinDay(1);
                scopeTime.setMaxDay(6);
                datas.add(scopeTime);
                // A band row matches when the target day lies within MinDay..MaxDay. Day 4, for
                // example, selects the 1-6 row unless a diary on day 4 was matched before it.
                if (!isTo && yearTo == year && monthTo == month && dayTo >= scopeTime.getMinDay() && dayTo <= scopeTime.getMaxDay()) {
                    isTo = true;
                    mToPosition = datas.size() - 1;
                }

                if (!isGetCurrentPosition && currentYear == year && currentMonth == month && dayTo >= scopeTime.getMinDay() && dayTo <= scopeTime.getMaxDay()) {
                    isGetCurrentPosition = true;
                    mCurrentPosition = datas.size() - 1;
                }
            } else {
                // 填充区段
                DiaryMainTime scopeTime = new DiaryMainTime();
                scopeTime.setYear(year);
                scopeTime.setMoon(month);
                scopeTime.setType(1);
                scopeTime.setMinDay(1);
                scopeTime.setMaxDay(6);
                datas.add(scopeTime);
                if (!isTo && yearTo == year && monthTo == month && dayTo >= scopeTime.getMinDay() && dayTo <= scopeTime.getMaxDay()) {
                    isTo = true;
                    mToPosition = datas.size() - 1;
                }
                if (!isGetCurrentPosition && currentYear == year && currentMonth == month && dayTo >= scopeTime.getMinDay() && dayTo <= scopeTime.getMaxDay()) {
                    isGetCurrentPosition = true;
                    mCurrentPosition = datas.size() - 1;
                }
            }

            // 填充7-13区段
            if (diaryMainArrayMaps.get(ObjectUtils.parseInt(ObjectUtils.parseString(year) + ObjectUtils.parseString(month) + 713)) != null) {
                // Bands 7-13 and 14-20 follow the same pattern as 1-6, each with its own key
                // suffix and day limits.
                ArrayList<DiaryMain> sameKeyDiaryMains = diaryMainArrayMaps.get(ObjectUtils.parseInt(ObjectUtils.parseString(year) + ObjectUtils.parseString(month) + 713));
                for (DiaryMain diaryMain : sameKeyDiaryMains) {
                    DiaryMainTime entryTime = new DiaryMainTime();
                    entryTime.setType(2);
                    entryTime.setDiaryMain(diaryMain);
                    datas.add(entryTime);

                    if (!isTo && yearTo == year && monthTo == month && dayTo == diaryMain.getDay()) {
                        isTo = true;
                        mToPosition = datas.size() - 1;
                    }

                    if (!isGetCurrentPosition && currentYear == year && currentMonth == month && currentDay == diaryMain.getDay()) {
                        isGetCurrentPosition = true;
                        mCurrentPosition = datas.size() - 1;
                    }
                }

                DiaryMainTime scopeTime = new DiaryMainTime();
                scopeTime.setYear(year);
                scopeTime.setMoon(month);
                scopeTime.setType(1);
                scopeTime.setMinDay(7);
                scopeTime.setMaxDay(13);
                datas.add(scopeTime);
                if (!isTo && yearTo == year && monthTo == month && dayTo >= scopeTime.getMinDay() && dayTo <= scopeTime.getMaxDay()) {
                    isTo = true;
                    mToPosition = datas.size() - 1;
                }
                if (!isGetCurrentPosition && currentYear == year && currentMonth == month && dayTo >= scopeTime.getMinDay() && dayTo <= scopeTime.getMaxDay()) {
                    isGetCurrentPosition = true;
                    mCurrentPosition = datas.size() - 1;
                }
            } else {
                DiaryMainTime scopeTime = new DiaryMainTime();
                scopeTime.setYear(year);
                scopeTime.setMoon(month);
                scopeTime.setType(1);
                scopeTime.setMinDay(7);
                scopeTime.setMaxDay(13);
                datas.add(scopeTime);
                if (!isTo && yearTo == year && monthTo == month && dayTo >= scopeTime.getMinDay() && dayTo <= scopeTime.getMaxDay()) {
                    isTo = true;
                    mToPosition = datas.size() - 1;
                }
                if (!isGetCurrentPosition && currentYear == year && currentMonth == month && dayTo >= scopeTime.getMinDay() && dayTo <= scopeTime.getMaxDay()) {
                    isGetCurrentPosition = true;
                    mCurrentPosition = datas.size() - 1;
                }
            }

            // 填充14-20区段
            if (diaryMainArrayMaps.get(ObjectUtils.parseInt(ObjectUtils.parseString(year) + ObjectUtils.parseString(month) + 1420)) != null) {
                ArrayList<DiaryMain> sameKeyDiaryMains = diaryMainArrayMaps.get(ObjectUtils.parseInt(ObjectUtils.parseString(year) + ObjectUtils.parseString(month) + 1420));
                for (DiaryMain diaryMain : sameKeyDiaryMains) {
                    DiaryMainTime entryTime = new DiaryMainTime();
                    entryTime.setType(2);
                    entryTime.setDiaryMain(diaryMain);
                    datas.add(entryTime);

                    if (!isTo && yearTo == year && monthTo == month && dayTo == diaryMain.getDay()) {
                        isTo = true;
                        mToPosition = datas.size() - 1;
                    }

                    if (!isGetCurrentPosition && currentYear == year && currentMonth == month && currentDay == diaryMain.getDay()) {
                        isGetCurrentPosition = true;
                        mCurrentPosition = datas.size() - 1;
                    }
                }

                DiaryMainTime scopeTime = new DiaryMainTime();
                scopeTime.setYear(year);
                scopeTime.setMoon(month);
                scopeTime.setType(1);
                scopeTime.setMinDay(14);
                scopeTime.setMaxDay(20);
                datas.add(scopeTime);
                if (!isTo && yearTo == year && monthTo == month && dayTo >= scopeTime.getMinDay() && dayTo <= scopeTime.getMaxDay()) {
                    isTo = true;
                    mToPosition = datas.size() - 1;
                }
                if (!isGetCurrentPosition && currentYear == year && currentMonth == month && dayTo >= scopeTime.getMinDay() && dayTo <= scopeTime.getMaxDay()) {
                    isGetCurrentPosition = true;
                    mCurrentPosition = datas.size() - 1;
                }
            } else {
                DiaryMainTime scopeTime = new DiaryMainTime();
                scopeTime.setYear(year);
                scopeTime.setMoon(month);
                scopeTime.setType(1);
                scopeTime.setMinDay(14);
                scopeTime.setMaxDay(20);
                datas.add(scopeTime);
                if (!isTo && yearTo == year && monthTo == month && dayTo >= scopeTime.getMinDay() && dayTo <= scopeTime.getMaxDay()) {
                    isTo = true;
                    mToPosition = datas.size() - 1;
                }
                if (!isGetCurrentPosition && currentYear == year && currentMonth == month && dayTo >= scopeTime.getMinDay() && dayTo <= scopeTime.getMaxDay()) {
                    isGetCurrentPosition = true;
                    mCurrentPosition = datas.size() - 1;
                }
            }

            // 填充21-31区段
            if (diaryMainArrayMaps.get(ObjectUtils.parseInt(ObjectUtils.parseString(year) + ObjectUtils.parseString(month) + 2130)) != null) {
                ArrayList<DiaryMain> sameKeyDiaryMains = diaryMainArrayMaps.get(ObjectUtils.parseInt(ObjectUtils.parseString(year) + ObjectUtils.parseString(month) + 2130));
                for (DiaryMain diaryMain : sameKeyDiaryMains) {
                    DiaryMainTime entryTime = new DiaryMainTime();
                    entryTime.setType(2);
                    entryTime.setDiaryMain(diaryMain);
                    datas.add(entryTime);

                    if (!isTo && yearTo == year && monthTo == month && dayTo == diaryMain.getDay()) {
                        isTo = true;
                        mToPosition = datas.size() - 1;
                    }

                    if (!isGetCurrentPosition && currentYear == year && currentMonth == month && currentDay == diaryMain.getDay()) {
                        isGetCurrentPosition = true;
                        mCurrentPosition = datas.size() - 1;
                    }
                }

                DiaryMainTime scopeTime = new DiaryMainTime();
                scopeTime.setYear(year);
                scopeTime.setMoon(month);
                scopeTime.setType(1);
                scopeTime.setMinDay(21);
                // The last band ends on the month's real length taken from the block's Calendar,
                // for example 29 for February 2016 and 31 for March 2016.
                scopeTime.setMaxDay(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                datas.add(scopeTime);
                if (!isTo && yearTo == year && monthTo == month && dayTo >= scopeTime.getMinDay() && dayTo <= scopeTime.getMaxDay()) {
                    isTo = true;
                    mToPosition = datas.size() - 1;
                }
                if (!isGetCurrentPosition && currentYear == year && currentMonth == month && dayTo >= scopeTime.getMinDay() && dayTo <= scopeTime.getMaxDay()) {
                    isGetCurrentPosition = true;
                    mCurrentPosition = datas.size() - 1;
                }
            } else {
                DiaryMainTime scopeTime = new DiaryMainTime();
                scopeTime.setYear(year);
                scopeTime.setMoon(month);
                scopeTime.setType(1);
                scopeTime.setMinDay(21);
                scopeTime.setMaxDay(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                datas.add(scopeTime);
                if (!isTo && yearTo == year && monthTo == month && dayTo >= scopeTime.getMinDay() && dayTo <= scopeTime.getMaxDay()) {
                    isTo = true;
                    mToPosition = datas.size() - 1;
                }
                if (!isGetCurrentPosition && currentYear == year && currentMonth == month && dayTo >= scopeTime.getMinDay() && dayTo <= scopeTime.getMaxDay()) {
                    isGetCurrentPosition = true;
                    mCurrentPosition = datas.size() - 1;
                }
            }

            // 月份加1
            calendar.add(Calendar.MONTH, 1);
        }
        return datas;
    }

    /**
     * 毫秒值转换
     */
    public static long getTime(String user_time) {
        // Parses a date written as 年/月/日/时/分/秒 fields in the default time zone and returns its
        // epoch milliseconds. If parsing fails, re_time stays null and Long.parseLong throws a
        // NumberFormatException.
        String re_time = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
        Date d;
        try {
            d = sdf.parse(user_time);
            long l = d.getTime();
            String str = String.valueOf(l);
            re_time = str.substring(0, 13);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return Long.parseLong(re_time);
    }


    /**
     * 一种递归实现的二分查找.
     * Recursive binary search
     */
    public int searchRecursively(DiaryMain diaryMain) {
        // Returns an index at which the diary fits by creation time, searching every row from 0 to
        // the last. A null diary gives -1.
        if (diaryMain == null) {
            return -1;
        }

        return doSearchRecursively(0, mDiaryMainTimes.size() - 1, diaryMain);
    }

    /**
     * Halves [low, high] by comparing the diary's time with row i's time: a diary row's creation
     * time, or midnight on MaxDay for the other rows. When i sits on an end of the range, it
     * returns i + 1 if the diary is later and i if it is earlier; an equal time returns i + 1. For
     * example, a two-row range 4..5 picks i = 4, which is low, and answers at once.
     */
    private int doSearchRecursively(int low, int high, DiaryMain diaryMain) {
        if (low <= high) {
            int i = (low + high) / 2;
            // 获取当前对比的时间段的时间戳
            long minDate;
            // 如果类型为日记类型，直接取日记的时间戳
            if (mMainTwoAdapter.getData().get(i).getDiaryMain() != null) {
                minDate = mMainTwoAdapter.getData().get(i).getDiaryMain().getCreationTime().getTime();
            } else { // 如果类型不为日记类型，需要获取本区段的 最大值的时间戳
                // getTime()需要完整的时分秒格式，这里取当天零点
                minDate = getTime(mMainTwoAdapter.getData().get(i).getYear() + "年" + mMainTwoAdapter.getData().get(i).getMoon() + "月" + mMainTwoAdapter.getData().get(i).getMaxDay() + "日00时00分00秒");
            }
            // 选中时间的时间戳
            long diaryMainTime = diaryMain.getCreationTime().getTime();

            if (diaryMainTime > minDate && (i == low || i == high)) {
                // 插入到时间戳minDate所在索引的后一位
                return i + 1;
            } else if (diaryMainTime < minDate && (i == low || i == high)) {
                // 插入到时间戳minDate所在的索引
                return i;
            } else if (diaryMainTime < minDate) {
                return doSearchRecursively(low, i - 1, diaryMain);
            } else if (diaryMainTime > minDate) {
                return doSearchRecursively(i + 1, high, diaryMain);
            } else if (diaryMainTime == minDate) {
                return i + 1;
            }
        }
        return -1;
    }


    // 日历是否展开
    boolean isExpanded = true;
    // 箭头当前旋转角度
    float mCurrentRotation = 360f;

    /**
     * 收缩时的箭头动画
     *
     * @param arrow 要旋转的目标
     */
    private void collapseAppBar(final ImageView arrow) {
        // The isExpanded check means repeated offset callbacks in the same state start no new
        // rotation. Each collapse turns the arrow 180 degrees further; the first one, for example,
        // runs from 360 to 540 and stores 540 % 360 = 180.
        if (isExpanded) {
            RotateAnimation anim = new RotateAnimation(mCurrentRotation, mCurrentRotation + 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // 记录当前已旋转角度
            mCurrentRotation = (mCurrentRotation + 180f) % 360;
            anim.setInterpolator(new LinearInterpolator());
            // 设置保持动画最后的状态
            anim.setFillAfter(true);
            // 设置保持动画最后的状态
            anim.setFillEnabled(true);
            // 设置动画时间(毫秒)
            anim.setDuration(300);
            arrow.startAnimation(anim);
            // 改变日历为收缩状态
            isExpanded = false;
        }
    }

    /**
     * 展开时的箭头动画
     *
     * @param arrow 要旋转的目标
     */
    private void expandedAppBar(final ImageView arrow) {
        // Turns the arrow back by 180 degrees, for example from 180 to 0, and stores 0. The next
        // collapse then runs from 0 to 180, so the arrow alternates between the same two angles.
        if (!isExpanded) {
            RotateAnimation anim = new RotateAnimation(mCurrentRotation, mCurrentRotation - 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5F);
            // 记录当前已旋转角度
            mCurrentRotation = (mCurrentRotation - 180f) % 360;
            anim.setInterpolator(new LinearInterpolator());
            // 设置保持动画最后的状态
            anim.setFillAfter(true);
            // 设置保持动画最后的状态
            anim.setFillEnabled(true);
            // 设置动画时间(毫秒)
            anim.setDuration(300);
            arrow.startAnimation(anim);
            //改变日历为展开状态
            isExpanded = true;
        }
    }

    /**
     * Collapses the calendar without animation and rebuilds the two years around the tapped date.
     * It then scrolls to mToPosition, which that type-0 rebuild has just set to the date's diary
     * row or band row.
     */
    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        ((AppBarLayout) findViewById(R.id.appbar)).setExpanded(false, false);
        // 区段刷新，传入选中的日期
        mDiaryMainTimes = initData(0, date.getDate(), null);
        // 添加进去
        mMainTwoAdapter.setData(mDiaryMainTimes);
        //更新列表UI
        mMainTwoAdapter.notifyDataSetChanged();
        mRecyclerView.smoothScrollToPosition(mToPosition);
    }

    /**
     * 顶部日历切换月份的事件
     *
     * @param widget the view associated with this listener
     * @param date   the month that was swiped to
     */
    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {

    }
}
