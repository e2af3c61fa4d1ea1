/*
 * Stores bitmaps as compressed files in one folder, under names derived from an MD5 of the key. An
 * access-ordered LinkedHashMap holds the files, and a running byte total is kept beside it. put
 * replaces any old file, writes the new one, then evicts from the map's head until the total fits.
 * get and containsKey look a name up in the map, which also marks it as most recently used.
 * openCache creates the folder, and the constructor rebuilds the map from the cache_ files already
 * there. put, get, containsKey and clearCache are synchronized on the instance.
 */
package com.norvitor.adrnews.project.activity.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bitmap cache on disk: one compressed file per key in a folder, the least recently used files
 * deleted once the total passes maxCacheByteSize.
 */
public class DiskLruCache {
    private static final String TAG = "DiskLruCache";
    private static final String CACHE_FILENAME_PREFIX = "cache_";

    private final File mCacheDir;
    /**
     * The limit in bytes. put can exceed it for a moment, until flushCache runs.
     */
    private final long maxCacheByteSize;
    /**
     * Sum of the lengths of the files in the map; every add and remove adjusts it.
     */
    private long cacheByteSize = 0;
    /**
     * Key to file, in access order, so the first entry is the least recently used one.
     */
    private final Map<String, File> mLinkedHashMap =
            new LinkedHashMap<String, File>(32, 0.75f, true);
    private Bitmap.CompressFormat mCompressFormat = Bitmap.CompressFormat.JPEG;
    /**
     * JPEG at quality 70 unless setCompressParams changes them; later puts use the new values.
     */
    private int mCompressQuality = 70;

    private DiskLruCache(File cacheDir, long maxByteSize) {
        mCacheDir = cacheDir;
        maxCacheByteSize = maxByteSize;
        // Null when the folder is missing or unreadable, and the cache then starts empty.
        File[] files = cacheDir.listFiles();
        if (files != null) {
            // files left by an earlier run count, oldest first
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(a.lastModified(), b.lastModified());
                }
            });
            for (File file : files) {
                // Only prefixed files are taken, so other files in the folder are neither counted
                // nor evicted. Map keys are file names, the same as createFileName's output, so
                // earlier entries are found again.
                if (file.getName().startsWith(CACHE_FILENAME_PREFIX)) {
                    mLinkedHashMap.put(file.getName(), file);
                    cacheByteSize += file.length();
                }
            }
        }
    }

    /**
     * The cache folder: under the external cache folder when external storage is mounted, else
     * under the internal one.
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File base = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalCacheDir();
        }
        if (base == null) {
            base = context.getCacheDir();
        }
        return new File(base, uniqueName);
    }

    /**
     * Opens (and creates if needed) the cache in cacheDir.
     */
    public static DiskLruCache openCache(Context context, File cacheDir, long maxByteSize) {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return new DiskLruCache(cacheDir, maxByteSize);
    }

    public void setCompressParams(Bitmap.CompressFormat compressFormat, int quality) {
        mCompressFormat = compressFormat;
        mCompressQuality = quality;
    }

    public synchronized void put(String key, Bitmap data) {
        String name = createFileName(key);
        File file = new File(mCacheDir, name);
        // The old size is read before FileOutputStream truncates the file. A replaced key is
        // therefore not counted twice.
        File old = mLinkedHashMap.remove(name);
        if (old != null) {
            cacheByteSize -= old.length();
        }
        boolean written = false;
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(file));
            written = data.compress(mCompressFormat, mCompressQuality, out);
        } catch (IOException e) {
            Log.e(TAG, "put - " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.e(TAG, "put - " + e);
                    // A failed close means the buffered bytes may not be on disk, so the write is
                    // treated as failed.
                    written = false;
                }
            }
        }
        if (!written) {
            // The partial file is deleted. Any older entry for the key was already removed, so the
            // key is now absent.
            file.delete();
            return;
        }
        mLinkedHashMap.put(name, file);
        cacheByteSize += file.length();
        // For example, with a limit of 1000, a total of 900 and a new 300-byte file, the total is
        // 1200, and the oldest entries go until it is at most 1000. If the new file alone exceeds
        // the limit, every entry, the new one included, is evicted.
        flushCache();
    }

    public synchronized Bitmap get(String key) {
        String name = createFileName(key);
        File file = mLinkedHashMap.get(name);
        // A file deleted outside the cache gives null, but its map entry stays.
        if (file == null || !file.exists()) {
            return null;
        }
        // Null if the file cannot be decoded.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public synchronized boolean containsKey(String key) {
        String name = createFileName(key);
        File file = mLinkedHashMap.get(name);
        // The lookup also moves the entry to the most recently used end.
        return file != null && file.exists();
    }

    /**
     * Deletes every file of the cache.
     */
    public synchronized void clearCache() {
        // Deletes by listing the folder, so prefixed files missing from the map are removed too.
        File[] files = mCacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().startsWith(CACHE_FILENAME_PREFIX)) {
                    file.delete();
                }
            }
        }
        mLinkedHashMap.clear();
        cacheByteSize = 0;
    }

    /**
     * Deletes least recently used files until the total fits maxCacheByteSize again.
     */
    private void flushCache() {
        Iterator<Map.Entry<String, File>> it = mLinkedHashMap.entrySet().iterator();
        while (cacheByteSize > maxCacheByteSize && it.hasNext()) {
            File file = it.next().getValue();
            // The length is read before the delete, because a deleted file reports 0.
            cacheByteSize -= file.length();
            file.delete();
            it.remove();
        }
    }

    /**
     * The key's MD5 in hex, so any path gives a short, valid file name.
     */
    private static String createFileName(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder name = new StringBuilder(CACHE_FILENAME_PREFIX);
            for (byte b : digest) {
                // Each of the 16 digest bytes becomes two lower-case hex digits, giving the prefix
                // plus 32 characters.
                name.append(String.format("%02x", b & 0xff));
            }
            return name.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Fallback name from the key's hashCode; it differs from the MD5 name for the same
            // key.
            return CACHE_FILENAME_PREFIX + Integer.toHexString(key.hashCode());
        }
    }
}
