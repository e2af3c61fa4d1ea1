/*
 * Covers the micro video category, search, per-category list, detail and full list screens. After
 * logging in, each screen is opened directly from an intent through VideoSteps.open. The category
 * list is paged by a bottom pull and narrowed by the word the search screen returns as its result.
 * A comment and a reply posted on a detail are checked on screen and again by querying the
 * interactive list through ask. The full list is compared with the first page the video list
 * interface returns.
 */
package com.norvitor.adrnews.project.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivity;
import com.norvitor.adrnews.project.data.MicroVideoItemData;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.VideoSteps.ask;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.Mine.login;
import static com.norvitor.adrnews.project.activity.VideoSteps.open;
import static com.norvitor.adrnews.project.activity.VideoSteps.pull;
import static com.norvitor.adrnews.project.activity.VideoSteps.tapRow;
import static com.norvitor.adrnews.project.activity.VideoSteps.text;
import static com.norvitor.adrnews.project.activity.VideoSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 2.0 micro video screens. No screen of the current version opens MicroVideoClassifyActivity or
 * MicroVideoListActivity_2_0 (the e-channel screens took their place), so the tests open them
 * after logging in, with the intents nothing extra.
 */
@RunWith(RobolectricTestRunner.class)
public class MicroVideoTest {

    @Test
    public void categoriesSearchVideosAndADetailThatTakesRepliesAndRepliesToThem() throws Exception {
        // The login gives back the main activity, which serves as the Context for the intents and
        // for every ask call.
        MainActivity main = login("13800138000", "abc12345");
        final MicroVideoClassifyActivity categories = open(new Intent(main, MicroVideoClassifyActivity.class));
        final ListView rows = (ListView) categories.findViewById(R.id.cooperationList);
        // The first page holds ten categories, and the bottom pull below raises the count to 12.
        waitFor("the first page", () -> rows.getAdapter().getCount() == 10);
        pull((SwipyRefreshLayout) categories.findViewById(R.id.mSwipyRefreshLayout), SwipyRefreshLayoutDirection.BOTTOM);
        waitFor("the second page", () -> rows.getAdapter().getCount() == 12);

        categories.findViewById(R.id.go_search).performClick();
        // The search request is kept so its result can be returned to the category screen.
        Intent asked = nextStarted(categories);
        MicroVideoSearchActivity search = open(asked);
        search.findViewById(R.id.searchButton).performClick();
        // An empty search is refused with a toast and the search screen stays open.
        assertEquals("请输入搜索内容", toast());
        assertFalse(search.isFinishing());
        ((EditText) search.findViewById(R.id.search_editText)).setText("玻尿酸");
        search.findViewById(R.id.searchButton).performClick();
        // A search with text finishes with RESULT_OK, and its result intent carries the word back.
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // Robolectric does not return results by itself, so the search result is delivered to the
        // category screen with the request intent that started it.
        shadowOf(categories).receiveResult(asked, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        // The word narrows the list to a single category.
        waitFor("the category holding the word", () -> rows.getAdapter().getCount() == 1);

        // getView builds a fresh row view for position 0, which is enough for performItemClick to
        // run the list's item click handler.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        MicroVideoListByClassifyActivity videos = open(nextStarted(categories));
        // Opens the second video row, at index 1.
        tapRow((RecyclerView) videos.findViewById(R.id.recycler), 1);
        Intent opened = nextStarted(videos);
        // The video id is read from the Serializable "Data" extra of the intent, so the replies
        // can be queried for the same video.
        final long id = ((MicroVideoItemData) opened.getSerializableExtra("Data")).getVideoId();
        final MicroVideoDetailActivity_2_0 detail = open(opened);
        waitFor("the video", () -> !text(detail, R.id.name).isEmpty());

        // The number of comments before posting gives the count the screen should show afterwards.
        final int before = replies(main, id).size();
        detail.findViewById(R.id.rl_comment).performClick();
        ((EditText) detail.findViewById(R.id.replyEditText)).setText("讲得很细致");
        detail.findViewById(R.id.replySend).performClick();
        // The count label must read the previous count plus one followed by "条评论", for example 4
        // before gives "5条评论".
        waitFor("the comment", () -> text(detail, R.id.replyNum).equals((before + 1) + "条评论"));
        // The interface lists the newest comment first, so index 0 is the one just posted.
        assertEquals("讲得很细致", replies(main, id).get(0).path("interactivecontent").asText());
        final ListView comments = (ListView) detail.findViewById(R.id.comment_list);
        // The reply button on the first comment row opens the floor reply box.
        comments.getAdapter().getView(0, null, comments).findViewById(R.id.reply).performClick();
        ((EditText) detail.findViewById(R.id.replyFloorEditText)).setText("谢谢");
        detail.findViewById(R.id.replyFloorSend).performClick();
        // The floor reply box is hidden once the reply is sent.
        waitFor("the reply", () -> detail.findViewById(R.id.replyFloorLayout).getVisibility() == View.GONE);
        // The reply sits under the comment's replyInteractiveList, not as a comment of its own.
        assertEquals("谢谢", replies(main, id).get(0).path("replyInteractiveList").get(0).path("interactivecontent").asText());
    }

    @Test
    public void allMicroVideosListNewestFirst() throws Exception {
        MainActivity main = login("13800138000", "abc12345");
        MicroVideoListActivity_2_0 all = open(new Intent(main, MicroVideoListActivity_2_0.class));
        final RecyclerView rows = (RecyclerView) all.findViewById(R.id.recycler);
        // Asks the interface for the first ten videos so the expected count and order come from
        // the same data the screen loads.
        JsonNode newest = ask(main, "/interface/video/getWebVideoList.do", "{\"startIdx\":0,\"pageSize\":10}").path("list");
        // The screen must show exactly as many rows as that page holds.
        waitFor("the videos", () -> rows.getAdapter().getItemCount() == newest.size());
        tapRow(rows, 0);
        // The first row opens the first video of that page.
        assertEquals(newest.get(0).path("videoId").asLong(),
                (long) ((MicroVideoItemData) nextStarted(all).getSerializableExtra("Data")).getVideoId());
    }

    /**
     * Fetches a video's comment list from the interactive list endpoint with knowledgetype "3" and
     * the video id, starting at index 0; the caller reads the path("list") array.
     */
    private static JsonNode replies(MainActivity app, long id) throws Exception {
        return ask(app, "/interface/common/getInteractiveList.do",
                "{\"knowledgetype\":\"3\",\"knowledgeid\":" + id + ",\"startIdx\":0,\"pageSize\":0}").path("list");
    }
}
