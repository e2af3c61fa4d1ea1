package com.norvitor.adrnews.project.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.net.TokenHelper;
import com.norvitor.adrnews.base.ui.dialog.Ease_Dialog_Send;
import com.norvitor.adrnews.project.activity.ibeauty3_0.GuideActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.LoginActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivity;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Steps the video tests share: the start and login, taps on list rows and pulls, and questions to the stand-in. */
public final class VideoSteps {
    private static final ObjectMapper JSON = new ObjectMapper();

    private VideoSteps() {
    }

    /** Starts the app, passes the guide, logs in with the phone and password and lands on the main screen. */
    public static MainActivity logIn(String phone, String password) throws Exception {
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
        waitFor("the question whether to log in by itself next time", () -> autoLoginQuestion() != null);
        autoLoginQuestion().findViewById(R.id.finsh).performClick();
        Intent main = nextStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    private static Dialog autoLoginQuestion() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof Ease_Dialog_Send && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    /** Opens the screen the intent names, as the system would. */
    public static <T extends Activity> T open(Intent intent) throws Exception {
        assertNotNull("a screen was started", intent);
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the row and taps it. */
    public static void tapRow(final RecyclerView list, final int position) throws Exception {
        waitFor("row " + position, () -> list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The user pulls the list from its top (reload) or its bottom (next page). */
    public static void pull(SwipyRefreshLayout layout, SwipyRefreshLayoutDirection direction) throws Exception {
        Field listener = SwipyRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipyRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh(direction);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Asks the stand-in, as the signed-in user of the app, and returns the reply's body; fails on an error status. */
    public static JsonNode ask(Context app, String path, String body) throws Exception {
        JsonNode reply = call(app, path, body);
        assertEquals(reply.toString(), "200", reply.path("head").path("status").asText());
        return reply.path("body");
    }

    /** Asks the stand-in and returns the whole reply (head and body). */
    public static JsonNode call(Context app, String path, String body) throws Exception {
        ObjectNode request = JSON.createObjectNode();
        request.putObject("head").put("token", TokenHelper.getToken(app));
        request.put("body", JSON.readTree(body));
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8080" + path).openConnection(Proxy.NO_PROXY);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(JSON.writeValueAsBytes(request));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JSON.readTree(in);
        }
    }

    /** A tester's GET to the stand-in (paths under /stub/). */
    public static void stub(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8080" + pathAndQuery).openConnection(Proxy.NO_PROXY);
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }
}
