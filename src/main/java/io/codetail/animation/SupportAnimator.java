/*
 * Declares an animator contract that covers starting, checking whether it runs, duration,
 * interpolator and listeners, plus get() for the underlying object and a native-animator check.
 */
package io.codetail.animation;

import android.view.animation.Interpolator;

public abstract class SupportAnimator {

  public abstract void start();

  public abstract boolean isRunning();

  public abstract void setDuration(int duration);

  public abstract void setInterpolator(Interpolator interpolator);

  public abstract void addListener(AnimatorListener l);

  public abstract Object get();

  public abstract boolean isNativeAnimator();

  public interface AnimatorListener {
    void onAnimationStart();

    void onAnimationEnd();

    void onAnimationCancel();

    void onAnimationRepeat();
  }
}
