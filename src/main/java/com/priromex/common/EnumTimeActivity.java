package com.priromex.common;

/**
 * 返回状态
 */
public enum EnumTimeActivity {
    /**
     * Tells the caller which kind of entity a screen added.
     */
    TIME, // 添加时间轴实体
    COLLECTION, // 添加收藏
    TAG // 添加便签
}
