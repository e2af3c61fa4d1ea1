package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.ibeauty4_0.UploadArticleActivity;
import com.norvitor.adrnews.project.activity.ibeauty4_0.UploadVideoActivity;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.runFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The physician tab of the main screen: the bubble that starts the upload screens (its lists:
 * PageFragmentTest). The helpers here serve the tests of the doctor's own screens, which leave the
 * stand-in's data as they found it.
 */
@RunWith(RobolectricTestRunner.class)
public class PhysicianTabTest {
    static final ObjectMapper JSON = new ObjectMapper();

    @Test
    public void theBubbleStartsTheArticleAndVideoUploadScreens() throws Exception {
        MainActivity main = logIn();
        physicianTab(main);
        assertEquals(UploadArticleActivity.class.getName(), fromBubble(main, R.id.toAritle).getComponent().getClassName());
        assertEquals(UploadVideoActivity.class.getName(), fromBubble(main, R.id.toVideo).getComponent().getClassName());
    }

    // ---- helpers for the doctor's screens ---------------------------------------------------

    /** Starts the program and signs in as the checked doctor; returns the main screen. */
    public static MainActivity logIn() throws Exception {
        return SignedIn.main();
    }

    /** Signs the checked doctor in at the stand-in (as the app's login does) and returns the token. */
    public static String token() throws Exception {
        return standIn("/interface/user/signin.do", "{\"phoneNo\":\"13800138000\",\"password\":\"abc12345\"}").get("token").asText();
    }

    /** Taps the physician tab of the main screen. */
    public static FragmentHomePhysician physicianTab(MainActivity main) {
        main.findViewById(R.id.rb_microblog).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentHomePhysician) {
                return (FragmentHomePhysician) f;
            }
        }
        throw new AssertionError("no physician tab");
    }

    /** The list of the tab's page: 0 articles, 1 videos. */
    public static RecyclerView rows(FragmentHomePhysician tab, int page) {
        return (RecyclerView) tab.getChildFragmentManager().getFragments().get(page).getView().findViewById(R.id.recycler);
    }

    /** The row at the position, scrolled into view. */
    public static android.view.View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        runFor(100);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder.itemView;
    }

    public static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Opens the bubble with the tab's add button and taps one of its entries; returns the screen it starts. */
    public static Intent fromBubble(MainActivity main, int entry) throws Exception {
        main.findViewById(R.id.add).performClick();
        PopupWindow bubble = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(bubble.isShowing());
        bubble.getContentView().findViewById(entry).performClick();
        return nextStarted(main);
    }

    /** Answers the picker the screen started last with the files, as the system's picker would. */
    public static void pick(Activity screen, File... files) {
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        Intent data = new Intent();
        data.setData(Uri.fromFile(files[0]));
        if (files.length > 1) {
            ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
            for (int i = 1; i < files.length; i++) {
                clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
            }
            data.setClipData(clip);
        }
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, data);
    }

    /** A small picture file of one colour. */
    public static File png(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile(name, ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Hands the screen's result to the screen that started it, as the system does when it closes. */
    public static void returnResult(Activity caller, Intent started, Activity screen) {
        assertTrue(screen.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Asks the stand-in server (as any client may) and returns the reply's body. */
    public static JsonNode standIn(String path, String body) throws Exception {
        return standIn(path, body, "");
    }

    /** Asks the stand-in server with the sign-in of the app (its token) and returns the reply's body. */
    public static JsonNode standIn(String path, String body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://localhost:8443" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"head\":{\"token\":\"" + token + "\"},\"body\":" + body + "}").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JSON.readTree(in).get("body");
        }
    }

    /** A file the stand-in serves by path. */
    public static byte[] standInFile(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8080" + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

}
