/*
 * Binds DiaryMain entries to swipeable time-line rows. Each row shows content, address, weekday, a
 * 12-hour time, the day, an optional photo and a favourite star, and a side menu is pulled out by
 * swiping either way. Click listeners are attached once per row view when it is created. Each
 * listener reports the row's current entry and position by reading tags that onBindViewHolder
 * writes on the item view, so a recycled view reports the item it shows now. Clicks pass through
 * onItemClick to the single listener set by setOnItemClickListener. Photos use the options passed
 * in, while the star uses one shared fade-in set that is built lazily.
 */
package com.alratix.yuiop.time;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alratix.yuiop.R;
import com.daimajia.swipe.SwipeLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.garlenor.common.ObjectUtils;
import com.priromex.entity.DiaryMain;
import com.priromex.phone.swipe.AbstractSwipeRecyclerAdapter;

import java.util.List;
import java.util.Locale;

/**
 * 时间适配器 页面
 */
public class TimeLineAdapter extends AbstractSwipeRecyclerAdapter<DiaryMain, TimeLineAdapter.ViewHolder> {

    /**
     * Options for the entry photo, supplied by the caller; the star icons use mOptions instead.
     */
    private DisplayImageOptions mDisplayImageOptions; // 图片显示设置
    /**
     * Shared by every adapter instance and built once by getDisplayImageOptions1000.
     */
    private static DisplayImageOptions mOptions = null; // 图片显示设置

    /**
     * Null until setOnItemClickListener is called; clicks are ignored while it is null.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public TimeLineAdapter(Context context, List<DiaryMain> diaryMains, DisplayImageOptions displayImageOptions) {
        super(context, diaryMains);
        mDisplayImageOptions = displayImageOptions;
        this.mData = diaryMains;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.timeline_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);

        // Each listener holds the row's item view rather than a position, because the position is
        // read from the view's tags at click time and changes as the view is recycled.
        viewHolder.swipeLayout.getSurfaceView().setOnClickListener(new onItemClikc(viewHolder.itemView));
        viewHolder.imgCollect.setOnClickListener(new onItemClikc(viewHolder.itemView));
        viewHolder.imgTag.setOnClickListener(new onItemClikc(viewHolder.itemView));
        viewHolder.imgEdit.setOnClickListener(new onItemClikc(viewHolder.itemView));
        viewHolder.imgDelete.setOnClickListener(new onItemClikc(viewHolder.itemView));
        viewHolder.imgDelete.setOnClickListener(new onItemClikc(viewHolder.itemView));

        //SwipeLayout中放置侧滑菜单
        viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        //添加一个拖拽DragEdge.Left的滑动出界面
        viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, viewHolder.swipeLayout.findViewById(R.id.llRight));
        //添加一个拖拽DragEdge.Right的滑动出界面
        viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolder.swipeLayout.findViewById(R.id.llRight));
        //将当前创建的View返回到onBindViewHolder的ViewHolder中的itemView中

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 初始化
        ViewHolder itemViewHolder = (ViewHolder) holder;

        // Registers the row view with the base class's mItemManger at this position before its
        // contents are refreshed.
        mItemManger.bindView(itemViewHolder.itemView, position); // 绑定
        final DiaryMain diaryMain = mData.get(position);

        // 设置tag，点击时取用
        itemViewHolder.itemView.setTag(R.id.item_entity, diaryMain);
        // onItemClick reads these tags back; they are set on every bind so a recycled view reports
        // its current row.
        itemViewHolder.itemView.setTag(R.id.item_position, position);

        // 设置一些实体数据
        itemViewHolder.txtContent.setText(diaryMain.getContent());
        itemViewHolder.txtAddress.setText(diaryMain.getAddress());
        // Values 1 to 7 map Monday to Sunday; any other value sets no text.
        switch (diaryMain.getDayWeek()) {
            case 1:
                itemViewHolder.txtDay.setText("星期一");
                break;
            case 2:
                itemViewHolder.txtDay.setText("星期二");
                break;
            case 3:
                itemViewHolder.txtDay.setText("星期三");
                break;
            case 4:
                itemViewHolder.txtDay.setText("星期四");
                break;
            case 5:
                itemViewHolder.txtDay.setText("星期五");
                break;
            case 6:
                itemViewHolder.txtDay.setText("星期六");
                break;
            case 7:
                itemViewHolder.txtDay.setText("星期日");
                break;
        }

        // A 12-hour clock with the minute zero-padded, e.g. 14 and 5 give "下午 2:05".
        if (diaryMain.getHourOfDay() >= 12) {
            // Hour 12 is not reduced, so noon with minute 5 reads 下午 12:05.
            itemViewHolder.txtTime.setText("下午 " + (diaryMain.getHourOfDay() > 12 ? diaryMain.getHourOfDay() - 12 : diaryMain.getHourOfDay()) + ":" + String.format(Locale.CHINA, "%02d", diaryMain.getMinute()));
        } else {
            // Hours below 12 print unchanged, so hour 0 with minute 7 gives 上午0:07.
            itemViewHolder.txtTime.setText("上午" + diaryMain.getHourOfDay() + ":" + String.format(Locale.CHINA, "%02d", diaryMain.getMinute()));
        }
        // 日期的颜色
        if (diaryMain.getCollection() == 1) {
            // A collection flag of 1 marks a favourite: it turns the date yellow here and picks
            // the filled star below, while any other value counts as not a favourite.
            itemViewHolder.txtDate.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_a200));
        } else {
            itemViewHolder.txtDate.setTextColor(ContextCompat.getColor(mContext, R.color.black_text));
        }
        itemViewHolder.txtDate.setText(mData.get(position).getDay().toString());

        // item图片的显示
        if (!ObjectUtils.parseString(mData.get(position).getPhoto()).equals("")) {
            // 如果图片的路径有变，那么重新加载
            if (!ObjectUtils.parseString(itemViewHolder.imgPhoto.getTag()).equals(mData.get(position).getPhoto())) {
                // The image is reloaded only when the tag on imgPhoto differs from getPhoto. The
                // tag is set to the loaded getPathPhoto value, so a rebind can skip restarting the
                // load.
                itemViewHolder.imgPhoto.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(mData.get(position).getPathPhoto(), itemViewHolder.imgPhoto, mDisplayImageOptions);
                itemViewHolder.imgPhoto.setTag(mData.get(position).getPathPhoto());
            }
        } else {
            // Rows without a photo hide the image so it takes no space.
            itemViewHolder.imgPhoto.setVisibility(View.GONE);
        }

        if (diaryMain.getCollection() == 1) {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_star_yellowa200_24dp, itemViewHolder.imgCollect, getDisplayImageOptions1000());
        } else {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_star_border_grey600_24dp, itemViewHolder.imgCollect, getDisplayImageOptions1000());
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up each child view once per row so binding does not search the view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * This initializer runs right after super(v) sets itemView and before the constructor
         * body, so itemView is already available here.
         */
        public SwipeLayout swipeLayout = (SwipeLayout) itemView.findViewById(R.id.recyclerview_swipe);
        TextView txtContent;
        TextView txtAddress;
        TextView txtTime;
        TextView txtDate;
        TextView txtDay;
        ImageView imgPhoto;
        ImageView imgCollect;
        ImageView imgTag;
        ImageView imgEdit;
        ImageView imgDelete;
        ImageView imgUpload;

        public ViewHolder(View v) {
            super(v);
            txtContent = (TextView) v.findViewById(R.id.txtContent);
            txtAddress = (TextView) v.findViewById(R.id.txtAddress);
            txtTime = (TextView) v.findViewById(R.id.txtTime);
            txtDate = (TextView) v.findViewById(R.id.txtDate);
            txtDay = (TextView) v.findViewById(R.id.txtDay);
            imgPhoto = (ImageView) v.findViewById(R.id.imgPhoto);
            imgCollect = (ImageView) v.findViewById(R.id.imgCollect);
            imgTag = (ImageView) v.findViewById(R.id.imgTag);
            imgEdit = (ImageView) v.findViewById(R.id.imgEdit);
            imgDelete = (ImageView) v.findViewById(R.id.imgDelete);
            imgUpload = (ImageView) v.findViewById(R.id.imgUpload);
        }
    }

    /**
     * 声明接口设置监听
     */
    public interface OnRecyclerViewItemClickListener {
        /**
         * view is the child that was clicked, which lets the listener tell row, star, tag, edit
         * and delete clicks apart; position is the bound position stored in the tag.
         */
        public void onItemClick(View itemView, View view, DiaryMain diaryMain, int position);
    }

    /**
     * 监听点击事件
     *
     * @param itemView 每一条item
     * @param view     子控件
     */
    public void onItemClick(View itemView, View view) {
        if (mOnItemClickListener != null) {
            // Entity and position come from the tags set in onBindViewHolder; parseInt turns the
            // boxed position tag back into an int.
            mOnItemClickListener.onItemClick(itemView, view, (DiaryMain) itemView.getTag(R.id.item_entity), ObjectUtils.parseInt(itemView.getTag(R.id.item_position)));
        }
    }

    /**
     * 添加Item点击回调监听器
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        // Only one listener is kept; a later call replaces the earlier one.
        this.mOnItemClickListener = listener;
    }

    /**
     * 获取图片渐显动画的ImageLoader设置
     *
     * @return ImageLoader设置
     */
    private static DisplayImageOptions getDisplayImageOptions1000() {
        // Built on the first call and reused by every later one.
        if (mOptions == null) {
            mOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(android.R.color.white).cacheInMemory(true).cacheOnDisk(false) // 不在磁盘缓存。
                    .considerExifParams(false).imageScaleType(ImageScaleType.EXACTLY_STRETCHED) // 非等比例拉伸画面，依照所填写的宽高进行拉伸画面，如果小于图片大小，则压缩。
                    .displayer(new FadeInBitmapDisplayer(1000)).build();
        }
        return mOptions;
    }

    /**
     * Forwards a click on any child of a row to onItemClick, together with that row's item view.
     */
    private class onItemClikc implements View.OnClickListener {

        View mItemView;

        public onItemClikc(View item) {
            super();
            this.mItemView = item;
        }

        @Override
        public void onClick(View view) {
            onItemClick(mItemView, view);
        }

    }


}
