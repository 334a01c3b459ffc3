/*
 * Picks one of four bar drawables at random.
 */
package com.priromex.phone.common;

import com.alratix.yuiop.R;

public class BarImage {

    /**
     * getImage's index stays in range for any array length, because Math.random is always below 1.
     */
    public static int[] images = {
            R.drawable.bar_1,
            R.drawable.bar_2,
            R.drawable.bar_3,
            R.drawable.bar_4,
    };

    public static int getImage() {
        // Each image is equally likely.
        return images[(int) (Math.random() * images.length)];
    }
}
