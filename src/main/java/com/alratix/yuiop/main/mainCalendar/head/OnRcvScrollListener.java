/*
 * After each scroll of a linear list, records the first and last visible positions, then fires
 * onTop or onBottom when the list reaches an end. Both hooks are empty here, so subclasses
 * override the ones they need.
 */
package com.alratix.yuiop.main.mainCalendar.head;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 列表滚动监听：记录第一个可见行，滚到第一行时回调 onTop，滚到最后一行时回调 onBottom
 */
public class OnRcvScrollListener extends RecyclerView.OnScrollListener implements OnTopBottomListener {

    /** 第一个可见行 */
    protected int firstVisibleItemPosition;
    /** 最后一个可见行 */
    protected int lastVisibleItemPosition;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Other layout managers leave both positions as they were and fire nothing.
        if (!(layoutManager instanceof LinearLayoutManager))
            return;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        // findFirstVisibleItemPosition returns -1 when nothing is visible; the clamp stores 0
        // instead.
        firstVisibleItemPosition = Math.max(0, linearLayoutManager.findFirstVisibleItemPosition());
        lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        int itemCount = layoutManager.getItemCount();
        // 只在向上或向下滚动时判断，避免初次布局就触发加载
        if (dy < 0 && firstVisibleItemPosition == 0) {
            onTop();
        } else if (dy > 0 && itemCount > 0 && lastVisibleItemPosition == itemCount - 1) {
            onBottom();
        }
    }

    @Override
    public void onTop() {
    }

    @Override
    public void onBottom() {
    }
}
