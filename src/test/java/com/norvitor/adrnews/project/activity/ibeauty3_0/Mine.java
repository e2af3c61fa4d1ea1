package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.net.TokenHelper;
import com.norvitor.adrnews.project.activity.WelcomeActivity;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The way to the Mine tab's screens (start, log in) and a look at the stand-in's data. */
final class Mine {
    static final String DOCTOR = "13800138000";
    static final String PASSWORD = "abc12345";
    private static final ObjectMapper JSON = new ObjectMapper();

    private Mine() {
    }

    /** Starts the program, logs in (not keeping the password) and returns the main screen. */
    static MainActivity login(String phone, String password) throws Exception {
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = nextStarted(screen);
        if (next.getComponent().getClassName().equals(GuideActivity.class.getName())) {
            next = nextStarted(Robolectric.buildActivity(GuideActivity.class, next).setup().get());
        }
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.username_et)).setText(phone);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        waitFor("the login reply", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.finsh) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.finsh).performClick();
        next = nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Registers a new doctor (unchecked, empty profile) on the stand-in, as the sign-up screen does; returns the phone. */
    static String newDoctor() throws Exception {
        String phone = "135" + String.format("%08d", new Random().nextInt(100000000));
        ObjectNode body = JSON.createObjectNode();
        body.put("phoneNo", phone);
        body.put("type", "1");
        call("/interface/common/getVerificationCode.do", null, body);
        body.put("password", PASSWORD);
        body.put("verificationCode", code(phone));
        call("/interface/user/signup.do", null, body);
        return phone;
    }

    /** The last verification code the stand-in sent to the phone. */
    static String code(String phone) throws Exception {
        return get("/stub/codes?phone=" + phone).path("code").asText();
    }

    /** The signed-in user's profile as the stand-in keeps it (asked with the app's own token). */
    static JsonNode profile() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        return call("/interface/user/getUserInfo.do", TokenHelper.getToken(app), JSON.createObjectNode()).path("userInfo");
    }

    /** Calls an endpoint of the stand-in in the app's envelope; returns the reply's body. */
    static JsonNode call(String path, String token, JsonNode body) throws Exception {
        ObjectNode request = JSON.createObjectNode();
        ObjectNode head = request.putObject("head");
        if (token != null) {
            head.put("token", token);
        }
        request.put("body", body);
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8080" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(JSON.writeValueAsBytes(request));
        }
        try (InputStream in = c.getInputStream()) {
            JsonNode reply = JSON.readTree(in);
            assertEquals(path + ": " + reply.path("head"), "200", reply.path("head").path("status").asText());
            return reply.path("body");
        }
    }

    static JsonNode get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8080" + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            return JSON.readTree(in);
        }
    }

    /** The bytes the stand-in serves at a path (an uploaded picture). */
    static byte[] bytes(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8080" + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the view under root that shows the text (a dialog's button built in code). */
    static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
    }

    static void clickText(Dialog dialog, String text) {
        clickText(dialog.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
