package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.app.Dialog;
import android.content.Intent;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.net.TokenHelper;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.Mine.open;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.Mine.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Settings: clearing the image cache, about, the checked doctor's personal info, logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void settingsClearTheCacheShowAboutAndLogOut() throws Exception {
        MainActivity main = Mine.mineTab(Mine.login(Mine.DOCTOR, Mine.PASSWORD));
        SettingActivity settings = open(main, R.id.right_btn, SettingActivity.class);
        assertTrue(text(settings, R.id.cacheSize).matches("[0-9.]+[KMG]?B"));
        settings.findViewById(R.id.clearCache).performClick();
        assertEquals("0KB", text(settings, R.id.cacheSize));

        AboutDribeautyActivity about = open(settings, R.id.about, AboutDribeautyActivity.class);
        assertEquals("V" + about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName,
                text(about, R.id.versonName));

        final PersonalInfoActivity info = open(settings, R.id.personal_info, PersonalInfoActivity.class);
        waitFor("the user info", () -> "审核已通过".equals(text(info, R.id.doCheck)));
        assertEquals("张医生", text(info, R.id.od_name));

        String token = TokenHelper.getToken(RuntimeEnvironment.getApplication());
        settings.findViewById(R.id.logout).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.go).performClick();
        Intent next = nextStarted(settings);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertEquals("", TokenHelper.getToken(RuntimeEnvironment.getApplication()));
        waitFor("the sign-out", () -> "302".equals(Mine.post("/interface/user/getUserInfo.do", token,
                new ObjectMapper().createObjectNode()).path("head").path("status").asText()));
    }
}
