package com.zenbefen.android.factory.ui.views.blur;

import android.graphics.Bitmap;

/** A blurred copy of a picture: scaled down, box-blurred with the radius, and scaled back up. */
public class FastBlurUtil {
    public static Bitmap toBlur(Bitmap source, int radius) {
        if (source == null || radius < 1) {
            return source;
        }
        int w = Math.max(1, source.getWidth() / 8);
        int h = Math.max(1, source.getHeight() / 8);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] pix = new int[w * h];
        small.getPixels(pix, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        // horizontal then vertical pass of a box of 2 * radius + 1
        blur(pix, out, w, h, radius, 1, w);
        blur(out, pix, h, w, radius, w, 1);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pix, 0, w, 0, 0, w, h);
        return Bitmap.createScaledBitmap(result, source.getWidth(), source.getHeight(), true);
    }

    /** Averages each line (length len, lines of count, step within a line, stride between lines). */
    private static void blur(int[] in, int[] out, int len, int lines, int r, int step, int stride) {
        for (int line = 0; line < lines; line++) {
            int base = line * stride;
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = in[base + k * step];
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
