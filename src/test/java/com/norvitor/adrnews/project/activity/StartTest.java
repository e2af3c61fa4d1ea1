package com.norvitor.adrnews.project.activity;

import android.app.Activity;
import android.content.Intent;

import com.norvitor.adrnews.project.activity.ibeauty3_0.GuideActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static org.junit.Assert.assertEquals;

/** The start: the guide on a first start, then the login screen; the next start skips the guide. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsTheGuideThenLoginAndTheNextStartSkipsTheGuide() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent guide = nextStarted(welcome);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        Activity guideScreen = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        assertEquals(LoginActivity.class.getName(), nextStarted(guideScreen).getComponent().getClassName());

        Activity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }
}
