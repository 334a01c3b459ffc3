/*
 * Base RecyclerView adapter that keeps the item list, the owning Activity and the image display
 * options for subclasses to use when binding rows. getItemCount and getObject both read mData, so
 * setData changes what both report.
 */
package com.alratix.yuiop;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * RecyclerView列表适配器的基类，保存数据、上下文和图片加载参数
 */
public abstract class AbstractRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Activity mActivity;
    protected List<T> mData;
    protected DisplayImageOptions mDisplayImageOptions;

    public AbstractRecyclerAdapter(Activity activity, List<T> objects, DisplayImageOptions displayImageOptions) {
        mActivity = activity;
        mData = objects;
        mDisplayImageOptions = displayImageOptions;
    }

    public void setData(List<T> datas) {
        mData = datas;
    }

    public List<T> getData() {
        return this.mData;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items instead of throwing.
        return mData == null ? 0 : mData.size();
    }

    public T getObject(int position) {
        // There is no null check here, so the list must be non-null and position must lie in
        // 0..size-1.
        return mData.get(position);
    }
}
