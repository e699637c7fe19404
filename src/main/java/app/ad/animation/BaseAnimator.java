/*
 * Base for view animations built on one shared AnimatorSet. A caller sets timing through the
 * chained setters, then calls applyTo to reset the view and let the subclass add its animators to
 * the set, and then calls start. Repeat count and mode are held in fields and only copied onto the
 * set's child animators inside start, so they must be set before start to take effect.
 */
package app.ad.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

public abstract class BaseAnimator {
    public long duration = 1000L;
    public int repeatCount = 0;
    public int repeatMode = ValueAnimator.RESTART;
    public AnimatorSet animatorSet;

    public BaseAnimator() {
        this.animatorSet = new AnimatorSet();
    }

    public BaseAnimator applyTo(View view) {
        // Resetting first makes each run begin from the identity state, whatever an earlier
        // animation left on the view.
        this.resetView(view);
        this.setupAnimators(view);
        return this;
    }

    public abstract void setupAnimators(View view);

    public void resetView(View view) {
        if (view != null) {
            view.setAlpha(1.0F);
            view.setScaleX(1.0F);
            view.setScaleY(1.0F);
            view.setTranslationX(0.0F);
            view.setTranslationY(0.0F);
            view.setRotation(0.0F);
            view.setRotationY(0.0F);
            view.setRotationX(0.0F);
        }
    }

    public void start() {
        // AnimatorSet has no repeat settings of its own, so they are pushed onto each child that
        // is a ValueAnimator.
        for (Animator animator : this.animatorSet.getChildAnimations()) {
            if (animator instanceof ValueAnimator) {
                ValueAnimator valueAnimator = (ValueAnimator) animator;
                valueAnimator.setRepeatCount(this.repeatCount);
                valueAnimator.setRepeatMode(this.repeatMode);
            }
        }

        // The set's duration overrides each child's own duration, so all children run for the same
        // length.
        this.animatorSet.setDuration(this.duration);
        this.animatorSet.start();
    }

    public void cancel() {
        this.animatorSet.cancel();
    }

    public BaseAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public BaseAnimator setInterpolator2(Interpolator interpolator) {
        this.animatorSet.setInterpolator(interpolator);
        return this;
    }

    public BaseAnimator setRepeatCount(int count) {
        this.repeatCount = count;
        return this;
    }

    public BaseAnimator setRepeatMode(int mode) {
        this.repeatMode = mode;
        return this;
    }

    public boolean isRunning() {
        return this.animatorSet.isRunning();
    }

    public AnimatorSet getAnimatorSet() {
        return this.animatorSet;
    }
}
