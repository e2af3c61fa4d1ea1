/*
 * Drives the doctor's article screens under Robolectric. Each test logs in, reaches the physician
 * tab, builds UploadArticleActivity, PhyArticleDetailActivity or UpdateArticleActivity from the
 * intent the app fired, and checks both the views and the article list that notes() reads through
 * standIn. Before the tab's list is checked again, returnResult is called with the launcher, the
 * launching intent and the finished screen. The articles of user 1 on the server are state that
 * all tests share, so the @After method deletes any article whose title is in ADDED.
 * MediaStoreProvider gives the edit screen a media store to write the article's pictures into.
 */
package com.norvitor.adrnews.project.activity.ibeauty4_0;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.net.TokenHelper;
import com.norvitor.adrnews.project.activity.ibeauty3_0.FragmentHomePhysician;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivity;

import org.codehaus.jackson.JsonNode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.runFor;
import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.PhysicianTabTest.fromBubble;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.PhysicianTabTest.logIn;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.PhysicianTabTest.physicianTab;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.PhysicianTabTest.pick;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.PhysicianTabTest.png;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.PhysicianTabTest.returnResult;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.PhysicianTabTest.row;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.PhysicianTabTest.rows;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.PhysicianTabTest.standIn;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.PhysicianTabTest.standInFile;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.PhysicianTabTest.text;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.PhysicianTabTest.token;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The doctor's own articles: upload with pictures, the notice to the fans, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class PhyArticleTest {
    /**
     * Every title a test here can create: the upload test's title, the seeded title and its edited
     * form. The cleanup matches titles exactly, so a new test title must be added here or its
     * article stays on the server and shifts later counts.
     */
    private static final List<String> ADDED = Arrays.asList("点阵激光术后一月", "光子嫩肤复诊", "光子嫩肤二次复诊");

    /**
     * Sends an article with a cover and two pictures, then checks the stored title and each stored
     * file byte for byte. It then answers yes to the notice and waits until every fan's last chat
     * record is the update message.
     */
    @Test
    public void uploadedArticleWithPicturesIsStoredListedAndAnnouncedToTheFans() throws Exception {
        MainActivity main = logIn();
        final FragmentHomePhysician tab = physicianTab(main);
        // The intent is kept because returnResult needs it later to bring the upload's result back
        // to main.
        Intent started = fromBubble(main, R.id.toAritle);
        UploadArticleActivity upload = Robolectric.buildActivity(UploadArticleActivity.class, started).setup().get();
        ((EditText) upload.findViewById(R.id.title)).setText("点阵激光术后一月");
        ((EditText) upload.findViewById(R.id.content)).setText("凹陷明显变浅，继续第二次治疗。");
        // The colours differ so that each file's bytes differ, which lets the byte comparisons
        // tell the cover, the first picture and the second picture apart.
        File cover = png("cover", Color.RED);
        upload.findViewById(R.id.addCover).performClick();
        pick(upload, cover);
        File first = png("first", Color.GREEN);
        File second = png("second", Color.BLUE);
        ViewGroup grid = (ViewGroup) upload.findViewById(R.id.image_table_r1);
        // Child 0 of the first row is the empty add tile. After two files are picked, children 0
        // and 1 hold the pictures and the add tile moves to child 2, as the next two asserts
        // expect.
        grid.getChildAt(0).findViewById(R.id.image).performClick();
        pick(upload, first, second);
        assertEquals(View.VISIBLE, grid.getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(2).getVisibility()); // the add tile after the two pictures

        upload.findViewById(R.id.right_btn).performClick();
        // The screen finishing itself is what marks the send as ended. Reading notes() before that
        // could miss the article.
        waitFor("the article sent", upload::isFinishing);
        // The test expects the newest article first in the list, so the one just sent is at index
        // 0.
        JsonNode note = notes().get(0);
        assertEquals("点阵激光术后一月", note.get("title").asText());
        // coverImage is stored as a name under /common-file/upload/notes/. The file fetched there
        // must equal the red cover exactly.
        assertArrayEquals(Files.readAllBytes(cover.toPath()), standInFile("/common-file/upload/notes/" + note.get("coverImage").asText()));
        assertEquals(2, note.get("imageList").size());
        // imageList keeps the order of picking. Entry 1 must hold the blue second file, not the
        // green first one.
        assertArrayEquals(Files.readAllBytes(second.toPath()),
                standInFile("/common-file/upload/notes/" + note.get("imageList").get(1).get("image").asText()));

        returnResult(main, started, upload);
        waitFor("the new article on top", () -> text(row(rows(tab, 0), 0), R.id.article_title).equals("点阵激光术后一月"));
        // After the upload's result reaches the tab, it asks whether to notify the fans. The
        // negative button is the yes answer here, so swapping the dialog's buttons would send no
        // notice and the wait below would time out.
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // "是"
        final JsonNode fans = standIn("/interface/wx/friendList.do", "{\"doctorId\":1}", TokenHelper.getToken(main)).get("list");
        // The notice counts as delivered only when every fan's last chat record ends with the
        // update text. An empty record list returns false and keeps the wait going, while an empty
        // fan list passes at once.
        waitFor("the notice to every fan", () -> {
            for (JsonNode fan : fans) {
                JsonNode records = standIn("/interface/wx/chatRecordList.do",
                        "{\"doctorId\":\"1\",\"openid\":\"" + fan.get("openid").asText() + "\"}").get("list");
                if (records.size() == 0 || !records.get(records.size() - 1).get("content").asText().endsWith("医生的个人主页更新了新内容")) {
                    return false;
                }
            }
            return true;
        });
    }

    /**
     * Checks the title first and the content second. A content of a single space gets the
     * missing-content toast, so blank text counts as no text.
     */
    @Test
    public void anArticleWithoutTitleOrTextIsRefused() throws Exception {
        MainActivity main = logIn();
        physicianTab(main);
        // The count before, compared at the end, proves that neither refused click stored an
        // article.
        int before = notes().size();
        UploadArticleActivity upload = Robolectric.buildActivity(UploadArticleActivity.class, fromBubble(main, R.id.toAritle)).setup().get();
        ((EditText) upload.findViewById(R.id.content)).setText("只有正文");
        upload.findViewById(R.id.right_btn).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) upload.findViewById(R.id.title)).setText("只有标题");
        ((EditText) upload.findViewById(R.id.content)).setText(" ");
        upload.findViewById(R.id.right_btn).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // A second of running gives any late send time to happen before the checks that the screen
        // stayed open and the list did not grow.
        runFor(1000);
        assertFalse(upload.isFinishing());
        assertEquals(before, notes().size());
    }

    /**
     * The grid rows hold four tiles each. Seven pictures fill row 0 and the first three tiles of
     * row 1, which puts the add tile at row 1 child 3. Picking three more takes only two: the
     * eighth lands at row 1 child 3 and the ninth at row 2 child 0. Row 2 child 1 then becomes the
     * delete toggle, and child 2 is hidden.
     */
    @Test
    public void atMostNinePicturesThenTheLastTileOnlyTogglesDeleting() throws Exception {
        MainActivity main = logIn();
        physicianTab(main);
        UploadArticleActivity upload = Robolectric.buildActivity(UploadArticleActivity.class, fromBubble(main, R.id.toAritle)).setup().get();
        ViewGroup[] rows = {(ViewGroup) upload.findViewById(R.id.image_table_r1), (ViewGroup) upload.findViewById(R.id.image_table_r2),
                (ViewGroup) upload.findViewById(R.id.image_table_r3)};
        File[] seven = new File[7];
        for (int i = 0; i < 7; i++) {
            // The red channel goes 0, 30 … 180 for i = 0 … 6. That stays inside 0–255 and makes
            // every file different.
            seven[i] = png("picture" + i, Color.rgb(30 * i, 0, 0));
        }
        rows[0].getChildAt(0).findViewById(R.id.image).performClick();
        pick(upload, seven);
        rows[1].getChildAt(3).findViewById(R.id.image).performClick(); // the add tile after seven
        pick(upload, png("eighth", Color.CYAN), png("ninth", Color.MAGENTA), png("tenth", Color.YELLOW)); // two more may be chosen
        assertEquals(View.VISIBLE, rows[2].getChildAt(0).getVisibility()); // the ninth picture
        assertEquals(View.VISIBLE, rows[2].getChildAt(1).getVisibility());
        assertEquals(View.GONE, rows[2].getChildAt(2).getVisibility());

        // With nine pictures the last tile opens no picker; it only shows the delete badge on each
        // picture.
        rows[2].getChildAt(1).findViewById(R.id.image).performClick(); // no picker: the delete badges show
        assertEquals(View.VISIBLE, rows[0].getChildAt(0).findViewById(R.id.image_del).getVisibility());
        // Deleting the first picture leaves eight, which fill rows 0 and 1 exactly. The add tile
        // therefore comes back at row 2 child 0, and tapping it must again start an
        // ACTION_GET_CONTENT picker.
        rows[0].getChildAt(0).findViewById(R.id.image_del).performClick(); // eight left
        rows[2].getChildAt(0).findViewById(R.id.image).performClick(); // the add tile again
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(upload).getNextStartedActivityForResult().intent.getAction());
    }

    /**
     * Seeds an article straight through doNotesAdd.do, then edits its title through the detail and
     * edit screens and deletes it. After each step it checks both the tab's list and the server's
     * list.
     */
    @Test
    public void articleDetailEditsAndDeletesTheArticleAndTheListFollows() throws Exception {
        // The image field joins the two picture paths with ';'. This gives the detail screen its
        // two pictures and the edit grid its two filled tiles.
        standIn("/interface/doctor/doNotesAdd.do", "{\"userId\":1,\"title\":\"光子嫩肤复诊\",\"content\":\"泛红减轻。\","
                + "\"coverImage\":\"/content/notes/1.png\",\"image\":\"/content/notes/2.png;/content/notes/3.png\"}", token());
        MainActivity main = logIn();
        final FragmentHomePhysician tab = physicianTab(main);
        final int count = notes().size();
        // Waiting until the adapter shows as many rows as the server has makes row indices line up
        // with notes() before open() taps a row.
        waitFor("the articles", () -> rows(tab, 0).getAdapter().getItemCount() == count);
        Intent opened = open(main, tab, "光子嫩肤复诊");
        PhyArticleDetailActivity detail = Robolectric.buildActivity(PhyArticleDetailActivity.class, opened).setup().get();
        assertEquals("光子嫩肤复诊", text(detail.getWindow().getDecorView(), R.id.title));
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.container)).getChildCount());

        // Must be registered before the edit screen starts, since that screen writes the article's
        // pictures into the media store and uploads them again from the files the provider names.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        detail.findViewById(R.id.update).performClick();
        Intent edited = nextStarted(detail);
        final UpdateArticleActivity edit = Robolectric.buildActivity(UpdateArticleActivity.class, edited).setup().get();
        final ViewGroup grid = (ViewGroup) edit.findViewById(R.id.image_table_r1);
        // The edit screen loads the pictures in the background. Saving before its progress dialog
        // hides and both picture tiles show could send the article without them.
        waitFor("the article's pictures loaded", () -> !edit.progress.isShowing()
                && grid.getChildAt(1).getVisibility() == View.VISIBLE && grid.getChildAt(2).getVisibility() == View.VISIBLE);
        ((EditText) edit.findViewById(R.id.title)).setText("光子嫩肤二次复诊");
        edit.findViewById(R.id.right_btn).performClick();
        waitFor("the change sent", edit::isFinishing);
        // Results go back one level at a time: first from the edit screen to the detail screen,
        // then from the detail screen to main. Reversing the order would skip the detail screen's
        // handling of the edit.
        returnResult(detail, edited, edit);
        returnResult(main, opened, detail);
        waitFor("the changed article on top", () -> text(row(rows(tab, 0), 0), R.id.article_title).equals("光子嫩肤二次复诊"));
        JsonNode note = notes().get(0);
        assertEquals("光子嫩肤二次复诊", note.get("title").asText());
        // The article still has its two pictures and a cover after the edit, so the pictures and
        // cover that went through the media store were sent again.
        assertEquals(2, note.get("imageList").size());
        assertFalse(note.get("coverImage").asText().isEmpty());

        opened = open(main, tab, "光子嫩肤二次复诊");
        detail = Robolectric.buildActivity(PhyArticleDetailActivity.class, opened).setup().get();
        detail.findViewById(R.id.right_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // "是"
        waitFor("the article deleted", detail::isFinishing);
        returnResult(main, opened, detail);
        // The tab's list and the server's list must each have dropped by exactly one: the seeded
        // article, now under its edited title.
        assertEquals(count - 1, rows(tab, 0).getAdapter().getItemCount());
        assertEquals(count - 1, notes().size());
        for (JsonNode n : notes()) {
            assertFalse(n.get("title").asText().equals("光子嫩肤二次复诊"));
        }
    }

    /** Takes away what a test left in the stand-in (an article it added and did not delete). */
    @After
    public void removeTheTestsArticles() throws Exception {
        // The token is fetched once and used for every delete in the loop.
        String token = token();
        for (JsonNode n : notes()) {
            if (ADDED.contains(n.get("title").asText())) {
                // notesId is read as a long and put into the JSON body unquoted.
                standIn("/interface/doctor/doNotesDelete.do", "{\"notesId\":" + n.get("notesId").asLong() + "}", token);
            }
        }
    }

    /**
     * The device's media store, which Robolectric has not: the edit screen puts the article's
     * pictures into it and uploads them again from the files it names.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Insertion order is the id: the file at index i is the item with id i + 1. The list lives
         * only as long as this provider instance.
         */
        private final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Files are named media0.jpg, media1.jpg … in the cache directory, after the count
            // before this insert.
            final File file = new File(getContext().getCacheDir(), "media" + files.size() + ".jpg");
            files.add(file);
            // The id is the size after adding, so the first insert gets id 1 and the second gets
            // id 2.
            Uri item = ContentUris.withAppendedId(uri, files.size());
            // Makes an openOutputStream on this item's uri write into the file, so query() can
            // later hand out a path that holds the written picture.
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(item, () -> {
                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    // The supplier cannot throw a checked exception, so a missing directory
                    // surfaces as an IllegalStateException.
                    throw new IllegalStateException(e);
                }
            });
            return item;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // Maps the uri's id back to its file. For example, id 2 gives files.get(1), which is
            // media1.jpg. An id that was never inserted throws IndexOutOfBoundsException.
            cursor.addRow(new Object[]{files.get((int) ContentUris.parseId(uri) - 1).getAbsolutePath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every item is reported as a JPEG, whatever was written into it.
            return "image/jpeg";
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports one row updated without changing anything.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Reports nothing deleted and keeps the files, so paths handed out earlier stay
            // readable.
            return 0;
        }
    }

    /**
     * Reads user 1's articles without a token. The tests take this list's order to be the tab's
     * row order.
     */
    private static JsonNode notes() throws Exception {
        return standIn("/interface/doctor/getNotesList.do", "{\"userId\":1}").get("list");
    }

    /** Taps the article of this title in the tab's list; returns the detail screen it starts. */
    private static Intent open(MainActivity main, FragmentHomePhysician tab, String title) throws Exception {
        // Tapping row i assumes the tab lists articles in the same order as notes(). No match
        // throws an AssertionError naming the title.
        JsonNode notes = notes();
        for (int i = 0; i < notes.size(); i++) {
            if (notes.get(i).get("title").asText().equals(title)) {
                row(rows(tab, 0), i).performClick();
                return nextStarted(main);
            }
        }
        throw new AssertionError("no article " + title);
    }
}
