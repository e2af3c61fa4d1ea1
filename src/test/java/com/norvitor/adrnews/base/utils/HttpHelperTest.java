/*
 * Checks how HttpHelper builds server addresses from the app's configuration, and that a saved
 * base address overrides the configured one only for loadBaseHttpUrl.
 */
package com.norvitor.adrnews.base.utils;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The app finds its server through res/raw/http, unless an address was saved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpHelperTest {

    @Test
    public void addressesComeFromTheSettingAndASavedOneWins() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("https://localhost:8443", HttpHelper.loadBaseHttpUrl(context));
        assertEquals("http://localhost:8080", HttpHelper.loadBaseHttpUrlInterrogation(context));
        assertEquals("http://localhost:8080/a.jpg", HttpHelper.loadImageHttpUrlString(context, "a.jpg"));
        // A leading slash on the image path gives the same URL as none, so the separator is not
        // doubled.
        assertEquals("http://localhost:8080/a.jpg", HttpHelper.loadImageHttpUrlString(context, "/a.jpg"));

        // The saved address uses http and has a trailing slash, yet it reads back as https with
        // the slash trimmed; loadBaseHttpsUrl still returns the configured address.
        HttpHelper.saveBaseHttpUrl(context, "http://127.0.0.1:9443/");
        assertEquals("https://127.0.0.1:9443", HttpHelper.loadBaseHttpUrl(context));
        assertEquals("https://localhost:8443", HttpHelper.loadBaseHttpsUrl(context));
    }
}
