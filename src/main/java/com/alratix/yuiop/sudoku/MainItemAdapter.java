/*
 * Feeds the rows for one calendar day into swipeable cards: rows already saved for that date come
 * first, followed by a blank row for each template question not yet answered that day. refreshDate
 * builds that list into mData, and it must run again whenever the day's stored rows change; the
 * constructor runs it once. Binding tags each card and its star and delete icons with the row
 * position. Every click goes through onItemClik, which reads that tag back and passes it to the
 * one registered listener. Answered rows load their photo and tint their text from it, while
 * unanswered rows show hint colours and no photo.
 */
package com.alratix.yuiop.sudoku;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alratix.yuiop.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.garlenor.common.ObjectUtils;
import com.priromex.bll.DiaryMainBll;
import com.priromex.db.update.DbUtil;
import com.priromex.entity.DiaryMain;
import com.priromex.entity.SudokuTemplate;
import com.priromex.phone.swipe.AbstractSwipeRecyclerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class MainItemAdapter extends AbstractSwipeRecyclerAdapter<DiaryMain, MainItemAdapter.ViewHolder> {
    /**
     * Callback for clicks on a card or on its star or delete icon; the position is the tag set
     * when the card was last bound.
     */
    public interface onItemClikListener {
        void onItemClikListener(View view, int position);
    }

    /**
     * Data access for diary rows; refreshDate is the only method here that uses it.
     */
    DiaryMainBll mDiaryMainBll = DbUtil.getDiaryMainBll();
    private onItemClikListener mOnItemClikListener = null;

    /**
     * Static, so it is shared by every adapter; getDisplayImageOptions1000 builds it on first use
     * for the star icons.
     */
    private static DisplayImageOptions mOptions = null;
    ArrayList<SudokuTemplate> mSudokuTemplates;
    Calendar mCalendar;

    /**
     * Options for the photo in each answered card, supplied by the caller.
     */
    private DisplayImageOptions mDisplayImageOptions;

    public MainItemAdapter(Context context, Calendar calendar, ArrayList<SudokuTemplate> sudokuTemplates, DisplayImageOptions displayImageOptions) {
        super(context, null);
        mCalendar = calendar;
        mSudokuTemplates = sudokuTemplates;
        mContext = context;
        mDisplayImageOptions = displayImageOptions;
        refreshDate();// 第一次得设置好数据
    }

    /**
     * 刷新页面
     */
    public void refreshDate() {
        // 先查出已存在的数据
        List<DiaryMain> diaryMainList = mDiaryMainBll.queryRawDatePicker(ObjectUtils.parseString(mCalendar.get(Calendar.YEAR)), ObjectUtils.parseString(mCalendar.get(Calendar.MONTH) + 1), ObjectUtils.parseString(mCalendar.get(Calendar.DAY_OF_MONTH)));
        // The query above adds one to Calendar.MONTH because that field counts from zero, so March
        // (2) is queried as "3". Keys are the titles saved for the day, and the values are never
        // read, so the map acts as a set.
        HashMap<String, String> savedTitles = new HashMap<>();// 问题模板也有,但是所选中的日期没有的话,则从模板填充到默认中给用户及时填写
        for (DiaryMain diaryMain : diaryMainList) {
            savedTitles.put(diaryMain.getTitle(), "0");
        }
        // 遍历显示问题模板的问题
        for (SudokuTemplate sudokuTemplate : mSudokuTemplates) {
            // Only template issues with no saved row of the same title get a placeholder.
            // savedTitles is not updated in this loop, so two templates with the same unsaved
            // issue each add a row.
            if (!savedTitles.containsKey(sudokuTemplate.getIssue())) {
                // The placeholder gets only a title and no id; the fragment relies on the missing
                // id to tell it apart from saved rows.
                DiaryMain diaryMain = new DiaryMain();
                diaryMain.setTitle(sudokuTemplate.getIssue());
                diaryMainList.add(diaryMain);
            }
        }
        // Replaces the list as a whole without notifying the adapter, so callers must notify
        // afterwards, as the fragment's delete handler does.
        mData = diaryMainList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sudoku_viewpager_item, parent, false));

        // All three views share the same handler; the listener tells them apart by v.getId().
        viewHolder.itemView.setOnClickListener(new onItemClikc());
        viewHolder.imgDelete.setOnClickListener(new onItemClikc());
        viewHolder.imgCollect.setOnClickListener(new onItemClikc());// 以上三个暂时一样代码
        return viewHolder;
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so this cast holds.
        final ViewHolder itemViewHolder = (ViewHolder) holder;
        // 设置图片
        // 1.先查找本地有值
        if (mData.get(position).getContent() != null && !mData.get(position).getContent().trim().equals("")) {
            // Content that is blank or only whitespace counts as unanswered and takes the else
            // branch.
            itemViewHolder.txtContent.setTextColor(ContextCompat.getColor(mContext,
                    R.color.black_text));
            // Loads the row's stored photo path with the caller's options; only a successful load
            // triggers any further work.
            ImageLoader.getInstance().displayImage(mData.get(position).getPathPhoto(), itemViewHolder.imgPhoto, mDisplayImageOptions,
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {
                            if (loadedImage != null) {
                                itemViewHolder.imgPhoto.setImageBitmap(loadedImage);
                                // Palette generation runs asynchronously. By the time it finishes,
                                // a recycled holder may show another row, which keeps its colours.
                                Palette.from(loadedImage).generate(palette -> {
                                    // Compares the position captured at bind with the card's
                                    // current tag. If the holder has since been rebound to another
                                    // row, the colours are dropped.
                                    if (ObjectUtils.parseInt(itemViewHolder.itemView.getTag()) != position)
                                        return;
                                    // Falls back to the normal text colour when the image has no
                                    // light vibrant swatch.
                                    int lightVibrantColor = palette.getLightVibrantColor(mContext.getResources().getColor(R.color.black_text));
                                    itemViewHolder.txtTitle.setTextColor(lightVibrantColor);
                                    itemViewHolder.txtContent.setTextColor(lightVibrantColor);
                                });
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
        } else {
            // A reused card drops the photo of the row it showed before.
            ImageLoader.getInstance().cancelDisplayTask(itemViewHolder.imgPhoto);
            itemViewHolder.imgPhoto.setImageDrawable(null);
            // Unanswered rows show the title and the empty content in hint colours.
            itemViewHolder.txtTitle.setTextColor(ContextCompat.getColor(mContext,
                    R.color.black_hint_text));
            itemViewHolder.txtContent.setTextColor(ContextCompat.getColor(mContext,
                    R.color.black_hint_text));
        }
        // 是否显示标题
        if (!ObjectUtils.parseString(mData.get(position).getTitle(), "").equals("")) {
            // A row with a null or empty title hides its title view.
            itemViewHolder.txtTitle.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.txtTitle.setVisibility(View.GONE);
        }
        itemViewHolder.txtTitle.setText(mData.get(position).getTitle());
        // 是否显示内容（未回答的问题清空，复用的卡片不留上一条的内容）
        itemViewHolder.txtContent.setText(ObjectUtils.parseString(mData.get(position).getContent(), ""));
        // A collection value of 1 shows the filled star; any other value shows the outline star.
        if (ObjectUtils.parseInt(mData.get(position).getCollection()) == 1) {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_star_yellowa200_24dp, itemViewHolder.imgCollect, getDisplayImageOptions1000());
        } else {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_star_border_grey600_24dp, itemViewHolder.imgCollect, getDisplayImageOptions1000());
        }

        // Tags are refreshed on every bind, so clicks and the palette check read the row this card
        // shows now.
        itemViewHolder.itemView.setTag(position);
        itemViewHolder.imgCollect.setTag(position);
        itemViewHolder.imgDelete.setTag(position);

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the card's child views so that binding does no view lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        TextView txtContent;
        ImageView imgPhoto;
        ImageView imgCollect;
        ImageView imgDelete;


        public ViewHolder(final View itemView) {
            super(itemView);

            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            txtContent = (TextView) itemView.findViewById(R.id.txtContent);
            imgPhoto = (ImageView) itemView.findViewById(R.id.imgPhoto);
            imgCollect = (ImageView) itemView.findViewById(R.id.imgCollect);
            imgDelete = (ImageView) itemView.findViewById(R.id.imgDelete);
        }
    }

    /**
     * 点击监听器的实体类
     *
     * @param v
     */
    public void onItemClik(View v) {
        if (null != mOnItemClikListener) {
            // The tag is the position stored by onBindViewHolder. If no listener is registered,
            // clicks do nothing.
            mOnItemClikListener.onItemClikListener(v, (int) v.getTag());
        }
    }

    /**
     * 设置点击监听器
     *
     * @param e
     */
    public void setOnItemClikListener(onItemClikListener e) {
        // Passing null turns click handling off.
        mOnItemClikListener = e;
    }

    private class onItemClikc implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            MainItemAdapter.this.onItemClik(v);
        }
    }

    private static DisplayImageOptions getDisplayImageOptions1000() {
        // Built on first use: a white placeholder while loading, memory cache only with no disk
        // cache, the image stretched to the view's exact size, and a 1000 ms fade-in.
        if (mOptions == null) {
            mOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(android.R.color.white)
                    .cacheInMemory(true).cacheOnDisk(false)
                    .considerExifParams(false)
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                    .displayer(new FadeInBitmapDisplayer(1000)).build();//1000毫秒淡入动画
        }
        return mOptions;
    }
}
