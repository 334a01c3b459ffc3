package com.alratix.yuiop.addEditDiary;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alratix.yuiop.R;

/**
 * One page of the editor's bottom panel. BottomView looks the page's views up from getView() and
 * wires them itself; the page only inflates its layout.
 */
public class BottomFragment extends Fragment {
    private static final String PAGE = "PAGE";

    /**
     * @param page 0 media, 1 weather/date/time, 2 settings, 3 keyboard, 4 formatting
     */
    public static BottomFragment newInstance(int page) {
        // The page goes into the arguments Bundle so it survives when the system recreates the
        // fragment.
        BottomFragment fragment = new BottomFragment();
        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order must match the page numbers in newInstance, because the page is used directly
        // as the index.
        int[] layouts = {R.layout.add_bottom_one, R.layout.add_bottom_two, R.layout.add_bottom_setting,
                R.layout.add_bottom_keyboard, R.layout.add_bottom_keyboard_two};
        // The fragment must come from newInstance, or getArguments() is null. A page outside 0..4
        // throws ArrayIndexOutOfBoundsException.
        return inflater.inflate(layouts[getArguments().getInt(PAGE)], container, false);
    }
}
