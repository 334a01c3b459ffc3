// Stand-in for jp.wasabeef.recyclerview.animators.SlideInUpAnimator (recyclerview-animators):
// the only version served here (1.1.0) has no interpolator constructor and fails at run time
// against the support RecyclerView 25 (AbstractMethodError). Added items slide up into place.
package jp.wasabeef.recyclerview.animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.animation.Interpolator;

/**
 * Only added items slide; removals keep DefaultItemAnimator's fade, unlike the library, which
 * slides them down.
 */
public class SlideInUpAnimator extends DefaultItemAnimator {
    private final Interpolator mInterpolator;

    public SlideInUpAnimator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        holder.itemView.setTranslationY(holder.itemView.getHeight());
        dispatchAddStarting(holder);
        holder.itemView.animate().translationY(0).setInterpolator(mInterpolator).setDuration(getAddDuration())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        holder.itemView.animate().setListener(null);
                        holder.itemView.setTranslationY(0);
                        dispatchAddFinished(holder);
                    }
                }).start();
        return false;
    }
}
