package com.priromex.phone.common;

import com.alratix.yuiop.R;

public class BarImage {

    public static int[] images = {
            R.drawable.bar_1,
            R.drawable.bar_2,
            R.drawable.bar_3,
            R.drawable.bar_4,
    };

    public static int getImage() {
        // With 4 images, rounding random()*3 gives 0 and 3 half as often as 1 and 2.
        return images[(int) Math.round(Math.random() * (images.length - 1) + 0)];
    }
}
