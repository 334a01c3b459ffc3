/*
 * Backs a swipe-enabled RecyclerView adapter with a list that it stores itself, without copying,
 * so outside changes to that list show after a notification. Each row's swipe layout uses one
 * fixed view id. The add, update and remove helpers change the list first and then notify the
 * RecyclerView of the affected positions.
 */
package com.priromex.phone.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.alratix.yuiop.R;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.List;

/**
 * RecyclerView列表，支持滑动删除功能，适配器
 */
public abstract class AbstractSwipeRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerSwipeAdapter {

    public Context mContext;
    protected List<T> mData;

    public AbstractSwipeRecyclerAdapter(Context context, List<T> objects) {
        mContext = context;
        mData = objects;

    }
    public void setData(List<T> datas) {
        mData = datas;
    }
    public List<T> getData() {
        return this.mData;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, but getObject and the edit helpers need a non-null list.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.recyclerview_swipe;
    }

    public T getObject(int position) {
        return mData.get(position);
    }

    /**
     * 添加到部分
     * @param position 位置
     */
    public void add(int position, T object) {
        mData.add(position, object);
        notifyItemInserted(position);
        // Rebinds rows from the insert position onward so that their bound positions shift with
        // the insert.
        notifyItemRangeChanged(position, mData.size());
    }

    /**
     * 更新实体对象某个位置值
     * @param position 位置
     */
    public void updateItem(int position, T object) {
        mData.set(position, object);
        notifyItemChanged(position);
    }

    /**
     * 删除某个位置值
     * @param position 删除item的位置
     */
    public void removeItem(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mData.size());
    }
}
