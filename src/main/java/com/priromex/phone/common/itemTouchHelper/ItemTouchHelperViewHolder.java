package com.priromex.phone.common.itemTouchHelper;

/**
 * 适配器需使用这个接口来通知该item选择/取消选择状态的变化
 */
public interface ItemTouchHelperViewHolder {

    /**
     * 当item处于被选中状态时（比如说当用户拖动它时）被调用
     */
    void onItemSelected();

    /**
     * 当该项目通邮完成滑动切换，应该调用它从其原始状态恢复
     */
    void onItemClear();
}
