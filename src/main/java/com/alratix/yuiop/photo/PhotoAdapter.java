/*
 * Adapts a list of diary entries to grid cells that show the entry's photo, its creation time and
 * its year-month-day. Images load through Universal Image Loader, and once a bitmap arrives a
 * Palette runs on it to tint the two text views. Every cell view shares one click listener, the
 * adapter itself, which reads the entry and position stored as view tags at bind time and passes
 * them to the registered OnRecyclerViewItemClickListener. getData exposes the backing list so that
 * callers can change it and then notify.
 */
package com.alratix.yuiop.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alratix.yuiop.AbstractRecyclerAdapter;
import com.alratix.yuiop.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.garlenor.common.ObjectUtils;
import com.priromex.entity.DiaryMain;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class PhotoAdapter extends AbstractRecyclerAdapter<DiaryMain> implements View.OnClickListener {

    /**
     * "aa hh:mm" with Locale.CHINA gives the am/pm marker, then 12-hour time, so 15:05 formats as
     * "下午 03:05".
     */
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("aa hh:mm", Locale.CHINA);

    /**
     * The same list instance is also handed to the superclass, and getItemCount reads its size.
     */
    private List<DiaryMain> mDiaryMains;
    private DisplayImageOptions mDisplayImageOptions;

    /**
     * item 点击
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View v, DiaryMain data, int position);
    }

    public PhotoAdapter(Activity activity, List<DiaryMain> data, DisplayImageOptions displayImageOptions) {
        super(activity, data, displayImageOptions);
        mDisplayImageOptions = displayImageOptions;
        mDiaryMains = data;
    }

    @Override
    public int getItemCount() {
        return mDiaryMains.size();
    }

    public List<DiaryMain> getData() {
        return mDiaryMains;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_item, parent, false);
        // The adapter itself is the click listener for every cell view, and onClick uses the
        // view's tags to tell cells apart.
        view.setOnClickListener(this);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        DiaryMain diaryMain = mDiaryMains.get(position);
        // The tags are rewritten on every bind, so a recycled view always carries its current
        // entry and position.
        itemViewHolder.itemView.setTag(R.id.model, diaryMain);
        itemViewHolder.itemView.setTag(R.id.position, position);
        // The image loads asynchronously, and the listener may run after this view has been
        // rebound to another entry.
        ImageLoader.getInstance().displayImage(diaryMain.getPathPhoto(), itemViewHolder.imgPhoto, mDisplayImageOptions, new SimpleImageLoadingListener() {

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                itemViewHolder.imgPhoto.setImageBitmap(loadedImage);
                //异步提取loadedImage的颜色，并应用到时间和日期的文字颜色上，除非这一格已换了日记
                Palette.from(loadedImage).generate(palette -> {
                    if (itemViewHolder.itemView.getTag(R.id.model) != diaryMain)
                        return;
                    // If the palette has no light vibrant swatch, the black_text colour is used.
                    int color = palette.getLightVibrantColor(mActivity.getResources().getColor(R.color.black_text));
                    itemViewHolder.txtTime.setTextColor(color);
                    itemViewHolder.txtDate.setTextColor(color);
                });
            }
        });
        itemViewHolder.txtTime.setText(mSimpleDateFormat.format(diaryMain.getCreationTime()));
        // The year, month and day are joined with " - ".
        itemViewHolder.txtDate.setText(ObjectUtils.parseString(diaryMain.getYear()) + " - " + ObjectUtils.parseString(diaryMain.getMoon()) + " - " + ObjectUtils.parseString(diaryMain.getDay()));
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (DiaryMain) v.getTag(R.id.model), (int) v.getTag(R.id.position));
        }
    }

    /**
     * Replaces any earlier listener, and passing null turns off click forwarding.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Looks up the three views once per cell view, so binds reuse them instead of searching again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView txtTime; //创建时间
        public TextView txtDate; //年-月-日
        public ImageView imgPhoto; //照片本身

        public ItemViewHolder(View view) {
            super(view);
            txtTime = (TextView) view.findViewById(R.id.txtTime);
            txtDate = (TextView) view.findViewById(R.id.txtDate);
            imgPhoto = (ImageView) view.findViewById(R.id.imgPhoto);
        }
    }
}
