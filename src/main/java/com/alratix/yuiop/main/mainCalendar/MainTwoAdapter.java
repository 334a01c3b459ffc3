/*
 * Feeds a RecyclerView of diary entries grouped by month and day, with sticky day headers and
 * swipeable entry rows. Each DiaryMainTime in mData picks its row kind by getType: 0 is a month
 * banner with a background image, 1 is a day-range line, and 2 is a diary entry whose swipe layer
 * shows collect, tag, edit and delete buttons. Click listeners are attached once, when a holder is
 * created, and pass through onItemClick or onDayScopeItemClick to the listeners set from outside.
 * The entry itself is read back from a view tag written during binding. Header ids built from the
 * date let the sticky-header library put consecutive rows of one day under one header.
 */
package com.alratix.yuiop.main.mainCalendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alratix.yuiop.R;
import com.alratix.yuiop.main.mainCalendar.calendar.ParallaxViewHolder;
import com.daimajia.swipe.SwipeLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.garlenor.common.ObjectUtils;
import com.garlenor.phone.ui.BaseActivity;
import com.priromex.entity.DiaryMain;
import com.priromex.entity.DiaryMainTime;
import com.priromex.phone.swipe.AbstractSwipeRecyclerAdapter;

import java.util.ArrayList;
import java.util.Locale;

public class MainTwoAdapter extends AbstractSwipeRecyclerAdapter<DiaryMainTime, RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<MainTwoAdapter.HeaderHolder> {
    /** 缓存 */
    static DisplayImageOptions mOptions = null;
    /** 日记的上下文 */
    private BaseActivity mMainTwoActivity;
    /** 加载layout布局成view */
    private LayoutInflater mInflater;
    /** 每个月份的默认背景图片 */
    private int[] monthImageIds = {R.drawable.bkg_01_jan, R.drawable.bkg_02_feb, R.drawable.bkg_03_mar, R.drawable.bkg_04_apr, R.drawable.bkg_05_may, R.drawable.bkg_06_jun, R.drawable.bkg_07_jul, R.drawable.bkg_08_aug, R.drawable.bkg_09_sep, R.drawable.bkg_10_oct, R.drawable.bkg_11_nov, R.drawable.bkg_12_dec};
    /***
     * 日期地点
     */
    private onDayScopeItemClickListener mOnDayScopeItemClickListener = null;

    /**
     * 日期地点
     */
    public interface onDayScopeItemClickListener {
        void onDayScopeItemClickListener();
    }


    /***
     * item点击监听
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /***
     * item点击监听
     */
    public interface OnRecyclerViewItemClickListener {
        /***
         * item监听
         * @param itemView 当前整个itemView对象
         * @param view     当前点击如删除、收藏等的控件对象view
         * @param diaryMain   item对象
         * @param position 下标
         */
        void onItemClick(View itemView, View view, DiaryMain diaryMain, int position);
    }

    /** 构造函数一 */
    public MainTwoAdapter(Context context, BaseActivity mainTwoActivity, ArrayList<DiaryMainTime> datas) {
        // The list goes to the base class, and the methods below read rows from the inherited
        // mData by adapter position.
        super(context, datas);
        this.mMainTwoActivity = mainTwoActivity;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // holder would stay null only for a view type outside 0 to 2, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                GroupViewHolder groupViewHolder = new GroupViewHolder(mInflater.inflate(R.layout.main_two_item_head, viewGroup, false));
                holder = groupViewHolder;
                groupViewHolder.getBackgroundImage().reuse();
                break;
            case 1:
                DayScopeHolder dayScopeHolder = new DayScopeHolder(mInflater.inflate(R.layout.main_two_item_day_scope, viewGroup, false));
                // 添加item 事件
                dayScopeHolder.itemView.setOnClickListener(new onDayScopeItemClikc());
                holder = dayScopeHolder;
                break;
            case 2:
                // Every listener wraps the row's itemView rather than the clicked button, so
                // onItemClick can read the entity tag from the row. They are made once per holder
                // and stay correct after rebinding, because each bind rewrites the tag.
                DayHolder dayHolder = new DayHolder(mInflater.inflate(R.layout.main_two_item_day, viewGroup, false));
                // 添加点击速记事件
                dayHolder.swipeLayout.getSurfaceView().setOnClickListener(new onItemClikc(dayHolder.itemView));
                // 收藏
                dayHolder.imgCollect.setOnClickListener(new onItemClikc(dayHolder.itemView));
                // 标签
                dayHolder.imgTag.setOnClickListener(new onItemClikc(dayHolder.itemView));
                // 修改
                dayHolder.imgEdit.setOnClickListener(new onItemClikc(dayHolder.itemView));
                // 删除
                dayHolder.imgDelete.setOnClickListener(new onItemClikc(dayHolder.itemView));
                // 删除
                dayHolder.imgDelete.setOnClickListener(new onItemClikc(dayHolder.itemView));
                // PullOut slides the hidden button panel in beside the surface as it is dragged;
                // the same llRight panel is registered for both edges.
                dayHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
                dayHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, dayHolder.swipeLayout.findViewById(R.id.llRight));
                dayHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, dayHolder.swipeLayout.findViewById(R.id.llRight));
                holder = dayHolder;
                break;
        }
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The switch follows getItemViewType, so the cast in each case matches the holder that
        // onCreateViewHolder made for that type.
        switch (viewHolder.getItemViewType()) {
            case 0:
                GroupViewHolder viewGroupHolder = (GroupViewHolder) viewHolder;
                // 按月份加载默认背景图片
                switch (mData.get(position).getMoon()) {
                    case 1:
                        ImageLoader.getInstance().displayImage("drawable://" + monthImageIds[0], viewGroupHolder.getBackgroundImage(),
                                getDisplayImageOptions1000());
                        break;
                    case 2:
                        ImageLoader.getInstance().displayImage("drawable://" + monthImageIds[1], viewGroupHolder.getBackgroundImage(),
                                getDisplayImageOptions1000());
                        break;
                    case 3:
                        ImageLoader.getInstance().displayImage("drawable://" + monthImageIds[2], viewGroupHolder.getBackgroundImage(),
                                getDisplayImageOptions1000());
                        break;
                    case 4:
                        ImageLoader.getInstance().displayImage("drawable://" + monthImageIds[3], viewGroupHolder.getBackgroundImage(),
                                getDisplayImageOptions1000());
                        break;
                    case 5:
                        ImageLoader.getInstance().displayImage("drawable://" + monthImageIds[4], viewGroupHolder.getBackgroundImage(),
                                getDisplayImageOptions1000());
                        break;
                    case 6:
                        ImageLoader.getInstance().displayImage("drawable://" + monthImageIds[5], viewGroupHolder.getBackgroundImage(),
                                getDisplayImageOptions1000());
                        break;
                    case 7:
                        ImageLoader.getInstance().displayImage("drawable://" + monthImageIds[6], viewGroupHolder.getBackgroundImage(),
                                getDisplayImageOptions1000());
                        break;
                    case 8:
                        ImageLoader.getInstance().displayImage("drawable://" + monthImageIds[7], viewGroupHolder.getBackgroundImage(),
                                getDisplayImageOptions1000());
                        break;
                    case 9:
                        ImageLoader.getInstance().displayImage("drawable://" + monthImageIds[8], viewGroupHolder.getBackgroundImage(),
                                getDisplayImageOptions1000());
                        break;
                    case 10:
                        ImageLoader.getInstance().displayImage("drawable://" + monthImageIds[9], viewGroupHolder.getBackgroundImage(),
                                getDisplayImageOptions1000());
                        break;
                    case 11:
                        ImageLoader.getInstance().displayImage("drawable://" + monthImageIds[10], viewGroupHolder.getBackgroundImage(),
                                getDisplayImageOptions1000());
                        break;
                    case 12:
                        ImageLoader.getInstance().displayImage("drawable://" + monthImageIds[11], viewGroupHolder.getBackgroundImage(),
                                getDisplayImageOptions1000());
                        break;
                    default:
                        break;
                }
                // Joins year and month with the Chinese units; year Y and month 5 give "Y年5月".
                viewGroupHolder.textView.setText(mData.get(position).getYear() + "年" + mData.get(position).getMoon() + "月");
                break;
            case 1:
                DayScopeHolder dayScopeHolder = (DayScopeHolder) viewHolder;
                // For month 6, minDay 3 and maxDay 9 this reads "6月3日至9日".
                dayScopeHolder.txtDayScope.setText(mData.get(position).getMoon() + "月" + mData.get(position).getMinDay() + "日至"
                        + mData.get(position).getMaxDay() + "日");
                break;
            case 2:
                DayHolder dayHolder = (DayHolder) viewHolder;
                mItemManger.bindView(dayHolder.itemView, position);
                // 保存这条数据及其下标
                dayHolder.itemView.setTag(R.id.item_entity, mData.get(position).getDiaryMain());
                // onItemClick hands the entity tag to the listener but does not read this position
                // tag; it takes the live adapter position instead.
                dayHolder.itemView.setTag(R.id.item_position, position);
                // 内容
                dayHolder.txtContent.setText(mData.get(position).getDiaryMain().getContent());
                // 时间
                if (mData.get(position).getDiaryMain().getHourOfDay() >= 12) {
                    // Hours from 12 on count as afternoon: 13 becomes 1 and 12 stays 12, and the
                    // minute is padded to two digits, so 13:05 shows as "下午 1:05".
                    dayHolder.txtTime.setText("下午 " + (mData.get(position).getDiaryMain().getHourOfDay() > 12 ? mData.get(position).getDiaryMain().getHourOfDay() - 12 : mData.get(position).getDiaryMain().getHourOfDay()) + ":" + String.format(Locale.CHINA, "%02d", mData.get(position).getDiaryMain().getMinute()));
                } else {
                    // Morning hours print unchanged, so hour 0 and minute 7 show as "上午0:07";
                    // unlike the afternoon branch, there is no space after the prefix.
                    dayHolder.txtTime.setText("上午" + mData.get(position).getDiaryMain().getHourOfDay() + ":" + String.format(Locale.CHINA, "%02d", mData.get(position).getDiaryMain().getMinute()));
                }
                // 是否收藏
                if (mData.get(position).getDiaryMain().getCollection() != null && mData.get(position).getDiaryMain().getCollection() == 1) {
                    // The null check comes first because comparing a null Integer with 1 would
                    // throw on unboxing; null, or any value other than 1, shows the grey outline
                    // star.
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_star_yellowa200_24dp, dayHolder.imgCollect, mMainTwoActivity.getDisplayImageOptions1000());
                } else {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_star_border_grey600_24dp, dayHolder.imgCollect, mMainTwoActivity.getDisplayImageOptions1000());
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Every element of mData counts as one row, banner and day-range rows included.
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Types 0, 1 and 2 pass through unchanged, and any other type is shown as a day-range row
        // (1).
        switch (mData.get(position).getType()) {
            case 0:
                viewType = 0;
                break;
            case 1:
                viewType = 1;
                break;
            case 2:
                viewType = 2;
                break;
            default:
                viewType = 1;
                break;
        }
        return viewType;
    }

    /**
     * 获取id的实现
     */
    @Override
    public long getHeaderId(int position) {
        // 这里要返回long，把时间转换成相关的日期
        long id;
        // 首先获取日期（年、月、日），然后拼接成数字
        if (mData.get(position).getDiaryMain() != null) {
            // For diary rows the month is zero-padded to two digits but the day is not, and year,
            // month and day are then joined and parsed; year Y, month 3 and day 7 give the text Y
            // + "03" + "7".
            String moon;
            if (String.valueOf(mData.get(position).getDiaryMain().getMoon()).length() == 1) {
                moon = "0" + mData.get(position).getDiaryMain().getMoon();
            } else {
                moon = String.valueOf(mData.get(position).getDiaryMain().getMoon());
            }
            id = ObjectUtils.parseLong(mData.get(position).getDiaryMain().getYear() + moon + mData.get(position).getDiaryMain().getDay());
        } else {
            // 时间轴、日期地点
            StringBuffer time = new StringBuffer();
            // Banner and day-range rows join year, month, minDay and maxDay with no padding; month
            // 6 with days 3 to 9 appends "639" after the year.
            time.append(mData.get(position).getYear()).append(mData.get(position).getMoon()).append(mData.get(position).getMinDay()).append(mData.get(position).getMaxDay());
            id = ObjectUtils.parseLong(time);
        }

        // Adjacent rows that return equal ids share one sticky header, so the entries of one day
        // sit under a single title.
        return id;
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        // One header layout serves every row, and onBindHeaderViewHolder decides what it shows.
        View headLayout = mInflater.inflate(R.layout.main_two_item_day_title, viewGroup, false);
        return new HeaderHolder(headLayout);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
        // Only diary rows show a day header; for other rows both text views are hidden, so their
        // header is empty.
        if (mData.get(position).getDiaryMain() != null) {
            viewholder.txtDayTitle.setVisibility(View.VISIBLE);
            viewholder.txtDay.setVisibility(View.VISIBLE);
            // 获取标题的判断条件
            viewholder.txtDayTitle.setText(mData.get(position).getDiaryMain().getDay().toString());
            // getDayWeek values 1 to 7 map to Monday (周一) through Sunday (周日). Other values leave
            // txtDay with the text from whichever header last used this holder.
            switch (mData.get(position).getDiaryMain().getDayWeek()) {
                case 1:
                    viewholder.txtDay.setText("周一");
                    break;
                case 2:
                    viewholder.txtDay.setText("周二");
                    break;
                case 3:
                    viewholder.txtDay.setText("周三");
                    break;
                case 4:
                    viewholder.txtDay.setText("周四");
                    break;
                case 5:
                    viewholder.txtDay.setText("周五");
                    break;
                case 6:
                    viewholder.txtDay.setText("周六");
                    break;
                case 7:
                    viewholder.txtDay.setText("周日");
                    break;
                default:
                    break;
            }
        } else {
            viewholder.txtDayTitle.setVisibility(View.GONE);
            viewholder.txtDay.setVisibility(View.GONE);
        }
    }

    /**
     * 头部的view对象
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView txtDayTitle;
        public TextView txtDay;

        public HeaderHolder(View itemView) {
            super(itemView);
            this.txtDayTitle = (TextView) itemView.findViewById(R.id.txtDayTitle);
            this.txtDay = (TextView) itemView.findViewById(R.id.txtDay);
        }
    }

    /***
     * 日期地点
     */
    public void onDayScopeItemClick() {
        // Called by onDayScopeItemClikc for a tap anywhere on a day-range row; with no listener
        // registered, the tap does nothing.
        if (mOnDayScopeItemClickListener != null) {
            mOnDayScopeItemClickListener.onDayScopeItemClickListener();
        }
    }


    /**
     * 设置日期点击监听
     *
     * @param onDayScopeItemClickListener
     */
    public void setOnDayScopeItemClickListener(onDayScopeItemClickListener onDayScopeItemClickListener) {
        this.mOnDayScopeItemClickListener = onDayScopeItemClickListener;
    }

    /**
     * 实现日期地点
     */
    private class onDayScopeItemClikc implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onDayScopeItemClick();
        }
    }

    /***
     * item点击
     * @param itemView 当前整个itemView对象
     * @param view 当前大元素还是收藏的view
     */
    public void onItemClick(View itemView, View view) {
        // Expects itemView to still be attached, because its parent is cast to RecyclerView;
        // getChildAdapterPosition returns RecyclerView.NO_POSITION when the position cannot be
        // determined.
        if (mOnItemClickListener != null) {
            // The entity is read from the tag set in onBindViewHolder. The position is the row's
            // at click time: the year loaded above moves rows without binding them again.
            mOnItemClickListener.onItemClick(itemView, view, (DiaryMain) itemView.getTag(R.id.item_entity), ((RecyclerView) itemView.getParent()).getChildAdapterPosition(itemView));
        }
    }

    /**
     * 设置item点击监听
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 不同控件的监听
     */
    private class onItemClikc implements View.OnClickListener {
        /**
         * The row root, kept so that a click on any child button can be traced back to the row and
         * its entity tag.
         */
        View mItemView;

        public onItemClikc(View itemView) {
            this.mItemView = itemView;
        }

        @Override
        public void onClick(View view) {
            onItemClick(mItemView, view);
        }
    }

    public static DisplayImageOptions getDisplayImageOptions1000() {
        // Built on the first call and reused after that: a white placeholder while loading, memory
        // cache only, the image stretched to the view, and the 1000 ms fade-in that the method
        // name refers to.
        if (mOptions == null) {
            mOptions = new DisplayImageOptions.Builder().showImageOnLoading(android.R.color.white).cacheInMemory(true)
                    .cacheOnDisk(false).considerExifParams(false).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                    .displayer(new FadeInBitmapDisplayer(1000)).build();
        }
        return mOptions;
    }


    /**
     * 年的ViewHolder
     */
    public static class GroupViewHolder extends ParallaxViewHolder {
        TextView textView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.label);
        }

        @Override
        public int getParallaxImageId() {
            // The id of the banner's background image view, given to the ParallaxViewHolder base
            // class.
            return R.id.backgroundImage;
        }
    }

    /**
     * 文本内容的ViewHolder
     */
    public static class DayHolder extends RecyclerView.ViewHolder {
        TextView txtContent;
        TextView txtTime;
        SwipeLayout swipeLayout;// 滑动层
        ImageView imgCollect;// 收藏
        ImageView imgTag;// 标签
        ImageView imgEdit;// 编辑
        ImageView imgDelete;// 删除
        ImageView imgUpload;// 上传

        public DayHolder(View itemView) {
            super(itemView);
            // Views are looked up once here, so binding does not search the view tree each time a
            // row scrolls into view.
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.recyclerview_swipe);
            txtContent = (TextView) itemView.findViewById(R.id.txtContent);
            txtTime = (TextView) itemView.findViewById(R.id.txtTime);
            imgCollect = (ImageView) itemView.findViewById(R.id.imgCollect);
            imgTag = (ImageView) itemView.findViewById(R.id.imgTag);
            imgEdit = (ImageView) itemView.findViewById(R.id.imgEdit);
            imgDelete = (ImageView) itemView.findViewById(R.id.imgDelete);
            imgUpload = (ImageView) itemView.findViewById(R.id.imgUpload);
        }
    }

    /**
     * 日期地点的ViewHolder
     */
    public static class DayScopeHolder extends RecyclerView.ViewHolder {
        TextView txtDayScope;

        public DayScopeHolder(View itemView) {
            super(itemView);
            txtDayScope = (TextView) itemView.findViewById(R.id.txtDayScope);
        }
    }

}
