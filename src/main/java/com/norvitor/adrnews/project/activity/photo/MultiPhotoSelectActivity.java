package com.norvitor.adrnews.project.activity.photo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.GridView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.helper.AppSystem;
import com.norvitor.adrnews.project.data.ImageItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to nine photos from the device's images in a grid (PhotoAdapter), newest first; the
 * adapter returns the selection as the "result" list. The camera tile takes a new photo, which is
 * returned the same way as a one-item list.
 */
public class MultiPhotoSelectActivity extends Activity {
    private static final int REQUEST_CAMERA = 1;
    private static final int MAX_PHOTOS = 9;

    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_photo_select);
        PhotoAdapter adapter = new PhotoAdapter(this, MAX_PHOTOS);
        ((GridView) findViewById(R.id.grid)).setAdapter(adapter);
        adapter.setData(loadImages(), true);
    }

    private List<ImageItem> loadImages() {
        List<ImageItem> list = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.setImageId(cursor.getString(0));
                item.setImagePath(cursor.getString(1));
                list.add(item);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Clockwise rotation, in degrees, that the photo's EXIF orientation asks for; 0 when the file
     * has none or cannot be read.
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Opens the camera, which writes the photo to a new file in the app's temp folder.
     */
    public void startCamera() {
        cameraFile = new File(AppSystem.getAppTempPath(this), "photo_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK
                && cameraFile != null && cameraFile.exists()) {
            ImageItem item = new ImageItem();
            item.setImagePath(cameraFile.getAbsolutePath());
            ArrayList<ImageItem> result = new ArrayList<>(1);
            result.add(item);
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("result", result);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
