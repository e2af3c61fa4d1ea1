/*
 * Resolves an image Uri to a filesystem path. System-picker document uris are decoded according to
 * their authority, other content uris read the media store's data column, and file uris give their
 * path directly. Every branch that cannot map the uri returns null, and getDataColumn closes its
 * cursor whether or not the query succeeds.
 */
package com.norvitor.adrnews.base.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 把相册/图片选择器返回的 Uri 换成图片文件的绝对路径
 */
public class UriUtil {

    /**
     * Handles file:// uris, content:// uris of the media store, and the documents of the system
     * picker (external storage, downloads, images). Returns null when the uri names no file.
     */
    public static String getImageAbsolutePath(Context context, Uri imageUri) {
        if (context == null || imageUri == null) {
            return null;
        }
        // Document uris exist only from KitKat, and their ids must be parsed per provider, so they
        // are handled before the generic content branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && DocumentsContract.isDocumentUri(context, imageUri)) {
            String authority = imageUri.getAuthority();
            String docId = DocumentsContract.getDocumentId(imageUri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Ids look like primary:DCIM/a.jpg, which gives the external storage directory
                // plus /DCIM/a.jpg; other volumes return null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // Some download ids carry the path itself after raw:, e.g. raw:/storage/x.jpg
                // yields /storage/x.jpg.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    // Other ids are numeric rows of the public downloads table; a non-numeric id
                    // returns null.
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                // Ids look like image:42; only images are looked up, here by _ID 42 in the
                // external media store.
                if (!"image".equals(split[0]) || split.length < 2) {
                    return null;
                }
                return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=?",
                        new String[]{split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(imageUri.getScheme())) {
            return getDataColumn(context, imageUri, null, null);
        }
        if ("file".equalsIgnoreCase(imageUri.getScheme())) {
            return imageUri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.Images.Media.DATA;
        Cursor cursor = null;
        try {
            // Only the data column is projected, and the first row's value is taken as the path.
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (RuntimeException e) {
            LogUtil.e(UriUtil.class, "cannot read " + uri + ": " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
