/*
 * Shows a month calendar above a list of diary entries for one selected day. Picking a day, either
 * in the calendar or in the pop-up dialog opened from the toolbar search item, stores it in
 * mYear/mMonth/mDay; load then queries that day's entries into a TimeLineAdapter. initDate creates
 * the adapter during onInitCreateP, and onInitListenerP hands it to a TimeRecyclerView, so that
 * order is required. A header button expands or collapses the app bar, and an arrow turns by half
 * turns to match the state.
 */
package com.alratix.yuiop.date;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alratix.yuiop.PinToolBarActivity;
import com.alratix.yuiop.R;
import com.alratix.yuiop.time.TimeLineAdapter;
import com.alratix.yuiop.time.TimeRecyclerManager;
import com.alratix.yuiop.time.TimeRecyclerView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.garlenor.common.ObjectUtils;
import com.garlenor.phone.widget.RecyclerView.HorizontalDividerItemDecoration;
import com.priromex.bll.DiaryMainBll;
import com.priromex.db.update.DbUtil;
import com.priromex.entity.DiaryMain;
import com.priromex.phone.common.ColorUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DatePickerActivity extends PinToolBarActivity
        implements OnDateSelectedListener, OnMonthChangedListener, DatePickerDialog.OnDateSetListener {

    /**
     * Tag the dialog fragment is shown under in the fragment manager.
     */
    static final String DATEPICKER_TAG = "datepicker";

    /**
     * Obtained when the field is initialised, so it is ready before onInitCreateP; load queries
     * it, and it is also passed to the TimeRecyclerView.
     */
    DiaryMainBll mDiaryMainBll = DbUtil.getDiaryMainBll();
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.txtDatePicker)
    TextView mTxtDatePicker;
    @Bind(R.id.calendarView)
    MaterialCalendarView mCalendarView;
    @Bind(R.id.lsDatePicker)
    RecyclerView mLSDatePicker;
    /**
     * Built by the first load call and reused afterwards, with only its data replaced.
     */
    TimeLineAdapter mTimeLineAdapter;
    TimeRecyclerView mTimeRecyclerView;
    /**
     * Rebuilt by every initDate call, so a reset gives a dialog preset to today.
     */
    DatePickerDialog mDatePickerDialog;
    /**
     * 当前日历中选中的日期
     */
    int mYear, mMonth, mDay;

    @Override
    protected void onInitCreateP(Bundle savedInstanceState) {
        setContentView(R.layout.datepicker);
        ButterKnife.bind(this);
        super.onInitToolBar(mToolbar, null, R.drawable.ic_launcher, onMenuItemClick);

        mCalendarView.setOnDateChangedListener(this);
        mCalendarView.setOnMonthChangedListener(this);
        // Also draws days outside the allowed range and days from the neighbouring months.
        mCalendarView.setShowOtherDates(
                MaterialCalendarView.SHOW_DEFAULTS | MaterialCalendarView.SHOW_OUT_OF_RANGE | MaterialCalendarView.SHOW_OTHER_MONTHS);

        int colorPrimary = ColorUtil.getColorPrimary(getActivity());
        mCalendarView.setArrowColor(colorPrimary);

        mCalendarView.setHeaderTextAppearance(R.style.DataPickerDataAppearance);
        mCalendarView.setWeekDayTextAppearance(R.style.DataPickerDataAppearance);
        mCalendarView.setDateTextAppearance(R.style.DataPickerDataAppearance);
        mCalendarView.setSelectionColor(colorPrimary);

        // Converts 44 dp to pixels for this screen; for example, a density of 2.0 gives 88 px.
        mCalendarView.setTileSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics()));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mLSDatePicker.setLayoutManager(layoutManager); // 给RecyclerView添加布局
        // showLastDivider also draws a divider below the final entry.
        mLSDatePicker.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .showLastDivider()
                .color(ContextCompat.getColor(getActivity(), R.color.black_dividers_text))
                .sizeResId(R.dimen.divider)
                .build());

        // Must run after the views are bound and the list is configured, because load writes to
        // the calendar, the label and the list.
        initDate();
    }

    @Override
    protected void onInitListenerP() {
        // 获取布局
        ImageView arrow = (ImageView) findViewById(R.id.date_picker_arrow);
        final RelativeLayout datePickerButton = (RelativeLayout) findViewById(R.id.date_picker_button);
        final AppBarLayout mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        // 监听按钮
        datePickerButton.setOnClickListener((View view) -> {
            // 如果打开就关闭，如果关闭就打开
            if (isExpanded) {
                // Neither call animates; the offset listener below rotates the arrow once the bar
                // settles.
                mAppBarLayout.setExpanded(false, false);
            } else {
                mAppBarLayout.setExpanded(true, false);
            }
        });
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout appBarLayout, int verticalOffset) -> {
            // An offset of 0 means the bar is fully open.
            if (verticalOffset == 0) {
                expandedAppBar(arrow);
            } else if (mToolbar.getHeight() + Math.abs(verticalOffset) == appBarLayout.getHeight()) {
                // Fully collapsed case: for example, a 400 px bar with a 56 px toolbar reaches it
                // at offset -344, since 56 + 344 = 400. Offsets in between change nothing.
                collapseAppBar(arrow);
            }
        });

        // Relies on initDate having already created mTimeLineAdapter, which is passed in on the
        // next line.
        mTimeRecyclerView =
                new TimeRecyclerView(mDiaryMainBll, getActivity(), getDisplayImageOptions0(), mLSDatePicker, false, false);
        // The same adapter instance that load keeps updating.
        mTimeRecyclerView.setTimeLineAdapter(mTimeLineAdapter);
        mTimeRecyclerView.onInitListener();
    }

    /**
     * 当内容被点击后返回内容活动时调用
     *
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 携带的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Lets TimeRecyclerManager apply the returned result to this list before the superclass
        // sees it.
        new TimeRecyclerManager().setTimeOnActivityResult(mTimeRecyclerView, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * toolBar的菜单事件
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = (MenuItem menuItem) -> {
        // Every item id ends in return true, so all clicks count as handled.
        switch (menuItem.getItemId()) {
            case R.id.action_search:
                // 获取当年和当月
                Calendar mCalendar = Calendar.getInstance();
                // The year is read on each click so the picker's range always ends at the current
                // year.
                mCalendar.setTime(new Date());
                int year = mCalendar.get(Calendar.YEAR);

                // 对话框已显示则关闭，否则显示
                Dialog dialogFrg = mDatePickerDialog.getDialog();
                // getDialog is null before the first show, so the null check routes that case to
                // showing the dialog.
                if (dialogFrg != null && dialogFrg.isShowing()) {
                    mDatePickerDialog.dismiss();
                } else {
                    // Limits the selectable years to 2015 through the current year.
                    mDatePickerDialog.setYearRange(2015, year);
                    mDatePickerDialog.show(getActivity().getFragmentManager(), DATEPICKER_TAG);
                }
                break;
            case R.id.action_replay:
                // Clears the selection before initDate reselects today and rebuilds the dialog.
                mCalendarView.clearSelection();
                initDate();
                break;
            default:
                break;
        }
        return true;
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 给菜单添加布局
        getMenuInflater().inflate(R.menu.menu_datapicker, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    private void initDate() {
        // 获取当前时间
        // 获取当年和当月
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(new Date());
        mYear = mCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so the +1 stores 1 to 12. The dialog below receives the
        // raw zero-based month instead.
        mMonth = mCalendar.get(Calendar.MONTH) + 1;
        mDay = mCalendar.get(Calendar.DAY_OF_MONTH);

        // 外部弹出对话框的日期选择器事件
        mDatePickerDialog =
                DatePickerDialog.newInstance(DatePickerActivity.this, mYear, mCalendar.get(Calendar.MONTH), mDay);

        // Passing true marks today as selected in the calendar.
        load(true);
    }

    /**
     * 加载数据
     */
    private void load(boolean isSelect) {
        // onDateSelected passes false because the calendar has already selected that day.
        if (isSelect) {
            // Subtracts 1 to convert back to the zero-based month that CalendarDay expects.
            mCalendarView.setDateSelected(CalendarDay.from(mYear, mMonth - 1, mDay), true);
        }
        // Prints the year, month and day followed by 年, 月 and 日, with no padding, so month 3
        // appears as 3, not 03.
        mTxtDatePicker.setText(mYear + "年" + mMonth + "月" + mDay + "日");
        // The query receives the same unpadded, one-based values as strings.
        List<DiaryMain> mDiaryMains = mDiaryMainBll.queryRawDatePicker(ObjectUtils.parseString(mYear), ObjectUtils.parseString(mMonth),
                ObjectUtils.parseString(mDay));
        // The first call creates and attaches the adapter; later calls swap in the new list and
        // refresh it.
        if (mTimeLineAdapter != null) {
            mTimeLineAdapter.setData(mDiaryMains);
            mTimeLineAdapter.notifyDataSetChanged();
        } else {
            mTimeLineAdapter = new TimeLineAdapter(getApplicationContext(), mDiaryMains, getDisplayImageOptions0());
            mLSDatePicker.setHasFixedSize(true);
            mLSDatePicker.setAdapter(mTimeLineAdapter);
        }
    }

    /**
     * AppBarLayout是否展开
     */
    private boolean isExpanded = true;

    /**
     * 折叠AppBarLayout
     *
     * @param arrow AppBarLayout指示按钮
     */
    private void collapseAppBar(ImageView arrow) {
        // Only acts when the bar was open, so repeated offset callbacks at full collapse rotate
        // the arrow just once.
        if (isExpanded) {
            // 以当前View的中心为旋转点
            RotateAnimation anim = new RotateAnimation(mCurrentRotation, mCurrentRotation + 180f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            // 更新下一个动画的起始位置
            mCurrentRotation = (mCurrentRotation + 180f) % 360f;
            // 动画要以匀速执行
            anim.setInterpolator(new LinearInterpolator());
            // 动画传递之后保持最后的状态
            anim.setFillAfter(true);
            // Together with fillAfter, this keeps the arrow at its end angle after the animation
            // ends, rather than snapping back.
            anim.setFillEnabled(true);
            // 动画执行的时间
            anim.setDuration(300);
            // 开启动画
            arrow.startAnimation(anim);
            // The header button reads this flag to decide which way to toggle.
            isExpanded = false;
        }
    }

    /**
     * Starts at 360. The first collapse animates 360→540 and stores 180 (540 % 360). An expand
     * then goes 180→0 and stores 0, so afterwards the value alternates between 0 and 180.
     */
    private float mCurrentRotation = 360f;

    /**
     * 展开AppBarLayout
     *
     * @param arrow AppBarLayout指示按钮
     */
    private void expandedAppBar(ImageView arrow) {
        if (!isExpanded) {
            RotateAnimation anim = new RotateAnimation(mCurrentRotation, mCurrentRotation - 180f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            // Because expansion only follows a collapse, this goes from 180 to 0.
            mCurrentRotation = (mCurrentRotation - 180f) % 360f;
            anim.setInterpolator(new LinearInterpolator());
            anim.setFillAfter(true);
            anim.setFillEnabled(true);
            anim.setDuration(300);
            arrow.startAnimation(anim);
            isExpanded = true;
        }
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // CalendarDay months are zero-based, so the next line adds 1 to match what load expects.
        mYear = date.getYear();
        mMonth = date.getMonth() + 1;
        mDay = date.getDay();
        // Highlights the date in the calendar even when it came from the dialog rather than a tap.
        widget.setSelectedDate(date.getDate());
        DateFormat FORMATTER = SimpleDateFormat.getDateInstance();
        mTxtDatePicker.setText(FORMATTER.format(date.getDate()));
        // Passes false because the widget already shows this date as selected.
        load(false);
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        // Only updates the label, in the locale's default date style; the selected day and the
        // list stay unchanged.
        DateFormat FORMATTER = SimpleDateFormat.getDateInstance();
        mTxtDatePicker.setText(FORMATTER.format(date.getDate()));
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The dialog's monthOfYear is zero-based like CalendarDay's month, so it is passed through
        // unchanged.
        onDateSelected(mCalendarView, CalendarDay.from(year, monthOfYear, dayOfMonth), true);
    }
}
