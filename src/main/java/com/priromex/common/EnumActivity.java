/*
 * Maps activity kinds to fixed integer codes 0 to 10, and codes to grey icon drawables. getResult
 * takes a raw code rather than a constant. Any code outside 1 to 10, including 0 and negatives,
 * falls back to the seat icon, which is also SEAT's icon.
 */
package com.priromex.common;

import com.alratix.yuiop.R;

/**
 * 活动枚举
 */
public enum EnumActivity {

    SEAT(0),            // 办公/阅读
    RESTAURANT(1),      // 用餐
    HOTEL(2),           // 住宿
    WALK(3),            // 步行
    RUN(4),             // 跑步
    BIKE(5),            // 骑行
    CAR(6),             // 汽车
    TRAIN(7),           // 高铁/火车
    SUBWAY(8),          // 地铁
    AIRPORT(9),         // 机场
    BOAT(10);            // 轮船

    /**
     * This is the value getResult expects, so a constant's getCode() result can be passed there
     * directly.
     */
    private int code;

    EnumActivity(int code) {
        this.code = code;
    }
    public int getCode () {
        return code;
    }

    /**
     * 根据code获取对应的drawable
     * @param code code值
     * @return 返回对应的drawable资源id
     */
    public static int getResult(int code) {
        int drawableId =  R.drawable.ic_event_seat_grey600_24dp; // 默认返回座位
        // The cases must match the codes declared above; a new constant without a case here gets
        // the seat icon.
        switch (code) {
            case 1: drawableId=R.drawable.ic_restaurant_grey600_24dp;break;
            case 2: drawableId=R.drawable.ic_local_hotel_grey600_24dp;break;
            case 3: drawableId=R.drawable.ic_directions_walk_grey600_24dp;break;
            case 4: drawableId=R.drawable.ic_directions_run_grey600_24dp;break;
            case 5: drawableId=R.drawable.ic_directions_bike_grey600_24dp;break;
            case 6: drawableId=R.drawable.ic_directions_car_grey600_24dp;break;
            case 7: drawableId=R.drawable.ic_train_grey600_24dp;break;
            case 8: drawableId=R.drawable.ic_directions_subway_grey600_24dp;break;
            case 9: drawableId=R.drawable.ic_local_airport_grey600_24dp;break;
            case 10: drawableId=R.drawable.ic_directions_boat_grey600_24dp;break;
        }
        return drawableId;
    }

}
