/*
 * Loads thumbnails for image views off the UI thread. A BitmapLoadAndDisplayTask decodes an
 * ImageItem's file, and a PendingBitmapDrawable placed on the view holds a weak reference back to
 * that task. Before decoding and again before displaying, the task checks that the view's drawable
 * (or its background, for views that are not ImageViews) is still a PendingBitmapDrawable pointing
 * at this task. That check stops a view that was handed a newer task from showing an older result.
 * Decoding goes through findOrDecodeBitmap, which uses the shared L2ImageCache, samples the file
 * down to a square bound and stores the result. rotatePhoto then applies the angle read from the
 * file. A bounded thread pool is also provided for running these tasks.
 */
package com.norvitor.adrnews.project.activity.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.data.ImageItem;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * PendingBitmapDrawable
 */
public class PendingBitmapDrawable extends BitmapDrawable {
    /**
     * Weak, so the drawable does not keep a finished or abandoned task reachable.
     */
    private final WeakReference<BitmapLoadAndDisplayTask> bitmapWorkerTaskReference;

    /**
     * The task's ownership check only passes while the view carries this drawable, so it must be
     * on the view before the task runs.
     */
    public PendingBitmapDrawable(ImageItem item, Context context, ImageView imageView, BitmapLoadAndDisplayTask bitmapWorkerTask) {
            bitmapWorkerTaskReference = new WeakReference<BitmapLoadAndDisplayTask>(bitmapWorkerTask);
    }

    public BitmapLoadAndDisplayTask getBitmapWorkerTask() {
        return bitmapWorkerTaskReference.get();
    }

    /**
     *
     * rotate photo
     */
    public static Bitmap rotatePhoto(String filePath, Bitmap bitmap) {
        int degree = MultiPhotoSelectActivity.readPictureDegree(filePath);
        // An angle of 0 returns the same bitmap unchanged; otherwise a new rotated bitmap is
        // returned.
        if (degree != 0) {
            Matrix m = new Matrix();
            int width = bitmap.getWidth();
            int heigth = bitmap.getHeight();
            m.setRotate(degree); // 旋转angle度
            // With a matrix, createBitmap computes the rotated bounds, so turning a 400×300 bitmap
            // by 90 degrees gives a 300×400 result.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, heigth,
                    m, true);
        }

        return bitmap;
    }

    /**
     * get BitmapWorkTask from imageView
     */
    private static BitmapLoadAndDisplayTask getBitmapTaskFromImageView(View imageView) {
        if (imageView != null) {
            Drawable absBackground = null;

            //bitmap from imageView or background
            if(imageView instanceof ImageView){
                absBackground = ((ImageView)imageView).getDrawable();
            }else{
                absBackground = imageView.getBackground();
            }

            // Any other drawable, or none, means no task currently owns the view.
            if (absBackground instanceof PendingBitmapDrawable) {
                final PendingBitmapDrawable asyncDrawable = (PendingBitmapDrawable) absBackground;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }

    /**
     *
     * find bitmap or decodebitmap
     */
    public static Bitmap findOrDecodeBitmap(ImageItem item, Context context, boolean needUpdate) {
        Bitmap bitmap = null;
        L2ImageCache cache = L2ImageCache.createDefaultInstance(context);
        bitmap = cache.getBitmap(item.getImagePath());
        // With needUpdate false, a cached bitmap is returned directly; with needUpdate true, the
        // file is always decoded again and both cache levels are overwritten.
        if(!needUpdate && bitmap != null){
            return bitmap;
        }

        final BitmapFactory.Options opt = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight without allocating
        // pixels.
        opt.inJustDecodeBounds = true;

        try {
            //构建图片流对象
            FileInputStream in = new FileInputStream(item.getImagePath());
            //返回一张图片信息
            BitmapFactory.decodeStream(in, null, opt);
            in.close();
            int actualwidth = opt.outWidth;
            int actualheight = opt.outHeight;
            // The target box is a square whose side is the dimen116dp resource in pixels, for
            // example 116 × 3.0 = 348 px at density 3.0.
            int desireWidth = context.getResources().getDimensionPixelSize(R.dimen.dimen116dp);
            int desireHeight = desireWidth;

            int[] resizeDimen = Utils.getResizedDimension(desireWidth, desireHeight, actualwidth, actualheight);
            int sampleSize = Utils.findBestSampleSize( actualwidth, actualheight, resizeDimen[0], resizeDimen[1]);
            opt.inJustDecodeBounds = false;
            opt.inSampleSize = sampleSize;
            // RGB_565 takes 2 bytes per pixel instead of 4 and drops alpha, halving the memory
            // each thumbnail needs.
            opt.inPreferredConfig = Bitmap.Config.RGB_565;

            // decode photo
            final Bitmap bitmapResult = BitmapFactory.decodeFile(item.getImagePath(), opt);
            if (bitmapResult == null) {
                return null;
            }
            // The decoder applies inSampleSize in powers of two, so the sampled bitmap is scaled
            // again to exactly the resized dimensions.
            bitmap = Bitmap.createScaledBitmap(bitmapResult, resizeDimen[0], resizeDimen[1], false);
            if (!bitmapResult.isRecycled()) {
                bitmapResult.recycle();
            }
            //put加入缓存
            cache.putBitmap(item.getImagePath(), bitmap, needUpdate);
            return bitmap;

        } catch (FileNotFoundException e) {
            // A missing or unreadable file is only logged, and the method falls through to return
            // null.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Async task for loading and displaying bitmap.
     */
    public static class BitmapLoadAndDisplayTask extends AsyncTask<Object, Void, Bitmap> {
        private ImageItem item;
        private final WeakReference<View> imageViewReference;

        public BitmapLoadAndDisplayTask(View imageView) {
            imageViewReference = new WeakReference<View>(imageView);
        }

        // decode image in background
        @Override
        protected Bitmap doInBackground(Object... params) {
            // Callers must execute the task with a Context first and an ImageItem second.
            final Context context = (Context) params[0];
            item = (ImageItem) params[1];

            Bitmap bitmap = null;
            // Skips decoding, and returns null, when the task was cancelled or the view no longer
            // points at this task.
            if (0 == 0 && !this.isCancelled() && getAttachedImageView() != null) {
                bitmap = findOrDecodeBitmap(item, context, false);
                // rotate bitmap if need
                bitmap = rotatePhoto(item.getImagePath(), bitmap);
            }
            return bitmap;
        }

        //set bitmap on ui when decoded
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A cancelled task never displays its result.
            if (isCancelled()) {
                bitmap = null;
            }

            final View imageView = getAttachedImageView();
            if (bitmap != null && imageView != null) {
                if (imageView instanceof ImageView) {
                    ((ImageView) imageView).setImageBitmap(bitmap);
                }
            }
        }


        /**
         * Returns the view only while it still references this task through its
         * PendingBitmapDrawable; otherwise null, for example after the view was collected or given
         * another task.
         */
        private View getAttachedImageView() {
            final View imageView = imageViewReference.get();
            final BitmapLoadAndDisplayTask bitmapWorkerTask = getBitmapTaskFromImageView(imageView);

            if (this == bitmapWorkerTask) {
                return imageView;
            }
            return null;
        }
    }

    /**
     * Threads above the core count stop after being idle this many seconds.
     */
    private static final int KEEP_ALIVE = 1;
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "AsyncTask #" + mCount.getAndIncrement());
        }
    };
    
    /**
     * Up to 128 runnables wait here once all 16 core threads are busy. Only when the queue is full
     * does the pool grow toward 128 threads, and with both limits reached execute throws
     * RejectedExecutionException.
     */
    private static final BlockingQueue<Runnable> sPoolWorkQueue =
            new LinkedBlockingQueue<Runnable>(128);

    /**
     * An {@link Executor} that can be used to execute tasks in parallel.
     */
    public static final Executor THREAD_POOL_EXECUTOR
            = new ThreadPoolExecutor(16, 128, KEEP_ALIVE,
                    TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);
}
