/*
 * Shows each SudokuTemplate's issue text on a card and reorders or removes entries in the mData
 * list used by the base class. Each view holder gets a click listener when it is created; clicks
 * go through onItemClik, which gives the registered onItemClikListener the card's current adapter
 * position. onItemMove and onItemDismiss change mData and send the matching RecyclerView
 * notifications, keeping the list order and the display in step.
 */
package com.alratix.yuiop.sudoku;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alratix.yuiop.R;
import com.priromex.entity.SudokuTemplate;
import com.priromex.phone.common.itemTouchHelper.ItemTouchHelperAdapter;
import com.priromex.phone.common.itemTouchHelper.OnStartDragListener;
import com.priromex.phone.swipe.AbstractSwipeRecyclerAdapter;

import java.util.List;

/**
 * 笔记模板
 */
public class MainTempAdapter extends AbstractSwipeRecyclerAdapter<SudokuTemplate, MainTempAdapter.ViewHolder>
        implements ItemTouchHelperAdapter {
    //点击事件
    private onItemClikListener mOnItemClikListener = null;
    //拖动排序监听接口
    private final OnStartDragListener mDragStartListener;


    public MainTempAdapter(Context context, List<SudokuTemplate> mDataList, OnStartDragListener mDragStartListener) {
        super(context, mDataList);
        this.mDragStartListener = mDragStartListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is set once when the holder is created, not on each bind, so a recycled
        // holder does not get a new listener.
        ViewHolder vh = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sudoku_viewpager_item, parent, false));
        vh.itemView.setOnClickListener(new onItemClikc());
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.txtTitle.setText(mData.get(position).getIssue());
        // The tag holds the bound position; it is refreshed only on rebind, so onItemClik reads
        // the row's position at click time instead.
        viewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Example: moving from 0 to 2 removes the first template and inserts it at index 2, so A,
        // B, C becomes B, C, A.
        notifyItemMoved(fromPosition, toPosition);

        //移动和交换位置
        SudokuTemplate moved = mData.remove(fromPosition);
        mData.add(toPosition, moved);
        return true;
    }

    /**
     * 删除模板
     *
     * @param position
     */
    @Override
    public void onItemDismiss(int position) {
        mData.remove(position);
        // Rebinding from the removed index onward updates the position tags of the cards that
        // moved up.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mData.size());
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * These initializers run after super(itemView) has set itemView, so each holder looks up
         * its views once.
         */
        TextView txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
        TextView txtContent = (TextView) itemView.findViewById(R.id.txtContent);

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    public interface onItemClikListener {
        void onItemClikListener(View view, int position);
    }

    private class onItemClikc implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onItemClik(v);
        }

    }

    public void onItemClik(View view) {
        if (mOnItemClikListener != null) {
            // 点击时的位置：拖动换位后 tag 里的绑定位置已过时
            mOnItemClikListener.onItemClikListener(view, ((RecyclerView) view.getParent()).getChildAdapterPosition(view));
        }
    }

    public void setOnItemClikListener(onItemClikListener listener) {
        this.mOnItemClikListener = listener;
    }
}
