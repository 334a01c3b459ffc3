/*
 * Writes a 4500x1500 PNG into the photo folder and compresses it into a second file with a
 * 2000x2000 bound and an 800 KB limit. It then decodes only the bounds of the result to check the
 * size and shape.
 */
package com.priromex.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.priromex.phone.common.SDPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The photo of a saved diary (J8) is compressed as AddActivity asks: within 2000x2000 and 800 KB.
 */
@RunWith(RobolectricTestRunner.class)
public class LGImgCompressorTest {

    @Test
    public void largePhotoIsScaledIntoTheBoundsKeepingItsShape() throws Exception {
        File src = SDPath.getFile("big.png", SDPath.PHOTO_FILE_STR);
        try (FileOutputStream out = new FileOutputStream(src)) {
            Bitmap.createBitmap(4500, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File dst = SDPath.getFile("small.png", SDPath.PHOTO_FILE_STR);
        LGImgCompressor compressor = LGImgCompressor.getInstance(RuntimeEnvironment.getApplication());
        // compressImage returns the destination path it wrote.
        assertEquals(dst.getPath(), compressor.compressImage(src.getPath(), dst.getPath(), 2000, 2000, 800));

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only width and height are read; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(dst.getPath(), options);
        assertEquals(2000, options.outWidth);
        // The long side sets the scale: 4500 / 2000 = 2.25, and 1500 / 2.25 ≈ 666.7, which rounds
        // to 667.
        assertEquals(667, options.outHeight);
        // A KB here is 1024 bytes.
        assertTrue(dst.length() <= 800 * 1024);
    }
}
