/*
 * Drives the personal-info screen under Robolectric with native graphics to check that head and
 * certificate images are uploaded, kept in the profile and shown. Each image starts as a
 * solid-colour PNG that picture writes. The test clicks the dialog option, answers the picker or
 * camera request with that file, and answers the crop request through cropped with the decoded
 * bitmap. It then polls the profile until the field changes, and checks the colour of the uploaded
 * bytes and of the ImageView. The setup before each test mounts external storage and registers
 * Media for the MediaStore authority; Media hands the camera's file name to the test through a
 * static field.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.norvitor.adrnews.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static com.norvitor.adrnews.AppTest.runFor;
import static com.norvitor.adrnews.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Head and certificate images: a photo taken or picked is cropped, uploaded, kept by the stand-in and shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HeadImageTest {
    /**
     * Upload path prefix; joined with the file name kept in the profile, it gives the path whose
     * bytes Mine.bytes returns and the path part of the address handed to ShowHeadImageActivity.
     */
    private static final String TX = "/common-file/upload/tx/";

    @Before
    public void storage() {
        // Storage must read as mounted before picture writes files under
        // getExternalStorageDirectory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registered anew for each test, so a call on the MediaStore authority during a camera
        // launch reaches Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    /** The device's media store, as far as Android asks it for a camera's output file: it names the file. */
    public static class Media extends ContentProvider {
        /**
         * Static, so it is shared between the provider instance and the test and is not cleared
         * between tests; it holds the last arg passed to call, and the camera test reads it as the
         * output file path.
         */
        static String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The remaining operations answer null or 0 for every input.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickedHeadImageIsUploadedAndShownThenAPhotoTakenReplacesIt() throws Exception {
        final PersonalInfoActivity info = PersonalInfoActivityTest.personalInfo(Mine.login(Mine.newDoctor(), Mine.PASSWORD));

        // The head row opens a dialog, and its select_img option starts an ACTION_PICK request for
        // a result.
        info.findViewById(R.id.rl_head_main).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_img).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = picture(Color.RED, new File(Environment.getExternalStorageDirectory(), "picked.png"));
        // The pick result carries the file URI as its data; the screen then asks for a crop of
        // that URI, and cropped answers it next.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        cropped(info, picked);
        // The upload runs asynchronously, so the test polls until the profile's head field is no
        // longer empty.
        waitFor("the head image kept", () -> !Mine.profile().path("cHeadportrait").asText().isEmpty());
        String first = Mine.profile().path("cHeadportrait").asText();
        assertEquals(Color.RED, colour(BitmapFactory.decodeByteArray(Mine.bytes(TX + first), 0, Mine.bytes(TX + first).length)));
        // The view is loaded asynchronously, and colour returns 0 while it has no drawable, so
        // this waits until red is drawn.
        waitFor("the new head image shown", () -> colour((ImageView) info.findViewById(R.id.head_image)) == Color.RED);

        Activity head = Mine.open(info, R.id.head_image, ShowHeadImageActivity.class);
        // The extra is the server base joined with TX and the kept file name.
        assertEquals("http://203.0.113.10:7030" + TX + first, head.getIntent().getStringExtra("personal_date"));
        head.findViewById(R.id.openPopMenu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_btn).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(head).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The file is written only after the camera request, at the path Media.scanned received;
        // the result carries null data because the capture goes to that file.
        File taken = picture(Color.BLUE, new File(Media.scanned));
        shadowOf(head).receiveResult(camera.intent, Activity.RESULT_OK, null);
        cropped(head, taken);
        // Waits until the head field holds a name different from the picked image's.
        waitFor("the taken photo kept", () -> !Mine.profile().path("cHeadportrait").asText().equals(first));
        String second = Mine.profile().path("cHeadportrait").asText();
        // Back sets the result on the head screen, and the test passes it by hand to the
        // personal-info screen as the answer to its pending request.
        head.onBackPressed();
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent,
                shadowOf(head).getResultCode(), shadowOf(head).getResultIntent());
        waitFor("the taken photo shown", () -> colour((ImageView) info.findViewById(R.id.head_image)) == Color.BLUE);
        assertNotEquals(first, second);
    }

    @Test
    public void certificatePagesAreUploadedAndKept() throws Exception {
        final PersonalInfoActivity info = PersonalInfoActivityTest.personalInfo(Mine.login(Mine.newDoctor(), Mine.PASSWORD));
        // The three arrays line up by index: button, profile field, colour.
        int[] buttons = {R.id.upload_p1, R.id.upload_p2};
        String[] fields = {"qualificationimage", "qualificationimgtwo"};
        int[] colours = {Color.GREEN, Color.YELLOW};
        for (int i = 0; i < 2; i++) {
            info.findViewById(buttons[i]).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.select_img).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
            File picked = picture(colours[i], new File(Environment.getExternalStorageDirectory(), "page" + i + ".png"));
            // No crop step follows a certificate pick: the test waits for the upload straight
            // after the pick result.
            shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            // A final copy is needed for the lambda.
            final String field = fields[i];
            waitFor("the page kept", () -> !Mine.profile().path(field).asText().isEmpty());
            byte[] kept = Mine.bytes(TX + Mine.profile().path(field).asText());
            assertEquals(colours[i], colour(BitmapFactory.decodeByteArray(kept, 0, kept.length)));
        }
        // Once both pages are kept, the check button shows its submit text.
        assertEquals("提交审核", Mine.text(info, R.id.doCheck));
    }

    /** The system cropper's answer: the picture at the uri it was given, as its "data". */
    private static void cropped(Activity screen, File picture) {
        // Must run right after the pick or camera result, because it takes the next request
        // started for a result and expects it to be the crop of that file.
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(picture), crop.intent.getData());
        Bitmap bitmap = BitmapFactory.decodeFile(crop.intent.getData().getPath());
        // The bitmap goes back under "data", the extra this helper uses as the crop's answer.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
    }

    private static File picture(int colour, File file) throws Exception {
        // The parent directory is created if missing; an existing file is overwritten.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so every pixel keeps the exact
            // colour.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The colour the image view shows (its picture drawn alone, past Glide's cross-fade from the placeholder). */
    private static int colour(ImageView view) {
        // After the cross-fade the drawable can be a LayerDrawable, and its last layer is the
        // loaded picture.
        Drawable d = view.getDrawable();
        if (d instanceof LayerDrawable) {
            d = ((LayerDrawable) d).getDrawable(((LayerDrawable) d).getNumberOfLayers() - 1);
        }
        if (d == null) {
            // 0 (transparent black) never equals RED or BLUE, so a waitFor keeps polling until an
            // image is set.
            return 0;
        }
        // Drawing into a fixed 40×40 bitmap reads the colour whatever the drawable's own size.
        Bitmap drawn = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 40, 40);
        d.draw(new Canvas(drawn));
        return colour(drawn);
    }

    /** The colour at the middle of the picture, to the nearest pure colour (JPEG shifts it a little). */
    private static int colour(Bitmap bitmap) {
        // For a 40×40 bitmap this is pixel (20, 20); for the 60×60 uploads it is (30, 30).
        int c = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // Each channel snaps at a threshold of 128: (250, 10, 3) becomes (255, 0, 0), which is
        // Color.RED, and a channel of exactly 128 becomes 0.
        return Color.rgb(Color.red(c) > 128 ? 255 : 0, Color.green(c) > 128 ? 255 : 0, Color.blue(c) > 128 ? 255 : 0);
    }
}
