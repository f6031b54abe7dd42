/*
 * Robolectric tests of the intentions feed and the My intentions screen. setUp seeds the local
 * database with three messages, one comment and two likes, and sets the current user to id 5. Each
 * user action is checked on screen and through the action queue that DBManager.getActions returns,
 * which queued() flattens to short codes. The last test goes through the local server: it sends
 * the queue with AppTestSupport.sync and loads the replies back.
 */
package br.com.syvivik.terco;

import static br.com.syvivik.terco.AppTestSupport.menu;
import static br.com.syvivik.terco.AppTestSupport.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.Window;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import br.com.syvivik.general.db.DBManager;
import br.com.syvivik.general.fragments.MessageFragment;
import br.com.syvivik.general.fragments.MyMessageLoaderFragment;
import br.com.syvivik.general.model.AppUser;
import br.com.syvivik.general.model.CommentJSonModel;
import br.com.syvivik.general.model.LikeJSonModel;
import br.com.syvivik.general.model.MessageJSonModel;
import br.com.syvivik.general.model.MessageUIModel;
import br.com.syvivik.general.model.SendActionModel;
import br.com.syvivik.terco.constants.TercoConstants;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

/** Jobs 7 and 8: the intentions feed and My intentions, and what each action queues. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    private DBManager db;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetApp();
        Context app = RuntimeEnvironment.getApplication();
        // Id 5 owns message 1, so only that message can be deleted by this user.
        AppUser.getInstance(app).setmUserId(5);
        db = DBManager.getInstance(app);
        Gson gson = new Gson();
        // Message 3 is premium. The later assertions show it ordered first, then message 2, then
        // message 1.
        db.populateMessages(Arrays.asList(gson.fromJson("[{msg_id:1,usr_id:5,name:'Ana',city:'Natal',message:'Pela saúde da minha mãe',date:'01-12-2026'},"
                + "{msg_id:2,usr_id:7,name:'Rui',city:'Recife',message:'Pela paz',date:'02-12-2026'},"
                + "{msg_id:3,usr_id:8,name:'Eva',city:'Belém',message:'Pelo meu emprego',date:'03-12-2026',premium:1}]", MessageJSonModel[].class)));
        db.populateComments(Arrays.asList(gson.fromJson("[{cmt_id:10,msg_id:3,usr_id:7,name:'Rui',city:'Recife',message:'Amém',date:'04-12-2026'}]",
                CommentJSonModel[].class)));
        // Two likes on message 3 make its like counter read 2.
        db.populateLikes(Arrays.asList(gson.fromJson("[{like_id:20,msg_id:3,usr_id:5},{like_id:21,msg_id:3,usr_id:7}]", LikeJSonModel[].class)));
    }

    private MessageFragment page(Fragment loader) {
        // The visible page is the ViewPager child whose user-visible hint is set; with no such
        // page the helper fails the test.
        for (Fragment f : loader.getChildFragmentManager().getFragments())
            if (f.getUserVisibleHint()) return (MessageFragment) f;
        throw new AssertionError("no page shows");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types into the latest dialog's message field and presses its positive button. */
    private static void send(String message) {
        // The latest AlertDialog is the one the preceding action opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.send_msg_dialog_msg)).setText(message);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String queued() {
        StringBuilder sb = new StringBuilder();
        // Each action becomes command, type, reference and, when a message exists, ":message". For
        // example, a like on message 3 becomes "al3", and a new message with reference -1 becomes
        // "am-1:Pela minha família".
        for (SendActionModel a : db.getActions())
            sb.append(a.getActionCmd()).append(a.getType()).append(a.getRef()).append(a.getMessage() == null ? "" : ":" + a.getMessage()).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void theFeedPagesMessagesPremiumFirstAndQueuesEachAction() {
        ActivityController<MainActivity> controller = AppTestSupport.startMainController();
        main = controller.get();
        ViewPager pager = screen(main).getView().findViewById(R.id.pager);
        // One page per message: three seeded messages give three pages.
        assertEquals(3, pager.getAdapter().getCount());
        MessageFragment page = page(screen(main));
        // Row 0 of a page is the message itself, and the rows after it are its comments.
        View header = page.getListView().getChildAt(0);
        assertEquals("Pelo meu emprego", text(header, R.id.msgMessage));
        assertEquals("2", text(header, R.id.msgLike));
        assertEquals("Amém", text(page.getListView().getChildAt(1), R.id.cmtMessage));

        header.findViewById(R.id.btnLike).performClick();
        // After a like, the like button hides, so the same message cannot be liked again from this
        // view.
        assertEquals(View.GONE, header.findViewById(R.id.btnLike).getVisibility());

        header.findViewById(R.id.btnComment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The comment dialog outlives a rotation and still comments on the same message.
        main = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        send("Estou rezando por você");

        // The action bar builds its menu as the window does: the activity's, then each page's.
        Menu options = new MenuBuilder(main);
        main.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, options);
        main.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, options);
        assertTrue(options.findItem(R.id.action_send_message).isVisible());
        assertTrue(options.findItem(R.id.action_pray).isVisible());
        menu(main, R.id.action_send_message);
        send("Amém");
        // "Amém" is rejected as too short, so only the like and the comment are in the queue.
        assertTrue("too short: not queued", db.getActions().size() == 2);
        menu(main, R.id.action_send_message);
        send("Pela minha família");

        // The expected queue is like on 3, comment on 3, then the new message.
        assertEquals("al3: ac3:Estou rezando por você am-1:Pela minha família", queued());
    }

    @Test
    public void reportAndDeleteFromTheContextMenuQueueAndApplyLocally() {
        main = AppTestSupport.startMain();
        MessageFragment page = page(screen(main));
        // The row is final because the anonymous menu item below reads it.
        final View commentRow = page.getListView().getChildAt(1);
        page.onContextItemSelected(new RoboMenuItem(R.id.action_report) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                // Position 1 is the comment row, and id 10 is the seeded comment's id.
                return new AdapterView.AdapterContextMenuInfo(commentRow, 1, 10);
            }
        });
        // Message 3 is first in the list and had only comment 10, so its comments are now empty.
        assertTrue("reported comments are hidden", db.messageList().get(0).getComments().isEmpty());

        // The user's own message (id 1) is deleted from its page.
        ((ViewPager) screen(main).getView().findViewById(R.id.pager)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        page = page(screen(main));
        // Page 2 holds message 1, the current user's own.
        assertEquals("Pela saúde da minha mãe", text(page.getListView().getChildAt(0), R.id.msgMessage));
        // The delete item carries no menu info, so it acts on the message of the visible page.
        page.onContextItemSelected(new RoboMenuItem(R.id.action_delete));

        assertEquals("rc10 dm1", queued());
        List<MessageUIModel> left = db.messageList();
        // The deleted message is removed locally straight away; messages 3 and 2 stay in their
        // order.
        assertEquals(2, left.size());
        assertEquals(3, left.get(0).getMsg_id());
        assertEquals(2, left.get(1).getMsg_id());
    }

    @Test
    public void myIntentionsOpenFromTheMenuAndTheNotificationAndADeletedOneStaysGoneAfterASync() throws Exception {
        // nanoTime keeps the emails and message texts unique on the server, which keeps data
        // across tests.
        long n = System.nanoTime();
        AppUser.getInstance(RuntimeEnvironment.getApplication()).setmUserId(AppTestSupport.serverUser("Ana", "ana" + n + "@example.com"));
        // A second account comments on the first one's message, as another client would.
        int other = AppTestSupport.serverUser("Rui", "rui" + n + "@example.com");
        main = AppTestSupport.startMain();
        menu(main, R.id.action_send_message);
        send("Pela saúde da minha mãe " + n);
        menu(main, R.id.action_send_message);
        send("Pelos doentes " + n);
        // The first sync sends both queued messages and loads them back with server ids.
        AppTestSupport.sync();
        int mother = db.myMessageList().get(1).getMsg_id();
        // The comment is posted straight to the server, so only the next sync can bring it in.
        AppTestSupport.serverPost("apps/terco/MM_Action_v3.php", "act=a&type=c&usr_id=" + other + "&ref_id=" + mother + "&msg=Amem");
        AppTestSupport.sync();

        Intent notification = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setAction(TercoConstants.ACTION_NEW_COMMENT_NOTIFICATION)
                .putExtra(TercoConstants.INTENT_EXTRA_COMMENT_POSITION, 1);
        // The activity is started from a comment notification that carries position 1.
        main = Robolectric.buildActivity(MainActivity.class, notification).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = screen(main).getView().findViewById(R.id.pager);
        // The pager opens at the position the notification carried.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Pela saúde da minha mãe " + n, text(page(screen(main)).getListView().getChildAt(0), R.id.msgMessage));

        menu(main, R.id.action_my_intentions);
        assertTrue(screen(main) instanceof MyMessageLoaderFragment);
        MessageFragment page = page(screen(main));
        assertEquals("Pelos doentes " + n, text(page.getListView().getChildAt(0), R.id.msgMessage));
        // Deleting "Pelos doentes" queues the delete and removes the message locally.
        page.onContextItemSelected(new RoboMenuItem(R.id.action_delete));
        menu(main, R.id.action_my_intentions);
        assertEquals(1, ((ViewPager) screen(main).getView().findViewById(R.id.pager)).getAdapter().getCount());

        // This sync sends the delete and empties the queue. The reload that follows must not bring
        // the message back.
        AppTestSupport.sync();
        assertTrue(db.getActions().isEmpty());
        menu(main, R.id.action_my_intentions);
        pager = screen(main).getView().findViewById(R.id.pager);
        assertEquals("the deleted one stays gone", 1, pager.getAdapter().getCount());
        page = page(screen(main));
        assertEquals("Pela saúde da minha mãe " + n, text(page.getListView().getChildAt(0), R.id.msgMessage));
        // The comment posted through the server appears under the remaining message.
        assertEquals("Amem", text(page.getListView().getChildAt(1), R.id.cmtMessage));
    }
}
