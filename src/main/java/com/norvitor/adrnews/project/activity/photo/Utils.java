package com.norvitor.adrnews.project.activity.photo;

import android.graphics.Bitmap;

/**
 * Size arithmetic for the photo thumbnails: bitmap byte size, the size that fits a bitmap into a
 * box keeping its aspect ratio, and the power-of-two decode subsample for that size.
 */
public class Utils {

    /**
     * Bytes held by the bitmap's pixels.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * Scales actualWidth x actualHeight down or up to fit inside maxWidth x maxHeight, keeping the
     * aspect ratio. For example 4000x3000 into 300x300 gives 300x225.
     *
     * @return {width, height}
     */
    public static int[] getResizedDimension(int maxWidth, int maxHeight, int actualWidth, int actualHeight) {
        if (actualWidth <= 0 || actualHeight <= 0) {
            return new int[]{maxWidth, maxHeight};
        }
        double ratio = Math.min((double) maxWidth / actualWidth, (double) maxHeight / actualHeight);
        int width = Math.max(1, (int) (actualWidth * ratio));
        int height = Math.max(1, (int) (actualHeight * ratio));
        return new int[]{width, height};
    }

    /**
     * The largest power of two that, as BitmapFactory.Options.inSampleSize, still decodes the
     * image at least as large as desiredWidth x desiredHeight. For example 4000x3000 for 300x225
     * gives 8 (500x375).
     */
    public static int findBestSampleSize(int actualWidth, int actualHeight, int desiredWidth, int desiredHeight) {
        int sampleSize = 1;
        while (actualWidth / (sampleSize * 2) >= desiredWidth
                && actualHeight / (sampleSize * 2) >= desiredHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
