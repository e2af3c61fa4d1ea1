/*
 * Checks the main screen's tab switching and back-key exit, and the prompts that block inquiry and
 * mine for an unchecked doctor and for a tourist. logIn stores the current version code first, so
 * the login leads straight to the main screen, and open asserts that. dialogText and withText find
 * a view by its exact text in the latest dialog, so a test can check a prompt and click its
 * button. pull calls the private refresh listener of a SwipyRefreshLayout to stand for a finished
 * swipe gesture.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.helper.AppSystem;
import com.norvitor.adrnews.base.net.TokenHelper;
import com.norvitor.adrnews.project.activity.BundlingPhonenumActivity;
import com.norvitor.adrnews.project.activity.TouristBundlingPhoneActivity;
import com.norvitor.adrnews.project.data.UserThirdInfo;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The main screen: its four tabs, and the prompts for an unchecked doctor and a tourist. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Logs in on the login screen (the guide already seen), keeps the login, and opens the main screen it leads to. */
    public static MainActivity logIn(String phone, String password) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With the current version code stored, the login opens the main screen instead of the
        // guide, which open would reject.
        app.getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit()
                .putInt("versionCode", AppSystem.getVersionCode(app)).commit(); // as the guide does
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowDialog.reset(); // wait for this login's own dialog
        ((EditText) login.findViewById(R.id.username_et)).setText(phone);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        waitFor("the login reply", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.go) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.go).performClick();
        // open fails unless the started intent names MainActivity.
        return open(MainActivity.class, nextStarted(login));
    }

    /** Opens the screen the intent names, which must be the expected one. */
    public static <T extends Activity> T open(Class<T> expected, Intent intent) {
        // A missing intent fails with a message naming the expected screen instead of a
        // NullPointerException.
        assertNotNull("no screen started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The view of the latest dialog that shows the text. */
    public static View dialogText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be showing; a closed one fails here.
        assertTrue(dialog != null && dialog.isShowing());
        View found = withText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" in the dialog", found);
        return found;
    }

    /** Pulls the list down (TOP: reload) or up (BOTTOM: next page), as the user's gesture ends. */
    public static void pull(SwipyRefreshLayout layout, SwipyRefreshLayoutDirection direction) throws Exception {
        // The listener is a private field read by reflection; a missing field throws
        // NoSuchFieldException, and an unset listener throws a NullPointerException on the call.
        Field listener = SwipyRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is turned on first, as a real gesture would leave it before the listener
        // runs.
        layout.setRefreshing(true);
        ((SwipyRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh(direction);
    }

    /** The text view under root that shows the text, or null. */
    public static View withText(View view, String text) {
        // Same search as InquiryTest.find but only for TextViews: depth-first, first exact match,
        // null when none.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aCheckedDoctorSwitchesBetweenTheFourTabs() throws Exception {
        MainActivity main = logIn("13800138000", "abc12345");
        ViewPager pager = (ViewPager) main.findViewById(R.id.myViewPager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.pop).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.uncheckInquiry).getVisibility());
        int[] tabs = {R.id.rb_microblog, R.id.rb_inquiry, R.id.rb_mine, R.id.rb_home};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // The clicks go microblog, inquiry, mine, home, so the expected page is (i + 1) % 4:
            // 1, 2, 3, then 0.
            assertEquals((i + 1) % 4, pager.getCurrentItem());
        }
        // The first back press only shows the exit toast; the second finishes the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出爱美医生", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void anUncheckedDoctorIsAskedToGetCheckedBeforeInquiryAndMine() throws Exception {
        MainActivity main = logIn("13900139000", "abc12345");
        assertEquals(View.VISIBLE, main.findViewById(R.id.pop).getVisibility()); // profile not complete
        main.findViewById(R.id.pass).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.pop).getVisibility());
        // The inquiry tab button is disabled, and the uncheckInquiry view takes the click in its
        // place.
        assertFalse(main.findViewById(R.id.rb_inquiry).isEnabled());
        main.findViewById(R.id.uncheckInquiry).performClick();
        dialogText("该功能只针对认证医师开放！");
        dialogText("去认证").performClick();
        assertEquals(PersonalInfoActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // The prompt opens the personal-info screen without changing the pager, which stays on
        // page 0.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.myViewPager)).getCurrentItem());
    }

    @Test
    public void aTouristWhoSkipsBindingIsAskedToBindAPhone() throws Exception {
        Robolectric.buildActivity(LoginActivity.class).setup();
        UserThirdInfo third = new UserThirdInfo();
        third.setType("0");
        third.setUserName("QQ用户");
        third.setUserNote("qq-openid-1");
        Activity binding = Robolectric.buildActivity(BundlingPhonenumActivity.class,
                new Intent().putExtra("thirdData", third)).setup().get();
        // The right button skips binding and opens the main screen as a tourist.
        binding.findViewById(R.id.right_btn).performClick();
        MainActivity main = open(MainActivity.class, nextStarted(binding));
        main.findViewById(R.id.uncheckMine).performClick();
        dialogText("请绑定手机号后使用此功能");
        dialogText("去绑定").performClick();
        assertEquals(TouristBundlingPhoneActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        main.findViewById(R.id.uncheckInquiry).performClick();
        // The inquiry prompt offers logout, which opens the login screen, finishes the main screen
        // and clears the token.
        dialogText("退出登录").performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("", TokenHelper.getToken(main));
    }
}
