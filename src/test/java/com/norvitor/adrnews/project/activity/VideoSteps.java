package com.norvitor.adrnews.project.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norvitor.adrnews.base.net.TokenHelper;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import static com.norvitor.adrnews.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Steps the video tests share: taps on list rows and pulls, and questions to the stand-in. */
public final class VideoSteps {
    private static final ObjectMapper JSON = new ObjectMapper();

    private VideoSteps() {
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
