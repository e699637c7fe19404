// Stand-in for the ad SDK's bitmap helper: rounds a bitmap's corners (all four, or the top or bottom pair).
package com.miui.zeus.mimo.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public class BitmapUtil {
    public enum HalfType {
        ALL, TOP, BOTTOM
    }

    public static Bitmap a(Bitmap source, int radius, HalfType type) {
        if (source == null) {
            return null;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        if (type == HalfType.TOP) {
            canvas.drawRect(0, h / 2f, w, h, paint);
        } else if (type == HalfType.BOTTOM) {
            canvas.drawRect(0, 0, w, h / 2f, paint);
        }
        return out;
    }
}
