/*
 * Runs a detail screen that, from API 21, slides its content block in from the bottom and animates
 * a floating action button from hidden to full size after a one-second delay.
 * buildAndStartAnimation picks each target from the view's current value, so the same call shows
 * the button at creation and hides it again on back. A toolbar listener shows a short toast for
 * the edit item.
 */
package com.alratix.yuiop.addEditDiary;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.transition.Slide;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alratix.yuiop.PinToolBarActivity;
import com.alratix.yuiop.R;

public class SharedTransitionsInActionbarActivity extends PinToolBarActivity {


    private Toolbar.OnMenuItemClickListener onMenuItemClick = (MenuItem menuItem) ->
    {
        String msg = "";
        switch (menuItem.getItemId())
        {
            case R.id.action_edit:
                msg += "Click edit";
                break;
            default:
                break;
        }

        // msg stays empty for any item other than edit, so only that item shows a toast, yet the
        // listener returns true for every item.
        if(!msg.equals("")) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
        return true; };

    @Override
    protected void onInitCreateP(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shared_transitions_in_actionbar);
        ButterKnife.bind(this);

        if (Build.VERSION.SDK_INT >= 21){
            Slide slide = new Slide(Gravity.BOTTOM);
            slide.addTarget(R.id.rl2);
            slide.addTarget(R.id.text_detail);
            slide.addTarget(R.id.text_close);
            slide.addTarget(R.id.view_separator);
            getWindow().setEnterTransition(slide);
        }

        View fab = findViewById(R.id.fab);
        // Zeroing alpha and scale first makes buildAndStartAnimation choose 1 as the target; left
        // at their default of 1, the button would shrink away instead.
        fab.setAlpha(0.f);
        fab.setScaleY(0.f);
        fab.setScaleX(0.f);
        if (Build.VERSION.SDK_INT >= 21)
        {
            fab.setTranslationZ(0);
        }
        // From alpha 0, scale 0, Z 0 the button reaches alpha 1, scale 1, Z 25 over 500 ms,
        // starting 1000 ms after this call.
        buildAndStartAnimation(fab, 1000);

        // getSupportActionBar returns null when no action bar is attached, so the up arrow is only
        // enabled when one exists.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onInitListenerP() {

    }

    private void buildAndStartAnimation(View view, long delay)
    {
        ViewPropertyAnimator viewPropertyAnimator = view.animate();

        viewPropertyAnimator.alpha(view.getAlpha() == 0 ? 1 : 0);
        // Both scale targets are taken from scaleY, so X and Y always move to the same value.
        viewPropertyAnimator.scaleX(view.getScaleY() == 0 ? 1 : 0).scaleY(view.getScaleY() == 0 ? 1 : 0);
        if (Build.VERSION.SDK_INT >= 21)
        {
            // Z goes to 2 only when it is exactly 25; the first run (from 0) lifts it to 25, and a
            // finished first run followed by back drops it to 2.
            viewPropertyAnimator.translationZ(view.getTranslationZ() == 25 ? 2 : 25);
        }
        viewPropertyAnimator.setDuration(500);
        viewPropertyAnimator.setStartDelay(delay);
        viewPropertyAnimator.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        View fab = findViewById(R.id.fab);
        // A 1 ms delay runs the reverse animation almost at once; a non-zero alpha such as 1 or a
        // half-way 0.5 both target 0.
        buildAndStartAnimation(fab, 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
