/*
 * Opens each version 2.0 screen and asserts that a chosen main view of it is shown. A screen is
 * either built directly with a hand-made intent, or reached by clicking through from another
 * screen and building it from the intent that click started. Because built activities start
 * nothing themselves, next takes the last started intent, checks its target class, and builds that
 * screen. Screens whose content loads later are awaited before their rows or buttons are used. The
 * points balance is also compared with the score endpoint.
 */
package com.norvitor.adrnews.project.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.net.TokenHelper;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.Mine;
import com.norvitor.adrnews.project.activity.ibeauty3_0.SignedIn;
import com.norvitor.adrnews.project.data.CooperationListItem;
import com.norvitor.adrnews.project.data.LabelList;
import com.norvitor.adrnews.project.data.UserThirdInfo;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.MicroblogTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The 2.0 screens that no screen of the current version opens: each opens, with the intent its
 * code expects (the one its 2.0 caller builds, where it has one), and shows its main view.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionScreensTest {

    /**
     * Builds and sets up the activity from the intent, then asserts that the view with that id
     * exists and is shown. A failure message names the screen's simple class name. The activity is
     * returned so the caller can drive it further.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent, int mainView) {
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        View main = opened.findViewById(mainView);
        assertTrue(screen.getSimpleName() + " shows its main view", main != null && main.isShown());
        return opened;
    }

    /**
     * Variant for screens opened without extras, using a plain explicit intent to the class in the
     * test application.
     */
    private static <T extends Activity> T open(Class<T> screen, int mainView) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen), mainView);
    }

    /** Opens the screen that from started next, which must be screen. */
    private static <T extends Activity> T next(Activity from, Class<T> screen, int mainView) throws Exception {
        // Checking the class name catches a click that started a different screen before the wrong
        // screen is built.
        Intent intent = nextStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent, mainView);
    }

    /**
     * Builds an explicit intent to the screen with one Serializable extra. Callers chain further
     * putExtra calls on the returned intent.
     */
    private static Intent with(Class<?> screen, String key, Serializable value) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
    }

    @Test
    public void eachScreenOfVersion2OpensWithItsLayout() throws Exception {
        // Signs in before any screen is opened. The returned activity is not used here.
        SignedIn.main();

        PersonalMain_2_0 mine = open(PersonalMain_2_0.class, R.id.rl_1);
        mine.findViewById(R.id.rl_1).performClick();
        PersonalCenter_2_0 center = next(mine, PersonalCenter_2_0.class, R.id.rl_head_main);
        center.findViewById(R.id.head_image).performClick();
        next(center, HeadImageBing.class, R.id.big_head);
        mine.findViewById(R.id.mymicriblog).performClick();
        next(mine, MyMicroblogActivity_2_0.class, R.id.personal_listview);
        mine.findViewById(R.id.mypoints).performClick();
        final MyPointsActivity_2_0 points = next(mine, MyPointsActivity_2_0.class, R.id.tv_succeded);
        // The balance the points screen should show is read from the score endpoint, using the
        // saved token and an empty request body.
        final String balance = Mine.call("/interface/user/getUserScore.do", TokenHelper.getToken(RuntimeEnvironment.getApplication()),
                new ObjectMapper().createObjectNode()).path("scorenum").asText();
        waitFor("the balance " + balance, () -> balance.equals(Mine.text(points, R.id.points_nu)));
        mine.findViewById(R.id.collection).performClick();
        StoreActivity_2_0 store = next(mine, StoreActivity_2_0.class, R.id.article_listView);
        store.findViewById(R.id.storeSearch).performClick();
        SearchActivity_2_0 search = next(store, SearchActivity_2_0.class, R.id.search_editText);
        ((EditText) search.findViewById(R.id.search_editText)).setText("注射");
        // Clicking the first leaf view of the search results is expected to open the store search
        // result screen.
        label(search).performClick();
        next(search, StoreSearchResultActivity_2_0.class, R.id.storeListView);

        MicroblogListActivity_2_0 microblogs = open(MicroblogListActivity_2_0.class, R.id.viewpager);
        // The first tab's fragment is obtained through the pager adapter's instantiateItem, so its
        // string list can be polled until the case discussions load.
        final TabFragment all = (TabFragment) ((ViewPager) microblogs.findViewById(R.id.viewpager)).getAdapter().instantiateItem(
                (ViewGroup) microblogs.findViewById(R.id.viewpager), 0);
        waitFor("the case discussions", () -> !all.getStrList().isEmpty());
        microblogs.findViewById(R.id.re_news).performClick();
        next(microblogs, MicroblogMyNewsActivity_2_0.class, R.id.listview);
        microblogs.findViewById(R.id.search_ll).performClick();
        search = next(microblogs, SearchActivity_2_0.class, R.id.search_editText);
        ((EditText) search.findViewById(R.id.search_editText)).setText("激光");
        label(search).performClick();
        MicroblogSearchResult_2_0 found = next(search, MicroblogSearchResult_2_0.class, R.id.microblog_list);
        final RecyclerView rows = (RecyclerView) found.findViewById(R.id.microblog_list);
        // The test waits until the label search returns rows, then clicks the first row to start
        // its detail screen.
        waitFor("the label's case discussions", () -> rows.getAdapter().getItemCount() > 0);
        row(rows, 0).performClick();
        Intent detail = nextStarted(found);
        MicroblogDetailActivity_2_0 post = open(MicroblogDetailActivity_2_0.class, detail, R.id.replyLinearListView);
        // The test waits for the go-see layout to become enabled before clicking it to open the
        // author's screen.
        waitFor("the post", () -> post.findViewById(R.id.goSeeLayout).isEnabled());
        post.findViewById(R.id.goSeeLayout).performClick();
        next(post, OthersDetailActivity_2_0.class, R.id.personal_listview);
        // The labels screen receives an empty label list under the labelList extra.
        open(MicroblogAddLabels_2_0.class, with(MicroblogAddLabels_2_0.class, "labelList", new ArrayList<LabelList>()), R.id.search_editText);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 30 PNG is written to the app cache, so the photo screen gets a real file at
            // the path passed to it.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        open(MicroblogPhotoActivity.class, with(MicroblogPhotoActivity.class, "path", photo.getPath()), R.id.photo);

        open(ArticleListActivity_2_0.class, R.id.article_list);
        open(VideoListActivity_2_0_old.class, R.id.gridViewVideo);
        open(ActsActivity_2_0.class, with(ActsActivity_2_0.class, "ACTURL", 1L).putExtra("type", 1), R.id.webView);
        HallListActivity_2_0 halls = open(HallListActivity_2_0.class, R.id.hallList);
        final ListView hallList = (ListView) halls.findViewById(R.id.hallList);
        waitFor("the halls", () -> hallList.getAdapter().getCount() > 0);
        // performItemClick with a null view selects position 0, the first hall, and the hall
        // detail screen is expected next.
        hallList.performItemClick(null, 0, 0);
        next(halls, HallDetailActivity_2_0.class, R.id.web_view);
        // A company item with only its id set to 1 is passed under clid to both cooperation detail
        // screens.
        CooperationListItem company = new CooperationListItem();
        company.setId(1);
        open(CooperationDetailActivity_2_0.class, with(CooperationDetailActivity_2_0.class, "clid", company), R.id.brand_list);
        CooperationNewDetailActivity_2_0 cooperation = open(CooperationNewDetailActivity_2_0.class,
                with(CooperationNewDetailActivity_2_0.class, "clid", company), R.id.title);
        // The product entry is awaited until its view exists, and clicking it must open the
        // product screen.
        waitFor("the products", () -> cooperation.findViewById(R.id.rl_on) != null);
        cooperation.findViewById(R.id.rl_on).performClick();
        next(cooperation, CooperationProductActivity_2_0.class, R.id.desc);

        LoginActivity_2_0 login = open(LoginActivity_2_0.class, R.id.login_btn);
        login.findViewById(R.id.go_register).performClick();
        next(login, RegisterActivity_2_0.class, R.id.register_btn);
        // The third-party user of type 1, with a note and a name, is passed under thirdData to
        // both binding screens. The register-and-bind screen also gets a phone number.
        UserThirdInfo third = new UserThirdInfo();
        third.setType("1");
        third.setUserNote("oWx2Tourist01");
        third.setUserName("微信用户");
        open(RegisterAndBundlingUserActivity_2_0.class, with(RegisterAndBundlingUserActivity_2_0.class, "thirdData", third)
                .putExtra("phoneNum", "13600136040"), R.id.password_et_again);
        open(BundlingPhonenumActivity_2_0.class, with(BundlingPhonenumActivity_2_0.class, "thirdData", third), R.id.phoneNum_et);
        // the tourist skips binding on the current version's screen (the 2.0 one signs in with another tourist password)
        BundlingPhonenumActivity bind = open(BundlingPhonenumActivity.class, with(BundlingPhonenumActivity.class, "thirdData", third), R.id.phoneNum_et);
        // On the current bind screen, the right button is expected to skip binding and start
        // MainActivity.
        bind.findViewById(R.id.right_btn).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(bind).getComponent().getClassName());
        TouristPersonalMain_2_0 tourist = open(TouristPersonalMain_2_0.class, R.id.bundling);
        // The tourist screen's number field must show the text for a third-party sign-in.
        assertEquals("来自微信帐号登录", ((TextView) tourist.findViewById(R.id.number)).getText().toString());
    }

    /** The first label the search offers for what was typed. */
    private static View label(SearchActivity_2_0 search) {
        ViewGroup found = (ViewGroup) search.findViewById(R.id.searchResult);
        View label = found.getChildAt(0);
        // Result rows may nest layouts, so the loop follows first children until it reaches a view
        // that is not a group. If the results are empty, getChildAt returns null, the loop never
        // runs, and the caller's click throws.
        while (label instanceof ViewGroup) {
            label = ((ViewGroup) label).getChildAt(0);
        }
        return label;
    }
}
