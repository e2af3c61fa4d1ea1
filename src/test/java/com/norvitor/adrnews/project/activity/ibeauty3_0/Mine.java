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

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;
import java.util.Random;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.runFor;
import static com.norvitor.adrnews.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The way to the Mine tab's screens (start, log in) and a look at the stand-in's data. */
public final class Mine {
    public static final String DOCTOR = "13800138000";
    public static final String PASSWORD = "abc12345";
    private static final ObjectMapper JSON = new ObjectMapper();

    private Mine() {
    }

    /** Starts the program and returns the login screen it comes to (through the guide on a first start). */
    public static LoginActivity loginScreen() throws Exception {
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = nextStarted(screen);
        if (next.getComponent().getClassName().equals(GuideActivity.class.getName())) {
            next = nextStarted(Robolectric.buildActivity(GuideActivity.class, next).setup().get());
        }
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    /** Starts the program, logs in (not keeping the password) and returns the main screen. */
    public static MainActivity login(String phone, String password) throws Exception {
        LoginActivity login = loginScreen();
        ((EditText) login.findViewById(R.id.username_et)).setText(phone);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        waitFor("the login reply", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.finsh) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.finsh).performClick();
        Intent next = nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Opens the Mine tab and waits for the user's data from the stand-in. */
    public static MainActivity mineTab(final MainActivity main) throws Exception {
        main.findViewById(R.id.rb_mine).performClick();
        waitFor("the user info", () -> main.findViewById(R.id.to_withdraw_deposit).isEnabled());
        return main;
    }

    /** Clicks the view and returns the screen it opens, once it has run a little. */
    public static <T extends Activity> T open(Activity from, int view, Class<T> screen) throws Exception {
        from.findViewById(view).performClick();
        return started(from, screen);
    }

    /** The screen the activity started next, created and run a little. */
    public static <T extends Activity> T started(Activity from, Class<T> screen) throws Exception {
        Intent next = nextStarted(from);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, next).setup().get();
        runFor(300);
        return opened;
    }

    /** Registers a new doctor (unchecked, empty profile) on the stand-in, as the sign-up screen does; returns the phone. */
    public static String newDoctor() throws Exception {
        return register().path("userInfo").path("cUsername").asText();
    }

    /**
     * Registers a new doctor whose profile is complete (the fields the check asks for and both
     * certificate pages), as the personal info screens would fill it; submitted for the check and
     * approved by the operator when approved is true. Returns the phone.
     */
    public static String completeDoctor(boolean approved) throws Exception {
        JsonNode signedUp = register();
        String token = signedUp.path("token").asText();
        String phone = signedUp.path("userInfo").path("cUsername").asText();
        String[][] fields = {{"userName", "王医生"}, {"city", JSON.readTree(new File("stubs/server/data.json"))
                .path("district").get(1).path("districtDid").asText()}, {"hospitalName", "北京协和医院"},
                {"hospitalattrId", "1"}, {"office", "皮肤科"}, {"positions", "主治医师"}, {"phone", "010-88886666"},
                {"qualificationimage", upload(token)}, {"qualificationimgtwo", upload(token)}};
        for (String[] field : fields) {
            ObjectNode body = JSON.createObjectNode();
            body.put("key", field[0]);
            body.put("value", field[1]);
            call("/interface/user/updUserInfo.do", token, body);
        }
        if (approved) {
            assertEquals(1, call("/interface/user/doCheckUserInfo.do", token, JSON.createObjectNode()).path("flag").asInt());
            assertEquals("1", get("/stub/review?phone=" + phone + "&pass=1").path("checkFlag").asText());
        }
        return phone;
    }

    private static JsonNode register() throws Exception {
        String phone = "135" + String.format("%08d", new Random().nextInt(100000000));
        ObjectNode body = JSON.createObjectNode();
        body.put("phoneNo", phone);
        body.put("type", "1");
        call("/interface/common/getVerificationCode.do", null, body);
        body.put("password", PASSWORD);
        body.put("verificationCode", code(phone));
        return call("/interface/user/signup.do", null, body);
    }

    /** Uploads a small picture as the app does (Base64 in JSON); returns the name the stand-in gave it. */
    private static String upload(String token) throws Exception {
        ObjectNode body = JSON.createObjectNode();
        body.put("fileStr", Base64.getEncoder().encodeToString(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3}));
        body.put("fileExt", "png");
        body.put("fileType", "image");
        return call("/common-file/interface/uploadFile/uploadFile.do", token, body).path("fileName").asText();
    }

    /** The last verification code the stand-in sent to the phone. */
    public static String code(String phone) throws Exception {
        return get("/stub/codes?phone=" + phone).path("code").asText();
    }

    /** The signed-in user's profile as the stand-in keeps it (asked with the app's own token). */
    public static JsonNode profile() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        return call("/interface/user/getUserInfo.do", TokenHelper.getToken(app), JSON.createObjectNode()).path("userInfo");
    }

    /** Calls an endpoint of the stand-in in the app's envelope; returns the reply's body. */
    public static JsonNode call(String path, String token, JsonNode body) throws Exception {
        JsonNode reply = post(path, token, body);
        assertEquals(path + ": " + reply.path("head"), "200", reply.path("head").path("status").asText());
        return reply.path("body");
    }

    /** Calls an endpoint of the stand-in in the app's envelope; returns the whole reply (head and body). */
    public static JsonNode post(String path, String token, JsonNode body) throws Exception {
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
            return JSON.readTree(in);
        }
    }

    public static JsonNode get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8080" + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            return JSON.readTree(in);
        }
    }

    /** The bytes the stand-in serves at a path (an uploaded picture). */
    public static byte[] bytes(String path) throws Exception {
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

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the view under root that shows the text (a dialog's button built in code). */
    public static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
    }

    public static void clickText(Dialog dialog, String text) {
        clickText(dialog.getWindow().getDecorView(), text);
    }

    /** Whether the screen shows the text somewhere (a snackbar's message, say). */
    public static boolean shows(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text) != null;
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
