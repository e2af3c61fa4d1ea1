/*
 * Drives the supplier screens reached from the home page: the supplier list, the first supplier's
 * detail and its tabs, its videos, articles, products and full-size photos. The supplier helper
 * performs the navigation both tests share. Each screen is built by hand from the intent the
 * previous screen started, since Robolectric does not launch activities on its own. The tab helper
 * selects a tab and lets the pager settle. assertPhoto and bitmap compare the picture in the image
 * viewer with the colour that stubs/server/content.json lists for that path.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.design.widget.TabLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.norvitor.adrnews.R;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.runFor;
import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.SignedIn.tap;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.SignedIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Suppliers from the home page: list, detail with its four tabs, their videos and articles; products; photos. */
@RunWith(RobolectricTestRunner.class)
public class CooperationTest {

    /** Home page, suppliers, the first seeded supplier's detail once loaded. */
    private static CooperationDetailActivity supplier() throws Exception {
        // Signs in, then clicks the cooperation entry; the list screen is built from the intent
        // that click started.
        MainActivity main = SignedIn.main();
        main.findViewById(R.id.cooper_layout).performClick();
        Activity list = Robolectric.buildActivity(CooperationListActivity.class, nextStarted(main)).setup().get();
        // Waits for exactly two suppliers; runFor(200) then gives the rows time to settle before
        // tap searches them by text.
        waitFor("the suppliers", () -> ((ListView) list.findViewById(R.id.cooperationList)).getCount() == 2);
        runFor(200);
        tap(list.findViewById(R.id.cooperationList), "华美医疗器械有限公司");
        CooperationDetailActivity detail = Robolectric.buildActivity(CooperationDetailActivity.class, nextStarted(list)).setup().get();
        // The detail is returned only after the first tab's text appears in the pager, so callers
        // can switch tabs without waiting for the load themselves.
        waitFor("the company tab", () -> text(detail.findViewById(R.id.vp_view), "专注光电美容设备研发与生产。") != null);
        return detail;
    }

    /**
     * Selecting a tab only requests the page change; the 300 ms run lets the pager show the chosen
     * page before callers search it for a row's text.
     */
    private static void tab(Activity screen, int index) throws InterruptedException {
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(index).select();
        runFor(300);
    }

    @Test
    public void supplierDetailShowsItsFourTabsAndOpensItsVideosAndArticles() throws Exception {
        CooperationDetailActivity detail = supplier();
        TabLayout tabs = (TabLayout) detail.findViewById(R.id.tab_layout);
        // The fourth tab, at index 3, is the one that lists the articles opened further down.
        assertEquals(4, tabs.getTabCount());
        assertEquals("相关文献", tabs.getTabAt(3).getText().toString());

        tab(detail, 1);
        assertNotNull(text(detail.findViewById(R.id.vp_view), "射频紧致仪"));
        tab(detail, 2);
        tap(detail.findViewById(R.id.vp_view), "皮秒设备操作培训");
        // The video screen is built from the intent that the tap in tab 2 started, so the tap must
        // follow tab(detail, 2).
        Activity video = Robolectric.buildActivity(CooperationRelevantActivity.class, nextStarted(detail)).setup().get();
        assertEquals("参数设置与安全操作。", ((TextView) video.findViewById(R.id.desc)).getText().toString());
        video.findViewById(R.id.rl_share).performClick();
        // Sharing finishes asynchronously, so the success toast is polled instead of being read
        // once.
        waitFor("the share's end", () -> "亲，恭喜您分享成功！".equals(ShadowToast.getTextOfLatestToast()));

        tab(detail, 3);
        tap(detail.findViewById(R.id.vp_view), "新一代皮秒设备的技术特点");
        Activity article = Robolectric.buildActivity(CooperArticleActivity.class, nextStarted(detail)).setup().get();
        final android.webkit.WebView web = (android.webkit.WebView) article.findViewById(R.id.web_view);
        // The article body reaches the WebView through loadDataWithBaseURL. The shadow records the
        // last such call, so a non-null value means the page has been loaded.
        waitFor("the article's text", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("脉宽更短，光热损伤更小。"));
    }

    /**
     * Native graphics mode gives decoded bitmaps real pixel values, which assertPhoto reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void productShowsItsTabsAndItsPhotoOpensFullSize() throws Exception {
        CooperationDetailActivity detail = supplier();
        detail.findViewById(R.id.cooper_image).performClick();
        Intent companyPhoto = nextStarted(detail);
        // The company picture opens the single-image viewer; the intent's class is checked before
        // the intent is used to build the viewer.
        assertEquals(ShowSingleImageActivity.class.getName(), companyPhoto.getComponent().getClassName());
        assertPhoto(companyPhoto, "/content/cooperation/1.png");

        tab(detail, 1);
        tap(detail.findViewById(R.id.vp_view), "皮秒激光治疗仪");
        CooperaProductDetail product = Robolectric.buildActivity(CooperaProductDetail.class, nextStarted(detail)).setup().get();
        waitFor("the product", () -> text(product.findViewById(R.id.vp_view), "755nm皮秒激光，用于色素性疾病治疗。") != null);
        tab(product, 1);
        tap(product.findViewById(R.id.vp_view), "皮秒激光治疗仪介绍");
        Activity video = Robolectric.buildActivity(CooperationRelevantActivity.class, nextStarted(product)).setup().get();
        assertEquals("设备结构与功能。", ((TextView) video.findViewById(R.id.desc)).getText().toString());
        tab(product, 2);
        tap(product.findViewById(R.id.vp_view), "皮秒激光治疗仪临床应用指南");
        // Only the class of the article screen is checked here; the screen itself is not built.
        assertEquals(CooperArticleActivity.class.getName(), nextStarted(product).getComponent().getClassName());

        product.findViewById(R.id.cooper_image).performClick();
        assertPhoto(nextStarted(product), "/content/product/1.png");
    }

    /** The viewer opened with this intent shows the stand-in's picture of this path (one solid colour). */
    private static void assertPhoto(Intent viewer, String path) throws Exception {
        // The expected colour is the text that content.json lists under images for this path,
        // parsed into an ARGB int by Color.parseColor.
        int colour = android.graphics.Color.parseColor(new ObjectMapper().readTree(new File("stubs/server/content.json"))
                .get("images").get(path).asText());
        Activity screen = Robolectric.buildActivity(ShowSingleImageActivity.class, viewer).setup().get();
        ImageView image = (ImageView) screen.findViewById(R.id.image);
        waitFor("the photo", () -> bitmap(image.getDrawable()) != null);
        int shown = bitmap(image.getDrawable()).getPixel(0, 0);
        // Glide decodes to RGB_565: each channel within 8 of the stand-in's colour
        for (int shift = 0; shift <= 16; shift += 8) {
            // Shifts 0, 8 and 16 compare blue, green and red; alpha is not compared. A gap of up
            // to 8 allows for the bits lost in RGB_565; for example, dropping the low 3 bits of
            // 0x3C leaves 0x38, a gap of 4.
            assertTrue(path, Math.abs((shown >> shift & 0xff) - (colour >> shift & 0xff)) <= 8);
        }
    }

    private static Bitmap bitmap(Drawable drawable) {
        // While a cross-fade runs, the shown drawable is a TransitionDrawable, and its last layer
        // holds the loaded image.
        if (drawable instanceof TransitionDrawable) {
            TransitionDrawable layers = (TransitionDrawable) drawable;
            drawable = layers.getDrawable(layers.getNumberOfLayers() - 1);
        }
        if (drawable instanceof GlideBitmapDrawable) {
            return ((GlideBitmapDrawable) drawable).getBitmap();
        }
        // Any other drawable, such as a placeholder, yields null, and the waitFor in assertPhoto
        // then keeps polling.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }
}
