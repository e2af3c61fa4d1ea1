package com.norvitor.adrnews.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 发送前压缩图片：先按尺寸缩小，再按质量压到 100KB 以内
 */
public class ImageUtils {

    /** Longest sides the decoded picture is scaled to fit. */
    private static final float MAX_HEIGHT = 800f;
    private static final float MAX_WIDTH = 480f;
    /** Upper bound of the compressed JPEG, in KB. */
    private static final int MAX_KB = 100;

    /**
     * Decodes the picture at srcPath scaled down to about 480x800 and compressed to at most
     * 100KB. Returns null when the file cannot be decoded.
     */
    public static Bitmap getimage(String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int w = options.outWidth;
        int h = options.outHeight;
        if (w <= 0 || h <= 0) {
            return null;
        }
        int sampleSize = 1;
        if (w > h && w > MAX_WIDTH) {
            sampleSize = (int) (w / MAX_WIDTH);
        } else if (w <= h && h > MAX_HEIGHT) {
            sampleSize = (int) (h / MAX_HEIGHT);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = Math.max(sampleSize, 1);
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return null;
        }
        return compressImage(bitmap);
    }

    /**
     * Writes the bitmap as a JPEG named by the current time into dirPath (created when missing)
     * and returns the file's path, or null when there is no bitmap or the file cannot be written.
     */
    public static String putBitmap2File(Bitmap bitmap, String dirPath) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.e(ImageUtils.class, "cannot create " + dirPath);
            return null;
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.e(ImageUtils.class, "cannot write " + file + ": " + e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.toByteArray().length / 1024 > MAX_KB && quality > 10) {
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        Bitmap compressed = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
        return compressed != null ? compressed : image;
    }
}
