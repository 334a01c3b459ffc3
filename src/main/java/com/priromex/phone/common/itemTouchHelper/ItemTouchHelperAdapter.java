package com.priromex.phone.common.itemTouchHelper;

/**
 * 实现当ItemTouchHelper移动和调整大小时的回调
 */
public interface ItemTouchHelperAdapter {

    /**
     * 当项目被移动时被调用，每一次调用然后包含两个位置
     * @param fromPosition 从那个位置开始拖动
     * @param toPosition 要被拖动到哪个位置
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * 当一个项目已被当前从那里删除
     * @param position 这个参数表示删除item的位置
     */
    void onItemDismiss(int position);
}
