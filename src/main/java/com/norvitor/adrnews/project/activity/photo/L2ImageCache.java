/*
 * Two-level bitmap cache: an in-memory LruCache sits in front of a DiskLruCache kept under a
 * per-name directory. Instances are shared through a static map keyed by that name. getBitmap
 * tries memory first and falls back to disk; a disk hit is returned without being copied back into
 * memory. putBitmap writes to both levels. It either fills only keys that are missing or
 * overwrites them when forceUpdate is set. Which levels exist, and their limits, come from
 * ImageCacheParams and are fixed when the instance is first built.
 */
package com.norvitor.adrnews.project.activity.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.Log;

import java.io.File;
import java.util.HashMap;

/**
 * L2图像缓存，包含硬盘缓存和内存缓存
 */
public class L2ImageCache {
    private static final String TAG = "ImageCache";

    //unique key
    private static final String UNIQUE_KEY = String.valueOf("norviTor.photoselect".hashCode());

    //缓存默认配置
    private static final int DEFAULT_MEM_CACHE_SIZE = 1024 * 1024 * 30; // 30MB
    private static final int DEFAULT_DISK_CACHE_SIZE = 1024 * 1024 * 20; // 20MB
    /**
     * PNG is lossless, so Bitmap compression ignores the quality value for this default format.
     */
    private static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
    private static final int DEFAULT_COMPRESS_QUALITY = 70;
    private static final boolean DEFAULT_DISK_CACHE_ENABLED = true;      //是否启用硬盘缓存
    private static final boolean DEFAULT_MEM_CACHE_ENABLED = true;      //是否启用内存缓存
    private static final boolean DEFAULT_CLEAR_DISK_CACHE_ON_START = false;   //在创建的时候disk缓存不清除

    /**
     * Holds one instance per unique name for the life of the process; entries are added but never
     * removed.
     */
    private static HashMap<String, L2ImageCache> cacheMap = new HashMap<String, L2ImageCache>();

    /**
     * new Instance for L2ImageCatche
     *
     * @param context 上下文
     * @return
     */
    public static L2ImageCache createDefaultInstance(Context context) {
        // Every call returns the same shared instance; the context only matters on the first call,
        // when the caches are built.
        return findOrCreateCache(context, UNIQUE_KEY);
    }

    private DiskLruCache mDiskCache;
    private LruCache<String, Bitmap> mMemoryCache;

    /**
     * Custom parameters
     *
     * @param context 上下文
     * @param cacheParams 缓存参数
     */
    private L2ImageCache(Context context, ImageCacheParams cacheParams) {
        init(context, cacheParams);
    }

    private L2ImageCache(Context context, String uniqueName) {
        init(context, new ImageCacheParams(uniqueName));
    }

    /**
     * 通过单例的方式获取Cache，这样不用创建更多的Cache在内存里
     *
     * @param context 上下文
     * @param uniqueName 目录名
     * @return
     */
    private static L2ImageCache findOrCreateCache(final Context context, final String uniqueName) {
        return findOrCreateCache(context, new ImageCacheParams(uniqueName));
    }

    /**
     * Finds an cached ImageCache instance using uniqueName  or create one if it doesn't exit.
     *
     * @param context
     * @param cacheParams
     * @return
     */
    private static L2ImageCache findOrCreateCache(final Context context, ImageCacheParams cacheParams) {

        // 寻找一个已经存在的缓存
        L2ImageCache imageCache = cacheMap.get(cacheParams.uniqueName);

        //没有找到已存在的缓存，创建一个
        if (imageCache == null) {
            imageCache = new L2ImageCache(context, cacheParams);
            // Registered under the unique name so later lookups with that name reuse this instance
            // and its already opened disk cache.
            cacheMap.put(cacheParams.uniqueName, imageCache);
        }
        return imageCache;
    }

    /**
     * 初始化cache 内存的和硬盘的
     *
     * @param context
     * @param cacheParams
     */
    private void init(Context context, ImageCacheParams cacheParams) {

        // 设置硬盘上cache存放位置
        final File diskCacheDir = DiskLruCache.getDiskCacheDir(context, cacheParams.uniqueName);

        // 初始化硬盘缓存，如果是disk cache
        if (cacheParams.diskCacheEnabled) {

            mDiskCache = DiskLruCache.openCache(context, diskCacheDir, cacheParams.diskCacheSize);
            mDiskCache.setCompressParams(cacheParams.compressFormat, cacheParams.compressQuality);

            // 在开始的时候被optionly清除
            if (cacheParams.clearDiskCacheOnStart) {
                // Runs right after opening, so with clearDiskCacheOnStart set (false by default)
                // the disk level starts empty whenever an instance is built, which given cacheMap
                // is once per name per process.
                mDiskCache.clearCache();
            }
        }

        //如果是memory cache
        if (cacheParams.memoryCacheEnabled) {
            // When memoryCacheEnabled is false, mMemoryCache stays null and every memory read and
            // write below is skipped.
            mMemoryCache = new LruCache<String, Bitmap>(cacheParams.memCacheSize) {
                /**
                 * 通过缓存item的内存分配计算
                 */
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // Each entry is weighed by Utils.getBitmapSize, so the limit applies to the
                    // total of those weights, not to a count of entries; LruCache evicts the least
                    // recently used entries until the total fits.
                    return Utils.getBitmapSize(bitmap);
                }
            };
        }
    }

    /**
     * 强制把图片写入缓存
     * @param data url key 常量
     * @param bitmap 要缓存的图片
     */
    public void addBitmapToCacheForce(String data, Bitmap bitmap) {
        // A null key or bitmap is ignored silently.
        if (data == null || bitmap == null) {
            return;
        }
        // 加入内存缓存
        if (mMemoryCache != null) {
            mMemoryCache.put(data, bitmap);
        }

        // Add to disk cache
        if (mDiskCache != null) {
            mDiskCache.put(data, bitmap);
        }
    }

    /**
     * 如果不存在就把图片新添加一张
     * @param data url key 常量
     * @param bitmap
     */
    public void addBitmapToCache(String data, Bitmap bitmap) {
        if (data == null || bitmap == null) {
            return;
        }

        // Add to memory cache
        if (mMemoryCache != null && mMemoryCache.get(data) == null) {
            mMemoryCache.put(data, bitmap);
        }

        // Add to disk cache
        if (mDiskCache != null && !mDiskCache.containsKey(data)) {
            mDiskCache.put(data, bitmap);
        }
    }

    /**
     * 从内存中获取cache
     *
     * @param data
     * @return
     */
    public Bitmap getBitmapFromMemCache(String data) {
        if (mMemoryCache != null) {
            final Bitmap memBitmap = mMemoryCache.get(data);
            if (memBitmap != null) {
                Log.d(TAG, "Memory cache hit");
                return memBitmap;
            }
        }
        Log.d(TAG, "Memory cache not hit");
        return null;
    }

    /**
     * 从硬盘cache中获得一张已经存在的bitmap
     *
     * @param data 唯一key的常量
     * @return
     */
    public Bitmap getBitmapFromDiskCache(String data) {
        if (mDiskCache != null) {
            return mDiskCache.get(data);
        }
        return null;
    }

    /**
     * 彻底清除cache
     */
    public void clearCaches() {
        mDiskCache.clearCache();
        mMemoryCache.evictAll();
    }

    /**
     * Checks memory, then disk. A disk hit is not put back into memory, so repeated reads of that
     * key keep going to disk until a put stores it again.
     */
    public synchronized Bitmap getBitmap(String cacheKey) {
        Bitmap bitmap = getBitmapFromMemCache(cacheKey);
        if(bitmap == null){
            bitmap = getBitmapFromDiskCache(cacheKey);
        }
        return bitmap;
    }


    /**
     * forceUpdate true overwrites both levels; false keeps whatever is already stored under the
     * key.
     */
    public synchronized void putBitmap( String cacheKey, Bitmap bitmap, boolean forceUpdate) {
        if(forceUpdate){
            addBitmapToCacheForce(cacheKey , bitmap);
        }else{
            addBitmapToCache(cacheKey , bitmap);
        }
    }

    /**
     * Image cache的各式各样的参数设置
     */
    public static class ImageCacheParams {
        public String uniqueName;    // 硬盘上缓存目录
        public int memCacheSize = DEFAULT_MEM_CACHE_SIZE; // 缓存内存的最大值
        public int diskCacheSize = DEFAULT_DISK_CACHE_SIZE; // disk缓存的最大值
        public Bitmap.CompressFormat compressFormat = DEFAULT_COMPRESS_FORMAT; //
        public int compressQuality = DEFAULT_COMPRESS_QUALITY;          //图像压缩质量, 值应该是 在 0 - 100 内的 ，赋值为0压缩最大，赋值为100压缩最小
        public boolean memoryCacheEnabled = DEFAULT_MEM_CACHE_ENABLED; //是否创建内存缓存
        public boolean diskCacheEnabled = DEFAULT_DISK_CACHE_ENABLED; //是否创建磁盘缓存
        public boolean clearDiskCacheOnStart = DEFAULT_CLEAR_DISK_CACHE_ON_START; //是否在创建时清除硬盘缓存

        public ImageCacheParams(String uniqueName) {
            this.uniqueName = uniqueName;
        }
    }
}
