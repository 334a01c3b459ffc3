// Stand-in for uk.co.deanwild.materialshowcaseview.MaterialShowcaseView (not served here).
// Only the members the app calls: Builder(Activity).setTarget/setDismissText/setContentText/setDelay/show.
// After the delay it lays a dimmed overlay over the activity with the hint text placed below the
// target view; tapping the dismiss text (or anywhere) removes it.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dims the activity's window with an overlay that shows the content and dismiss texts at the
 * target's horizontal window position, just below the target. The overlay is added to the decor
 * view after the builder's delay, and a tap on the overlay or on the dismiss text removes it.
 */
public class MaterialShowcaseView extends FrameLayout {

    private View mTarget;
    private final TextView mContentText;
    private final TextView mDismissText;
    private int mDelay;

    public MaterialShowcaseView(Activity activity) {
        super(activity);
        // Unlike the library, which cuts a highlighted circle around the target, this stub dims
        // the whole window evenly.
        setBackgroundColor(Color.argb(200, 0, 0, 0));
        setClickable(true);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        mContentText = new TextView(activity);
        mContentText.setTextColor(Color.WHITE);
        mDismissText = new TextView(activity);
        mDismissText.setTextColor(Color.YELLOW);
        box.addView(mContentText);
        box.addView(mDismissText);
        addView(box, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        OnClickListener dismiss = v -> hide();
        mDismissText.setOnClickListener(dismiss);
        setOnClickListener(dismiss);
    }

    /** Adds the overlay to the activity's window after the delay. */
    public void show(Activity activity) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.postDelayed(() -> {
            if (activity.isFinishing() || getParent() != null) return;
            if (mTarget != null) {
                int[] location = new int[2];
                mTarget.getLocationInWindow(location);
                View box = getChildAt(0);
                box.setTranslationX(location[0]);
                box.setTranslationY(location[1] + mTarget.getHeight());
            }
            decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }, mDelay);
    }

    public void hide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public static class Builder {
        private final Activity mActivity;
        private final MaterialShowcaseView mShowcaseView;

        public Builder(Activity activity) {
            mActivity = activity;
            mShowcaseView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            mShowcaseView.mTarget = target;
            return this;
        }

        public Builder setDismissText(String text) {
            mShowcaseView.mDismissText.setText(text);
            return this;
        }

        public Builder setContentText(String text) {
            mShowcaseView.mContentText.setText(text);
            return this;
        }

        public Builder setDelay(int delayMillis) {
            mShowcaseView.mDelay = delayMillis;
            return this;
        }

        public MaterialShowcaseView show() {
            mShowcaseView.show(mActivity);
            return mShowcaseView;
        }
    }
}
