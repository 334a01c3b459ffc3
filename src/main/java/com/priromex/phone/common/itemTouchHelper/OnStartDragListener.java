package com.priromex.phone.common.itemTouchHelper;

import android.support.v7.widget.RecyclerView;

/**
 * 当视图持有人处于选中状态时，侦听器通知
 */
public interface OnStartDragListener {

    /**
     * Called when a view is requesting a start of a drag.
     *
     * @param viewHolder The holder of the view to drag.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);

}
