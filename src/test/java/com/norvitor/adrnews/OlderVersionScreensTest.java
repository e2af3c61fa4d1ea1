/*
 * Robolectric tests that build each activity with setup(), then pump the main looper via
 * AppTest.waitFor until a chosen view is shown, giving up after 20 seconds. Every test first calls
 * SignedIn.main. Besides the opening check, three tests drive list behaviour: a tap on the
 * favourites' no-result footer, a pull-down reload of the supplier list, and a pull-up at the end
 * of the hot list.
 */
package com.norvitor.adrnews;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.norvitor.adrnews.account.finreg.ChooseAlbum;
import com.norvitor.adrnews.account.finreg.ConsummatePersonalActivity;
import com.norvitor.adrnews.account.login.LoginActivity;
import com.norvitor.adrnews.account.password.FindPassword;
import com.norvitor.adrnews.account.password.UpdatePassword;
import com.norvitor.adrnews.account.personal.*;
import com.norvitor.adrnews.account.reg.RegisterActivity;
import com.norvitor.adrnews.banner.BannerActivity;
import com.norvitor.adrnews.base.ui.pull2refresh.PullToRefreshListView;
import com.norvitor.adrnews.cooperation.BrandPhotoView;
import com.norvitor.adrnews.cooperation.CooperationDetailActivity;
import com.norvitor.adrnews.cooperation.CooperationListActivity;
import com.norvitor.adrnews.expert.ExpertActivity;
import com.norvitor.adrnews.init.InitActivity;
import com.norvitor.adrnews.init.WelcomeActivity;
import com.norvitor.adrnews.main.AllLabelSearchActivity;
import com.norvitor.adrnews.main.ArticleSearchActivity;
import com.norvitor.adrnews.main.MainActivity;
import com.norvitor.adrnews.main.MainActivity2;
import com.norvitor.adrnews.main.NetworkProblemActivity;
import com.norvitor.adrnews.main.article.ArticleDetailActivity;
import com.norvitor.adrnews.main.article.ArticleListActivity;
import com.norvitor.adrnews.main.article.ArticleSearchResultActivity;
import com.norvitor.adrnews.main.article.ArticleShareActivity;
import com.norvitor.adrnews.main.article.data.ArticleListItemData;
import com.norvitor.adrnews.main.article.data.SeriesItemData;
import com.norvitor.adrnews.main.data.DrItemData;
import com.norvitor.adrnews.main.data.HotVideoItemData;
import com.norvitor.adrnews.microblog.*;
import com.norvitor.adrnews.offline.ActsActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.SignedIn;
import com.norvitor.adrnews.project.data.CooperationListItem;
import com.norvitor.adrnews.project.data.FindPasswordResponseData;
import com.norvitor.adrnews.project.data.LabelList;
import com.norvitor.adrnews.project.data.MicroblogItemData;
import com.norvitor.adrnews.store.StoreActivity;
import com.norvitor.adrnews.store.StoreNewActivity;
import com.norvitor.adrnews.store.StoreSearchActivity;
import com.norvitor.adrnews.store.StoreSearchResultActivity;
import com.norvitor.adrnews.topic.SubjectArticleListActivity;
import com.norvitor.adrnews.topic.TopicActivity;
import com.norvitor.adrnews.video.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;

import static com.norvitor.adrnews.AppTest.runFor;
import static com.norvitor.adrnews.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older version's screens (com.norvitor.adrnews.account ... video) that no screen of the current
 * version opens: each opens, signed in, with the intent its code expects, and shows its main view.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderVersionScreensTest {

    /**
     * setup() runs create, start, postCreate, resume and visible; the view must then exist and
     * pass isShown, which needs it and every ancestor visible and attached, so a layout that
     * inflates but hides the view fails the wait.
     */
    private static void open(Class<? extends Activity> screen, Intent intent, int mainView) throws Exception {
        Activity opened = Robolectric.buildActivity(screen, intent).setup().get();
        waitFor(screen.getSimpleName() + "'s main view", () -> {
            View main = opened.findViewById(mainView);
            return main != null && main.isShown();
        });
    }

    /**
     * A bare intent with no extras, for screens that read none.
     */
    private static void open(Class<? extends Activity> screen, int mainView) throws Exception {
        open(screen, new Intent(RuntimeEnvironment.getApplication(), screen), mainView);
    }

    /**
     * Serializable overload: putExtra stores the object, such as an empty data bean or a Long id.
     */
    private static Intent with(Class<?> screen, String key, Serializable value) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
    }

    /**
     * String overload, so a string goes in as a String extra.
     */
    private static Intent with(Class<?> screen, String key, String value) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
    }

    /**
     * All screens open in one test and in order; the first that times out fails the run, and the
     * screens after it are not reached.
     */
    @Test
    public void eachScreenOfTheOlderVersionOpensWithItsLayout() throws Exception {
        // Called before any screen opens, as in every test here.
        SignedIn.main();

        open(LoginActivity.class, R.id.username_et);
        open(RegisterActivity.class, R.id.phoneNum_et);
        open(FindPassword.class, R.id.phoneNum_et);
        // The password screen gets an empty FindPasswordResponseData under oRet.
        open(UpdatePassword.class, with(UpdatePassword.class, "oRet", new FindPasswordResponseData()), R.id.password_et);
        open(ConsummatePersonalActivity.class, R.id.show);
        open(ChooseAlbum.class, R.id.frameLayoutContent);
        open(PersonalMain.class, R.id.rl_1);
        open(Agreement.class, R.id.carousel_webview);
        open(UpdatePersonalCenter.class, R.id.photo);
        open(UpdatePersonalPassword.class, R.id.password_new);
        open(UpdatePhone.class, R.id.phoneNum_et);
        // Each personal-data editor gets its current value under personal_date; the picture
        // screens get local http image addresses.
        open(UpdateCity.class, with(UpdateCity.class, "personal_date", "1"), R.id.tv_province);
        open(UpdateGende.class, with(UpdateGende.class, "personal_date", "男"), R.id.man);
        open(HeadImageBing.class, with(HeadImageBing.class, "personal_date", "http://127.0.0.1/head.png"), R.id.big_head);
        open(DocutotImageBing.class, with(DocutotImageBing.class, "personal_date", "http://127.0.0.1/doctor.png"), R.id.image);
        // The eight one-field editors share a layout check: each gets a name under personal_date
        // and must show R.id.nickName.
        for (Class<? extends Activity> field : java.util.Arrays.<Class<? extends Activity>>asList(UpdateDepartment.class,
                UpdateDesc.class, UpdateHospital.class, UpdateTelet.class, UpdateNickName.class, UpdateName.class,
                UpdatePosition.class, UpdateTitle.class)) {
            open(field, with(field, "personal_date", "张三"), R.id.nickName);
        }

        // Start-up and main screens, opened with bare intents.
        open(InitActivity.class, R.id.touch_layout);
        open(WelcomeActivity.class, R.id.frameLayoutContent);
        open(MainActivity.class, R.id.drawer_layout);
        open(MainActivity2.class, R.id.article_listView);
        open(NetworkProblemActivity.class, R.id.frameLayoutContent);
        open(BannerActivity.class, R.id.textViewTitle);

        open(ArticleListActivity.class, R.id.article_listView);
        // One empty article object serves the detail and the share screens alike.
        ArticleListItemData article = new ArticleListItemData();
        open(ArticleDetailActivity.class, with(ArticleDetailActivity.class, "article", article), R.id.store);
        open(ArticleShareActivity.class, with(ArticleShareActivity.class, "article", article), R.id.weixin);
        open(ArticleSearchActivity.class, R.id.search_editText);
        // searchStr holds the query the result screen searches for.
        open(ArticleSearchResultActivity.class, with(ArticleSearchResultActivity.class, "searchStr", "注射"), R.id.search_list);
        open(AllLabelSearchActivity.class, R.id.labels_ll);
        // specialId is passed as a long.
        open(TopicActivity.class, with(TopicActivity.class, "specialId", 1L), R.id.subject_head);
        open(SubjectArticleListActivity.class, R.id.article_listView);

        open(MicroListActivity.class, R.id.micro_listView);
        open(MicroblogListActivity.class, R.id.micro_ll);
        MicroblogItemData microblog = new MicroblogItemData();
        // Label and image lists are set empty rather than left unset on the blog item.
        microblog.setLabelList(new ArrayList<>());
        microblog.setImageList(new ArrayList<>());
        open(MicrobllogDetailActivity.class, with(MicrobllogDetailActivity.class, "microblogItemData", microblog), R.id.list1);
        // images is a one-element String array, stored as a Serializable extra.
        open(MicroblogViewPagerActivity.class, with(MicroblogViewPagerActivity.class, "images", new String[]{"/a.png"}), R.id.frameLayoutContent);
        open(MicroblogSearchActivity.class, with(MicroblogSearchActivity.class, "labelList", new ArrayList<LabelList>()), R.id.hot_label);
        open(MicroblogLabelSearchActivity.class, R.id.search_editText);
        // path points at a file that is not there; the screen must still show its photo view.
        open(MicroblogPhotoActivity.class, with(MicroblogPhotoActivity.class, "path", "/nowhere.png"), R.id.photo);

        open(CooperationListActivity.class, R.id.cooperation_listView);
        CooperationListItem company = new CooperationListItem();
        // The supplier item carries only id 1 and goes under clid.
        company.setId(1);
        open(CooperationDetailActivity.class, with(CooperationDetailActivity.class, "clid", company), R.id.brand_list);
        open(BrandPhotoView.class, with(BrandPhotoView.class, "image", "http://127.0.0.1/brand.png"), R.id.photo);
        // the older version's Application sets up the image loader that its expert screen uses
        com.norvitor.adrnews.base.application.DrApplication.initImageLoader(RuntimeEnvironment.getApplication());
        open(ExpertActivity.class, with(ExpertActivity.class, "Data", new DrItemData()), R.id.viewPagerContent);
        // ACTURL is a long, and type an int added with a second putExtra.
        open(ActsActivity.class, with(ActsActivity.class, "ACTURL", 1L).putExtra("type", 1), R.id.webView);

        // Store screens; the result screen gets label id 1.
        open(StoreActivity.class, R.id.viewpager);
        open(StoreNewActivity.class, R.id.article_listView);
        open(StoreSearchActivity.class, R.id.search_editText);
        open(StoreSearchResultActivity.class, with(StoreSearchResultActivity.class, "labelId", 1L), R.id.article_listView);

        // Video screens; the detail screen takes an empty SeriesItemData and the share screen an
        // empty HotVideoItemData.
        open(VideoListActivity.class, R.id.listViewVideo);
        open(VideoTopicListActivity.class, R.id.listview1);
        open(VideoSearchActivity.class, R.id.search_editText);
        open(VideoDetailActivity.class, with(VideoDetailActivity.class, "Data", new SeriesItemData()), R.id.video_detail_rl);
        open(VideoShareActivity.class, with(VideoShareActivity.class, "input", new HotVideoItemData()), R.id.weixin);
        // The full-screen player gets a video path under PATH and a cover address under
        // Image_path, both on the local host.
        open(FullScreenVideoActivity.class, with(FullScreenVideoActivity.class, "PATH", "http://127.0.0.1/v.mp4")
                .putExtra("Image_path", "http://127.0.0.1/v.png"), R.id.video);

    }

    /**
     * Label id 999 on the result screen; the test expects no rows for it.
     */
    @Test
    public void aTapOnTheFavouritesNoResultFooterOpensNothing() throws Exception {
        SignedIn.main();
        Activity result = Robolectric.buildActivity(StoreSearchResultActivity.class,
                with(StoreSearchResultActivity.class, "labelId", 999L)).setup().get();
        ListView rows = ((PullToRefreshListView) result.findViewById(R.id.article_listView)).getRefreshableView();
        // No result rows: the adapter count equals headers plus footers only, with more than one
        // footer present, so the extra footer is the no-result one.
        waitFor("the no-result footer", () -> rows.getAdapter().getCount() == rows.getHeaderViewsCount() + rows.getFooterViewsCount()
                && rows.getFooterViewsCount() > 1);
        // Taps position getCount()-1, the last footer, with no view and id 0.
        rows.performItemClick(null, rows.getCount() - 1, 0);
        // The tap must start no activity.
        assertNull(shadowOf(result).getNextStartedActivity());
    }

    @Test
    public void aPullDownReloadsTheSupplierListOnceAndEnds() throws Exception {
        SignedIn.main();
        Activity suppliers = Robolectric.buildActivity(CooperationListActivity.class).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) suppliers.findViewById(R.id.cooperation_listView);
        ListView rows = pull.getRefreshableView();
        // Expected adapter total with two data rows: headers and footers count in it, so for
        // example one header and one footer give 4.
        int two = rows.getHeaderViewsCount() + rows.getFooterViewsCount() + 2;
        waitFor("the two suppliers", () -> rows.getAdapter().getCount() == two);
        // Triggers the reload programmatically.
        pull.setRefreshing();
        // The reload has ended once the pull view shows 下拉刷新 again, and a count still at two rows
        // shows the reload replaced the rows instead of adding to them.
        waitFor("the reload's end", () -> SignedIn.text(pull, "下拉刷新") != null && rows.getAdapter().getCount() == two);
    }

    @Test
    public void aPullUpAtTheEndOfTheHotListAsksAfterItsRowsAndEnds() throws Exception {
        SignedIn.main();
        // The image loader is set up before MainActivity is built, as for the expert screen.
        com.norvitor.adrnews.base.application.DrApplication.initImageLoader(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The hot tab's fragment, tagged tab0, is found only after the looper has run, so the test
        // waits for it.
        waitFor("the hot tab", () -> main.getSupportFragmentManager().findFragmentByTag("tab0") != null);
        PullToRefreshListView pull = (PullToRefreshListView) main.getSupportFragmentManager().findFragmentByTag("tab0").getView()
                .findViewById(R.id.article_listView);
        ListView rows = pull.getRefreshableView();
        waitFor("the shares", () -> rows.getAdapter().getCount() > 3);
        // all records the count after the first load, for comparison at the end.
        int all = rows.getAdapter().getCount();
        rows.setSelection(all - 2); // the last share, above the list's own footer
        // Half a second lets the selection settle before the gesture.
        runFor(500);
        long now = SystemClock.uptimeMillis();
        // A drag from y 400 up to y 0: DOWN, twenty MOVEs 20 px apart (380 down to 0), then UP,
        // all stamped with the same time, pulling up past the list's end.
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 380; y >= 0; y -= 20) {
            pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 0, 0));
        // Right after UP the pull view must show 正在加载..., the load-more state.
        assertNotNull(SignedIn.text(pull, "正在加载..."));
        // The load is over when that label is gone.
        waitFor("the pull's end", () -> SignedIn.text(pull, "正在加载...") == null);
        assertEquals(all, rows.getAdapter().getCount()); // the first load held every share: none comes twice
    }
}
