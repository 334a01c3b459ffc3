/*
 * First-run guide shown in a ViewPager with one page per entry in mTitles. Titles and texts are
 * read at the same index, so both arrays must keep the same length. Only the last page shows the
 * style buttons. Tapping one stores that style in SharedPreferences, opens the matching home
 * screen and closes the guide.
 */
package com.alratix.yuiop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alratix.yuiop.main.mainCalendar.MainTwoActivity;
import com.alratix.yuiop.main.mainSimple.MainActivity;
import com.priromex.interfaces.UserSetting;

/**
 * 类描述：引导页，第一次打开app时显示；最后一页选择主页样式，保存后打开对应的主页
 */
public class PagerActivity extends ToolBarActivity {

    private final int[] mTitles = {R.string.guide_title_1, R.string.guide_title_2, R.string.guide_title_3};
    private final int[] mTexts = {R.string.guide_text_1, R.string.guide_text_2, R.string.guide_text_3};

    ViewPager mViewPager;

    @Override
    protected void onInitCreate(Bundle savedInstanceState) {
        setContentView(R.layout.pager);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key is the page View returned by instantiateItem, so identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The view is inflated with attachToRoot false and then added by hand below. The
                // same View is returned as the page key, which destroyItem later removes from the
                // container.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.pager_item, container, false);
                ((TextView) view.findViewById(R.id.txtTitle)).setText(mTitles[position]);
                ((TextView) view.findViewById(R.id.txtText)).setText(mTexts[position]);
                // With the three titles here, only position 2 reveals the style chooser.
                if (position == mTitles.length - 1) {
                    view.findViewById(R.id.llMainStyle).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.btnMainSimple).setOnClickListener(v -> startMain(UserSetting.SETTING_MAIN_0));
                    view.findViewById(R.id.btnMainCalendar).setOnClickListener(v -> startMain(UserSetting.SETTING_MAIN_1));
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    protected void onInitListener() {

    }

    /**
     * 保存主页样式，以后启动时不再显示引导页，打开对应的主页
     */
    private void startMain(int main) {
        // apply() queues the preference write without blocking the click handler.
        getSharedPreferences(UserSetting.SETTING, MODE_PRIVATE).edit().putInt(UserSetting.SETTING_MAIN, main).apply();
        Intent intent = new Intent();
        // Only SETTING_MAIN_1 opens MainTwoActivity; any other value, including SETTING_MAIN_0,
        // opens MainActivity.
        intent.setClass(getActivity(), main == UserSetting.SETTING_MAIN_1 ? MainTwoActivity.class : MainActivity.class);
        startActivity(intent);
        // Finishing removes the guide from the back stack, so Back from the home screen does not
        // return to it.
        finish();
    }
}
