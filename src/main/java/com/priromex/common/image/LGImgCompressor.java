/*
 * Shrinks an image file in three stages: a bounds-only decode reads the size, a decode sampled by
 * a power of two loads it near the limits, and an exact scale fits it inside maxWidth by
 * maxHeight. It then re-encodes the image as JPEG, lowering the quality until the bytes fit
 * maxSize KB. The output file is opened only after decoding and encoding are done.
 */
package com.priromex.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：把图片缩到给定的最大宽高以内，再降低JPEG质量直到不超过给定的大小
 */
public class LGImgCompressor {

    private static LGImgCompressor instance;

    private LGImgCompressor() {
    }

    public static synchronized LGImgCompressor getInstance(Context context) {
        if (instance == null) {
            instance = new LGImgCompressor();
        }
        return instance;
    }

    /**
     * 压缩图片
     *
     * @param srcPath   原图路径
     * @param outPath   输出路径（可与原图相同）
     * @param maxWidth  最大宽度
     * @param maxHeight 最大高度
     * @param maxSize   最大大小（KB）
     * @return 输出路径，原图读不出时为null
     */
    public String compressImage(String srcPath, String outPath, int maxWidth, int maxHeight, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // 先按2的倍数采样，再精确缩放到最大宽高以内
        int sampleSize = 1;
        // Doubles the sample size while halving once more would still reach a limit. For 3000x2000
        // with limits 1000x1000, 1500 reaches 1000 and gives 2, then 750 and 500 stop the loop, so
        // the decode is 1500x1000. Expects positive limits.
        while (options.outWidth / (sampleSize * 2) >= maxWidth || options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return null;
        }
        // Uses the decoded bitmap's real size and never enlarges. In the example above,
        // min(1000/1500, 1000/1000) gives 0.667, so the result is 1000x667.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Sizes in KB are rounded down, so up to 1023 extra bytes pass. Quality steps 90, 80 and
        // so on down to 10, and stops at 10 even if the output is still larger than maxSize.
        while (baos.size() / 1024 > maxSize && quality > 10) {
            quality -= 10;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        bitmap.recycle();
        try (FileOutputStream fos = new FileOutputStream(outPath)) {
            baos.writeTo(fos);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return outPath;
    }
}
