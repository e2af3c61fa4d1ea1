/*
 * Tests the screen where the doctor saves a web address, opened from one of two buttons on the
 * main screen. The Weibo test saves WEIBO, reads it back with urlType "2", previews it in a
 * WebView, reopens the screen to see the field filled, and opens the how-to screen. The WeChat
 * test uses urlType "1" and checks that preview and an empty address are both refused with toasts.
 * The saved Weibo address persists on the server, so the @After method saves an empty one.
 */
package com.norvitor.adrnews.project.activity.ibeauty4_0;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.PhysicianTabTest.logIn;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.PhysicianTabTest.physicianTab;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.PhysicianTabTest.standIn;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.PhysicianTabTest.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The doctor's Weibo and WeChat addresses: saved, shown again, previewed. */
@RunWith(RobolectricTestRunner.class)
public class SaveWebsiteTest {
    /**
     * The preview check compares the WebView's last loaded url with this string exactly, so the
     * screen must load it unchanged.
     */
    private static final String WEIBO = "https://weibo.example/u/zhangming";

    @Test
    public void savesTheWeiboAddressShowsItAgainAndPreviewsIt() throws Exception {
        MainActivity main = logIn();
        physicianTab(main);
        SaveWebsiteActivity weibo = open(main, R.id.to_wb);
        ((EditText) weibo.findViewById(R.id.content)).setText(WEIBO);
        weibo.findViewById(R.id.save).performClick();
        // The success toast comes after the save returns. Reading the server before it could see
        // the old value.
        waitFor("the address saved", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(WEIBO, standIn("/interface/doctor/getDoctorWxWbUrl.do", "{\"doctorId\":1,\"urlType\":\"2\"}").get("url").asText());

        weibo.findViewById(R.id.browse).performClick();
        ShowWebviewActivity preview = Robolectric.buildActivity(ShowWebviewActivity.class, nextStarted(weibo)).setup().get();
        assertEquals(WEIBO, shadowOf((WebView) preview.findViewById(R.id.myWebView)).getLastLoadedUrl());

        // A fresh screen must fetch the saved address itself. The wait covers that load, since the
        // field is empty until it returns.
        final SaveWebsiteActivity again = open(main, R.id.to_wb);
        waitFor("the saved address shown", () -> WEIBO.equals(((EditText) again.findViewById(R.id.content)).getText().toString()));
        // The how-to screen is checked only by its header text.
        again.findViewById(R.id.howto).performClick();
        HowtoActivity howto = Robolectric.buildActivity(HowtoActivity.class, nextStarted(again)).setup().get();
        assertEquals("如何获取地址", ((TextView) howto.findViewById(R.id.head_text)).getText().toString());
    }

    @Test
    public void theWeChatAddressHasNoPreviewAndAnEmptyAddressNone() throws Exception {
        MainActivity main = logIn();
        physicianTab(main);
        final SaveWebsiteActivity wechat = open(main, R.id.to_wx);
        // Whatever WeChat address the server already holds is what the field must show. The test
        // does not change it.
        final String saved = standIn("/interface/doctor/getDoctorWxWbUrl.do", "{\"doctorId\":1,\"urlType\":\"1\"}").get("url").asText();
        waitFor("the saved address shown", () -> saved.equals(((EditText) wechat.findViewById(R.id.content)).getText().toString()));
        wechat.findViewById(R.id.browse).performClick();
        assertEquals("微信公众号不支持预览，请在微信中预览此地址", ShadowToast.getTextOfLatestToast());
        ((EditText) wechat.findViewById(R.id.content)).setText("");
        wechat.findViewById(R.id.browse).performClick();
        assertEquals("请输入网址", ShadowToast.getTextOfLatestToast());
        // Checks that neither browse click started a screen: the WeChat refusal and the
        // empty-address refusal both end in a toast.
        assertNull(shadowOf(wechat).getNextStartedActivity());
    }

    /** Gives the stand-in back the Weibo address it had (none). */
    @After
    public void forgetTheWeiboAddress() throws Exception {
        standIn("/interface/doctor/doWxWbUrlAdd.do", "{\"userId\":1,\"urlType\":\"2\",\"wbUrl\":\"\"}", token());
    }

    /**
     * Taps the given button on main and builds the screen the tap started.
     */
    private static SaveWebsiteActivity open(MainActivity main, int button) throws Exception {
        main.findViewById(button).performClick();
        Intent started = nextStarted(main);
        return Robolectric.buildActivity(SaveWebsiteActivity.class, started).setup().get();
    }
}
