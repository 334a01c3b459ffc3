/*
 * Binds a RecyclerView to a TimeLineHeadAdapter filled from DiaryMainBll, and lets other code
 * refresh or reach that adapter. Callers construct it, then call init to build the adapter and
 * decorations. Only after that may they call onInitListener, which needs the adapter that init
 * creates. Each row click goes to a new TimeRecyclerManager, whose result handlers later call
 * refresh or change the adapter's data directly.
 */
package com.alratix.yuiop.time;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alratix.yuiop.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.garlenor.common.ObjectUtils;
import com.garlenor.phone.widget.RecyclerView.HorizontalDividerItemDecoration;
import com.priromex.bll.DiaryMainBll;
import com.priromex.common.EnumTimeActivity;
import com.priromex.entity.DiaryMain;

import java.util.List;

/**
 * des:和布局类绑定
 */
public class TimeRecyclerView {

    private DiaryMainBll mDiaryMainBll;
    private Activity mActivity;
    private DisplayImageOptions mDisplayImageOptions;
    private TimeLineAdapter timeLineAdapter;
    private RecyclerView mTimeLinelist;

    /**
     * Both flags are only forwarded to TimeRecyclerManager on each click; both constructors
     * overwrite these defaults.
     */
    private boolean mIsDesc = false;
    private boolean mShowUpAndDown = true;

    /**
     * Stays null when the first constructor is used; init and refresh still pass it to queryRaw.
     */
    EnumTimeActivity mTimeType;

    public RecyclerView getmTimeLinelist() {
        return this.mTimeLinelist;
    }


    public TimeLineAdapter getTimeLineAdapter() {
        return this.timeLineAdapter;
    }

    public void setTimeLineAdapter(TimeLineAdapter timeLineAdapter) {
        this.timeLineAdapter = timeLineAdapter;
    }

    /**
     * 时间轴碎片，和时间无关
     *
     * @param diaryMainBll
     * @param activity
     * @param displayImageOptions
     * @param mTimeLinelist
     * @param isDesc
     * @param ShowUpAndDown
     */
    public TimeRecyclerView(DiaryMainBll diaryMainBll, Activity activity, DisplayImageOptions displayImageOptions, RecyclerView mTimeLinelist, Boolean isDesc, boolean ShowUpAndDown) {
        super();
        this.mDiaryMainBll = diaryMainBll;
        this.mActivity = activity;
        this.mDisplayImageOptions = displayImageOptions;
        this.mTimeLinelist = mTimeLinelist;
        // isDesc is a Boolean unboxed into a boolean field, so it must not be null.
        this.mIsDesc = isDesc;
        this.mShowUpAndDown = ShowUpAndDown;
    }


    /**
     * 时间轴碎片，和时间有关
     *
     * @param timeType
     * @param diaryMainBll
     * @param activity
     * @param displayImageOptions
     * @param mTimeLinelist
     * @param isDesc
     * @param ShowUpAndDown
     */
    public TimeRecyclerView(EnumTimeActivity timeType, DiaryMainBll diaryMainBll, Activity activity, DisplayImageOptions displayImageOptions, RecyclerView mTimeLinelist, Boolean isDesc, boolean ShowUpAndDown) {
        super();
        this.mTimeType = timeType;
        this.mDiaryMainBll = diaryMainBll;
        this.mActivity = activity;
        this.mDisplayImageOptions = displayImageOptions;
        this.mTimeLinelist = mTimeLinelist;
        this.mIsDesc = isDesc;
        this.mShowUpAndDown = ShowUpAndDown;
    }


    /**
     * 绑定RecyclerView
     */
    public void init() {

        // A fixed size tells the RecyclerView that changes to its items do not change its own
        // size.
        mTimeLinelist.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        mTimeLinelist.setLayoutManager(linearLayoutManager);
        // The tag id comes from the host Activity's intent and defaults to 0 when absent; it is
        // turned into a string for the query.
        String tagString = ObjectUtils.parseString(mActivity.getIntent().getLongExtra("TAG_ID", 0));
        List<DiaryMain> diaryMains = mDiaryMainBll.
                queryRaw(this.mTimeType, tagString, "");
        // Created as a TimeLineHeadAdapter so that the cast for the sticky header decoration below
        // succeeds. Any adapter set earlier through setTimeLineAdapter is replaced here.
        timeLineAdapter = new TimeLineHeadAdapter(mActivity, diaryMains, mDisplayImageOptions);
        mTimeLinelist.setAdapter(timeLineAdapter);

        // 头部装饰
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration((TimeLineHeadAdapter) timeLineAdapter);
        mTimeLinelist.addItemDecoration(headersDecor);

        // 底部装饰
        mTimeLinelist.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                .showLastDivider()//显示分割线
                .color(ContextCompat.getColor(mActivity, R.color.black_dividers_text))
                .sizeResId(R.dimen.divider)
                .build());
    }


    /**
     * 设置监听
     */
    public void onInitListener() {
        // 设置监听
        timeLineAdapter.setOnItemClickListener((itemView, view, data, position) -> {
            // A fresh manager per click acts at once; it keeps no state between clicks.
            new TimeRecyclerManager().setOnItemClickListener(mDiaryMainBll, this.mActivity, timeLineAdapter, itemView, view, data, position, this.mIsDesc, this.mShowUpAndDown);
        });
    }

    /**
     * 刷新列表
     *
     * @param tagString 标签
     * @param where     查询条件
     * @param params    替换where问号后的值
     */
    public void refresh(String tagString, String where, String... params) {
        // Requeries with the stored time type, swaps the whole adapter list and rebinds every row;
        // the scroll position is not changed here.
        List<DiaryMain> diaryMains = mDiaryMainBll.queryRaw(mTimeType, tagString, where, params);
        timeLineAdapter.setData(diaryMains);
        timeLineAdapter.notifyDataSetChanged();
    }
}
