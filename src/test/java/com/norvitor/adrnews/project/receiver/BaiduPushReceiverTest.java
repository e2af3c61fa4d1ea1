/*
 * Tests the push receiver's two jobs. After logIn, the channel id kept in the baidu_push_standin
 * preferences must reach the server with device type 3. Each clicked notification must start the
 * screen its msgType names, with the expected extras. pushAndClick is the shared path: it clears
 * the notifications, delivers one, sends its content intent and waits for the started activity.
 * The second test clears the token to show a click still opens its screen, and that a missing or
 * unknown type starts nothing.
 */
package com.norvitor.adrnews.project.receiver;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushManager;
import com.norvitor.adrnews.base.net.TokenHelper;
import com.norvitor.adrnews.project.activity.ActsActivity;
import com.norvitor.adrnews.project.activity.ArticleDetailActivity_2_0;
import com.norvitor.adrnews.project.activity.VideoDetailActivity_2_0;
import com.norvitor.adrnews.project.activity.ibeauty3_0.EVideoListByClassifyActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.HallDetailActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.VipAuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import static com.norvitor.adrnews.AppTest.runFor;
import static com.norvitor.adrnews.AppTest.waitFor;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.InquiryTest.logIn;
import static com.norvitor.adrnews.project.activity.ibeauty3_0.InquiryTest.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Push: the channel id goes to the server; a click on a pushed notification opens the screen its type names. */
@RunWith(RobolectricTestRunner.class)
public class BaiduPushReceiverTest {

    /** The push server sends a notification; the user clicks it; returns the screen the app starts. */
    private static Intent pushAndClick(String customContent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // the user has cleared the notifications shown before
        manager.cancelAll();
        PushManager.deliverNotification(app, "爱美医生", "您有一条新消息", customContent);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one notification after cancelAll means the one clicked is the one just
        // delivered.
        assertEquals(1, shown.size());
        shown.get(0).contentIntent.send();
        final Intent[] started = new Intent[1];
        // The one-slot array lets the lambda keep the intent it polled. Each poll takes the next
        // started activity off the queue.
        waitFor("the screen", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void theChannelIdIsSentAndEachTypeOpensItsScreen() throws Exception {
        logIn();
        String channel = RuntimeEnvironment.getApplication().getSharedPreferences("baidu_push_standin", Context.MODE_PRIVATE)
                .getString("channel_id", null);
        // The wait is needed because the channel id reaches the server some time after logIn.
        waitFor("the channel id on the server", () -> server("/stub/channel?userId=1").has("channelId"));
        assertEquals(channel, server("/stub/channel?userId=1").get("channelId").asText());
        assertEquals(3, server("/stub/channel?userId=1").get("deviceType").asInt());
        // Empties the queue of started activities, so pushAndClick sees only the screen the push
        // opens.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens the start opened
        }

        // the host's part: the task on top shows the main screen
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        // While the pushes are clicked, ActivityManager reports one task with MainActivity on top.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));

        // Pairs each msgType with the screen it must start. Types 5, 6 and 7 all go to
        // MainActivity and differ only by extras, and type 3 is left out because the second test
        // expects it to open nothing.
        Object[][] types = {
                {"0", ArticleDetailActivity_2_0.class}, {"1", VideoDetailActivity_2_0.class}, {"2", HallDetailActivity.class},
                {"4", ActsActivity.class}, {"5", MainActivity.class}, {"6", MainActivity.class}, {"7", MainActivity.class},
                {"8", EVideoListByClassifyActivity.class}, {"9", VipAuthActivity.class}};
        for (Object[] type : types) {
            Intent screen = pushAndClick("{\"msgType\":\"" + type[0] + "\",\"id\":\"2\",\"msgtitle\":\"面部年轻化\"}");
            assertEquals("type " + type[0], ((Class<?>) type[1]).getName(), screen.getComponent().getClassName());
            if ("0".equals(type[0])) {
                // The id "2" from the push arrives as a long extra. For example, type 0 must give
                // hx_id 2L.
                assertEquals(2L, screen.getLongExtra("hx_id", 0));
            } else if ("5".equals(type[0])) {
                assertEquals(2L, screen.getLongExtra("ACTURL", 0));
                assertEquals(5, screen.getIntExtra("type", 0));
            } else if ("6".equals(type[0])) {
                assertEquals("1", screen.getStringExtra("htflag"));
            } else if ("8".equals(type[0])) {
                // Type 8 passes msgtitle on under the name msgTitle.
                assertEquals("面部年轻化", screen.getStringExtra("msgTitle"));
            }
        }
    }

    @Test
    public void withoutASessionTheClickLogsInAgainAndAPushWithoutItsTypeOpensNothing() throws Exception {
        logIn();
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens the start opened
        }
        // Clearing the token ends the session, while the stored automatic login stays for the
        // click to use.
        TokenHelper.clearToken(app);
        // the stored login (the user chose to log in automatically) is used again
        Intent article = pushAndClick("{\"msgType\":\"0\",\"id\":\"3\"}");
        assertEquals(ArticleDetailActivity_2_0.class.getName(), article.getComponent().getClassName());
        assertEquals(3L, article.getLongExtra("hx_id", 0));

        // a push without its type, or of a type that names no screen, opens nothing
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (String content : new String[] {"{\"id\":\"3\"}", "{\"msgType\":\"3\",\"id\":\"3\"}"}) {
            // Clearing first keeps get(0) on this push's notification.
            manager.cancelAll();
            PushManager.deliverNotification(app, "爱美医生", "活动", content);
            shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
            // A second of running gives any late start time to happen before the check that
            // nothing was started.
            runFor(1000);
            assertNull(content, shadowOf(app).getNextStartedActivity());
        }
    }
}
