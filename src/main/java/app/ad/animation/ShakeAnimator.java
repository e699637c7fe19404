/*
 * Shakes a view by animating one property through 0, 10, -10, 6, -6, 3, -3 and back to 0, using
 * the base timing.
 */
package app.ad.animation;

import android.animation.ObjectAnimator;
import android.view.View;

import app.strings.StringDecoder2;

public class ShakeAnimator extends BaseAnimator {
    @Override
    public void setupAnimators(View target) {
        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(target, StringDecoder2.decode(new byte[0], 246), new float[]{0.0F, 10.0F, -10.0F, 6.0F, -6.0F, 3.0F, -3.0F, 0.0F}));
    }
}
