package app.common.util;

import android.graphics.Bitmap;

/** Blurs a video frame for the interstitial's background: a box blur over a quarter-size copy. */
public class BitmapBlur {
    private static final int RADIUS = 4;

    public static Bitmap blur(Bitmap source) {
        if (source == null) {
            return null;
        }
        source = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / 4),
                Math.max(1, source.getHeight() / 4), true);
        int w = source.getWidth();
        int h = source.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        source.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = Math.max(0, y - RADIUS); dy <= Math.min(h - 1, y + RADIUS); dy++) {
                    for (int dx = Math.max(0, x - RADIUS); dx <= Math.min(w - 1, x + RADIUS); dx++) {
                        int p = in[dy * w + dx];
                        a += p >>> 24;
                        r += (p >> 16) & 0xFF;
                        g += (p >> 8) & 0xFF;
                        b += p & 0xFF;
                        n++;
                    }
                }
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }
}
