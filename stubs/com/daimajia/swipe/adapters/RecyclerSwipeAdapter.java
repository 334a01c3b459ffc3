/*
 * Stand-in for com.daimajia.swipe.adapters.RecyclerSwipeAdapter (AndroidSwipeLayout library, not served).
 * Own small implementation: the adapter's mItemManger keeps the swipe rows that are bound so that they can be
 * closed together.
 */
package com.daimajia.swipe.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public final ItemManager mItemManger = new ItemManager();

    /** the id of the SwipeLayout inside a row */
    public abstract int getSwipeLayoutResourceId(int position);

    public class ItemManager {
        private final List<SwipeLayout> mLayouts = new ArrayList<>();

        /** a row shown again at another position starts closed */
        public void bindView(View view, int position) {
            View found = view.findViewById(getSwipeLayoutResourceId(position));
            if (found instanceof SwipeLayout) {
                SwipeLayout swipeLayout = (SwipeLayout) found;
                if (!mLayouts.contains(swipeLayout))
                    mLayouts.add(swipeLayout);
                // Always closes, unlike the library, which reopens rows at positions that were
                // left open.
                swipeLayout.close();
            }
        }

        public void closeAllItems() {
            for (SwipeLayout swipeLayout : mLayouts)
                swipeLayout.close();
        }
    }
}
