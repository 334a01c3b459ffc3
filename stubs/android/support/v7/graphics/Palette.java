// Stand-in for android.support.v7.graphics.Palette (palette-v7), which is not served here.
// Only the members the app calls: Palette.from(Bitmap).generate(listener) and getLightVibrantColor(int).
// The colour is computed from the bitmap's pixels: pixels are grouped by colour and the most
// populous group that is light and saturated enough is taken as the light vibrant swatch.
package android.support.v7.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

public final class Palette {

    private final Integer mLightVibrant;

    private Palette(Integer lightVibrant) {
        mLightVibrant = lightVibrant;
    }

    /**
     * No check of the bitmap here; the library throws IllegalArgumentException for a null or
     * recycled one.
     */
    public static Builder from(Bitmap bitmap) {
        return new Builder(bitmap);
    }

    /** The light vibrant colour of the bitmap, or defaultColor when it has none. */
    public int getLightVibrantColor(int defaultColor) {
        return mLightVibrant != null ? mLightVibrant : defaultColor;
    }

    public interface PaletteAsyncListener {
        void onGenerated(Palette palette);
    }

    public static final class Builder {
        private final Bitmap mBitmap;

        Builder(Bitmap bitmap) {
            mBitmap = bitmap;
        }

        /** Computes the palette off the main thread and hands it to the listener on the main thread. */
        public void generate(final PaletteAsyncListener listener) {
            final Handler handler = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                final Palette palette = generate();
                handler.post(() -> listener.onGenerated(palette));
            }).start();
        }

        public Palette generate() {
            int w = mBitmap.getWidth(), h = mBitmap.getHeight();
            int step = Math.max(1, (int) Math.sqrt((double) w * h / 10000));
            // 4 bits per channel: count and channel sums of each colour group
            int[] count = new int[4096];
            long[] r = new long[4096], g = new long[4096], b = new long[4096];
            for (int y = 0; y < h; y += step) {
                for (int x = 0; x < w; x += step) {
                    int c = mBitmap.getPixel(x, y);
                    if (Color.alpha(c) < 128) continue;
                    int key = (Color.red(c) >> 4) << 8 | (Color.green(c) >> 4) << 4 | (Color.blue(c) >> 4);
                    count[key]++;
                    r[key] += Color.red(c);
                    g[key] += Color.green(c);
                    b[key] += Color.blue(c);
                }
            }
            int max = 1;
            for (int n : count) max = Math.max(max, n);
            Integer best = null;
            double bestScore = -1;
            float[] hsl = new float[3];
            for (int key = 0; key < 4096; key++) {
                if (count[key] == 0) continue;
                int color = Color.rgb((int) (r[key] / count[key]), (int) (g[key] / count[key]), (int) (b[key] / count[key]));
                toHsl(color, hsl);
                if (hsl[1] < 0.35f || hsl[2] < 0.55f) continue;
                double score = 3 * (1 - Math.abs(hsl[1] - 1f)) + 6 * (1 - Math.abs(hsl[2] - 0.74f)) + (double) count[key] / max;
                if (score > bestScore) {
                    bestScore = score;
                    best = color;
                }
            }
            return new Palette(best);
        }

        private static void toHsl(int color, float[] hsl) {
            float rf = Color.red(color) / 255f, gf = Color.green(color) / 255f, bf = Color.blue(color) / 255f;
            float max = Math.max(rf, Math.max(gf, bf)), min = Math.min(rf, Math.min(gf, bf));
            float l = (max + min) / 2f;
            float s = max == min ? 0f : (max - min) / (1f - Math.abs(2f * l - 1f));
            hsl[0] = 0f;
            hsl[1] = s;
            hsl[2] = l;
        }
    }
}
