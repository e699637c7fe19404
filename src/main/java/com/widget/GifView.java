/*
 * Draws an animated Movie frame by frame. onMeasure computes per-axis scale factors and the scaled
 * size from the measure specs, onLayout turns those into centring offsets, and onDraw uses both.
 * Each onDraw picks the frame for the time elapsed since the first drawn frame and draws it
 * scaled. It then invalidates itself, so the view keeps redrawing for as long as playing stays
 * true.
 */
package com.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;

// Plays a Movie (e.g. a GIF), scaled to the measured size and centred in the view.
@SuppressLint("AppCompatCustomView")
public class GifView extends View {

    /**
     * Gate for drawing; when false, onDraw returns before invalidate, which ends the redraw loop.
     */
    public boolean playing;

    /**
     * Must be assigned before playing with a movie set, since onDraw calls setAntiAlias on it and
     * passes it to saveLayer.
     */
    public Paint paint;

    public Movie movie;
    /**
     * Zero means not yet started; the first playing onDraw stores the current uptime here, even
     * before a movie is present.
     */
    public long startTime;

    /**
     * Pixel offsets, in view space, that centre the scaled movie; recomputed on each layout.
     */
    public float offsetX;
    public float offsetY;

    public float scaleX;
    public float scaleY;

    /**
     * Movie size after scaling, cached by onMeasure for onLayout's centring.
     */
    public int scaledWidth;
    public int scaledHeight;

    public GifView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!playing) {
            return;
        }

        long time = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = time;
        }

        if (movie == null) {
            return;
        }

        paint.setAntiAlias(true);
        int duration = movie.duration();
        // A zero duration is treated as 1000 ms so the modulo below cannot divide by zero.
        if (duration == 0) {
            duration = 1000;
        }
        // Loops playback: with a 2000 ms movie and 4500 ms elapsed, the frame time is 500.
        int currentTime = (int) ((time - startTime) % duration);
        movie.setTime(currentTime);

        // API 21 and later use the saveLayer overload without flags; older versions pass
        // ALL_SAVE_FLAG. Either way the following restore undoes the scale.
        if (Build.VERSION.SDK_INT >= 21) {
            canvas.saveLayer(0, 0, getWidth(), getHeight(), paint);
        } else {
            canvas.saveLayer(0, 0, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
        }
        canvas.scale(scaleX, scaleY);

        // Offsets are divided by the scale because the canvas is already scaled: offsetX 50 at
        // scale 2 is drawn at 25 movie units, which lands at 50 pixels.
        movie.draw(canvas, offsetX / scaleX, offsetY / scaleY);

        canvas.restore();

        invalidate();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Centres within the final size: a 400-pixel-wide view with a 300-pixel scaled width gives
        // offsetX 50, and equal sizes give 0.
        offsetX = (viewWidth - scaledWidth) / 2f;
        offsetY = (viewHeight - scaledHeight) / 2f;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w;
        int h;
        if (movie != null) {
            int movieWidth = movie.width();
            int movieHeight = movie.height();

            float scaleW = 1;
            {
                int modeW = MeasureSpec.getMode(widthMeasureSpec);
                // Each axis is scaled to fill its spec size on its own, so the aspect ratio is not
                // kept: a 100x50 movie in 300 by 200 gives scales 3 and 4. UNSPECIFIED keeps scale
                // 1.
                if (modeW != MeasureSpec.UNSPECIFIED) {
                    int maximumW = MeasureSpec.getSize(widthMeasureSpec);
                    scaleW = maximumW / (float) movieWidth;
                }
            }

            float scaleH = 1;
            {
                int modeH = MeasureSpec.getMode(heightMeasureSpec);
                if (modeH != MeasureSpec.UNSPECIFIED) {
                    int maximumH = MeasureSpec.getSize(heightMeasureSpec);
                    scaleH = maximumH / (float) movieHeight;
                }
            }

            scaleY = scaleH;
            scaleX = scaleW;

            w = (int) (movieWidth * scaleW);
            scaledWidth = w;
            h = (int) (movieHeight * scaleH);
            scaledHeight = h;
        } else {
            // Without a movie the view measures to its suggested minimum, and the scale and size
            // fields keep their old values.
            w = getSuggestedMinimumWidth();
            h = getSuggestedMinimumHeight();
        }

        setMeasuredDimension(w, h);
    }
}
