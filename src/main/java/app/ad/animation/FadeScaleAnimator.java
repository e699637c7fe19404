/*
 * Animates two properties of a view from 0 to 1 together, shaped by a piecewise interpolator,
 * looping endlessly in 1250 ms cycles.
 */
package app.ad.animation;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class FadeScaleAnimator extends BaseAnimator {
    public boolean reversed;

    public FadeScaleAnimator(boolean reversed) {
        this.reversed = reversed;
        this.setDuration(1250L);
        // -1 is ValueAnimator.INFINITE; start copies it onto both animators.
        this.setRepeatCount(-1);
        this.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void setupAnimators(View view) {
        String name = StringDecoder.ByteDecoderOne(new byte[0], 129);
        int value = 176;
        this.getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, name, new float[]{0.0F, 1.0F}), ObjectAnimator.ofFloat(view, StringDecoder2.decode(new byte[0], value), new float[]{0.0F, 1.0F}));
        this.getAnimatorSet().setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float fraction) {
                // Below 0.24 the curve holds at 1, or at 0 when reversed. The reversed ramp then
                // climbs 4.583 per unit to about 1.1 at 0.48, and later segments overshoot and
                // settle. For example, fraction 0.5 gives 0.924*(0.48-0.5)+1.1 ≈ 1.08, and 1.0
                // gives 0.3*0.15+0.955 = 1.0.
                return fraction < 0.24 ? (FadeScaleAnimator.this.reversed ? 0.0F : 1.0F) : (0.24 <= fraction && fraction < 0.48 ? (FadeScaleAnimator.this.reversed ? 4.583F * (fraction - 0.24F) : 0.042F * (fraction - 0.24F) + 1.0F) : (fraction >= 0.48 && fraction < 0.664F ? 0.924F * (0.48F - fraction) + 1.1F : (fraction >= 0.664F && fraction < 0.8F ? 0.81F * (fraction - 0.664F) + 0.93F : (fraction >= 0.8F && fraction < 0.88F ? 1.06F * (0.8F - fraction) + 1.04F : (fraction >= 0.85F && fraction <= 1.0F ? 0.3F * (fraction - 0.85F) + 0.955F : fraction)))));
            }
        });
    }
}
