package br.com.syvivik.general.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import br.com.syvivik.general.db.DBManager;
import br.com.syvivik.general.model.AppUser;
import br.com.syvivik.general.model.MessageUIModel;
import br.com.syvivik.general.model.SendActionModel;
import br.com.syvivik.general.network.HttpTask;
import br.com.syvivik.general.network.ServerTask;
import br.com.syvivik.general.settings.Settings;
import br.com.syvivik.terco.AppTestSupport;
import br.com.syvivik.terco.constants.TercoConstants;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Job 9: the periodic sync with the server stand-in, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    private Context app;
    private DBManager db;
    private NotificationManager notifications;
    private int me;
    private int other;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetApp();
        app = RuntimeEnvironment.getApplication();
        db = DBManager.getInstance(app);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        long n = System.nanoTime();
        me = AppTestSupport.serverUser("Ana", "ana" + n + "@example.com");
        other = AppTestSupport.serverUser("Rui", "rui" + n + "@example.com");
        AppUser.getInstance(app).setmUserId(me);
    }

    private List<String> feed() {
        List<String> texts = new ArrayList<>();
        for (MessageUIModel m : db.messageList()) texts.add(m.getMessage());
        return texts;
    }

    @Test
    public void queuedActionsReachTheServerAndTheFeedComesBack() throws Exception {
        String text = "Rui pede pela chuva " + me;
        int msg = Integer.parseInt(AppTestSupport.serverPost("apps/terco/MM_Action_v3.php",
                "act=a&type=m&usr_id=" + other + "&msg=" + text.replace(' ', '+')).replaceAll("\\D", ""));
        db.SendAction(new SendActionModel("a", "m", -1, "Pela minha família " + me));
        db.SendAction(new SendActionModel("a", "c", msg, "Rezo com você"));
        db.SendAction(new SendActionModel("a", "l", msg, ""));
        db.SendAction(new SendActionModel("a", "l", 999999, "")); // the server refuses: it stays queued

        AppTestSupport.sync();

        List<SendActionModel> left = db.getActions();
        assertEquals(1, left.size());
        assertEquals(999999, left.get(0).getRef());
        assertTrue(feed().contains(text));
        assertTrue(feed().contains("Pela minha família " + me));
        MessageUIModel his = db.messageList().stream().filter(m -> m.getMsg_id() == msg).findFirst().get();
        assertEquals("Rezo com você", his.getComments().get(0).getMessage());
        assertEquals(1, his.getLike());
        assertEquals(1, db.myMessageList().size());
        assertEquals(AppTestSupport.serverUrl(), Settings.getInstance(app).getmServerURL());
        assertEquals("config pref_av_version: the app's version", 87, Settings.getInstance(app).getmAvailableVersion());
        assertEquals(app.getString(br.com.syvivik.terco.R.string.intention_notification_title),
                shadowOf(notifications).getNotification(1).extras.getString(Notification.EXTRA_TITLE));

        // Rui comments on my intention: the next sync tells me, and the notification opens it.
        notifications.cancelAll();
        int mine = db.myMessageList().get(0).getMsg_id();
        AppTestSupport.serverPost("apps/terco/MM_Action_v3.php", "act=a&type=c&usr_id=" + other + "&ref_id=" + mine + "&msg=Amem");
        AppTestSupport.sync();
        assertNull("no new intention", shadowOf(notifications).getNotification(1));
        Notification comment = shadowOf(notifications).getNotification(2);
        Intent open = shadowOf(comment.contentIntent).getSavedIntents()[shadowOf(comment.contentIntent).getSavedIntents().length - 1];
        assertEquals(TercoConstants.ACTION_NEW_COMMENT_NOTIFICATION, open.getAction());
        assertEquals(0, open.getIntExtra(TercoConstants.INTENT_EXTRA_COMMENT_POSITION, -1));
        assertEquals("Amem", db.myMessageList().get(0).getComments().get(0).getMessage());
    }

    @Test
    public void noNotificationWhenTheUserSwitchedThemOff() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_notify_intention", false)
                .putBoolean("pref_notify_new_comment", false).commit();
        db.SendAction(new SendActionModel("a", "m", -1, "Pelos que sofrem " + me));
        AppTestSupport.sync();
        assertEquals(1, db.myMessageList().size());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void theReplyIsCutAfterTheWholeSuccessMarker() throws Exception {
        // A reply read from the network, with and without a leading byte order mark.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = (exchange.getRequestURI().getQuery().equals("bom=1") ? "\uFEFFSYVIVIK_S{}" : "SYVIVIK_S{}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        for (String bom : new String[] {"0", "1"}) {
            HttpTask task = new HttpTask(url, null);
            task.addParameters("bom", bom);
            assertEquals("{}\n", task.executeSync());
        }
        server.stop(0);

        final List<Object> got = new ArrayList<>();
        ServerTask task = new ServerTask(app, (success, message) -> {
            got.add(success);
            got.add(message);
        }, "unused");
        task.onHttpTaskResult("<br/>SYVIVIK_S{\"usr_id\":3}\n");
        task.onHttpTaskResult("SYVIVIK_Eno account\n");
        assertEquals(true, got.get(0));
        assertEquals("{\"usr_id\":3}\n", got.get(1));
        assertFalse((Boolean) got.get(2));
        assertNull(got.get(3));
    }
}
