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
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import br.com.syvivik.general.dialogs.CreateUserDialog;
import br.com.syvivik.general.model.AppUser;
import br.com.syvivik.general.model.AppUserConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** Job 12: the account form, the agreement dialog's form, and the look-up by e-mail. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetApp();
        app = RuntimeEnvironment.getApplication();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static String latestTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    private View fillAccountForm(MainActivity main, String email) {
        menu(main, R.id.action_account);
        View form = screen(main).getView();
        type(form, R.id.etAccountName, "Maria");
        type(form, R.id.etAccountCity, "Fortaleza");
        type(form, R.id.etAccountEmail, email);
        assertFalse("save waits for the agreement", form.findViewById(R.id.btAccountSave).isEnabled());
        form.findViewById(R.id.cbAgreed).performClick();
        return form;
    }

    @Test
    public void theAccountScreenCreatesTheAccountOnTheServer() throws Exception {
        MainActivity main = AppTestSupport.startMain();
        String email = "maria" + System.nanoTime() + "@example.com";
        View form = fillAccountForm(main, email);
        ((DatePicker) form.findViewById(R.id.dpAccountBirthday)).updateDate(1978, 8, 23);
        form.findViewById(R.id.btAccountSave).performClick();
        AppTestSupport.waitUntil(() -> AppUser.getInstance(app).hasUserAccount());
        assertTrue(AppUser.getInstance(app).getmUserId() > 0);
        assertEquals(app.getString(R.string.account_dialog_save_ok_title), latestTitle());
        assertTrue(AppTestSupport.serverPost("apps/terco/MM_Action_v3.php", "act=l&type=u&email=" + email)
                .contains("\"usr_id\":" + AppUser.getInstance(app).getmUserId() + ",\"usr_name\":\"Maria\",\"usr_city\":\"Fortaleza\""));

        // Opened again, the screen shows the saved birthday, and a second Save keeps it.
        menu(main, R.id.action_account);
        form = screen(main).getView();
        DatePicker birthday = form.findViewById(R.id.dpAccountBirthday);
        assertEquals("23/9/1978", birthday.getDayOfMonth() + "/" + (birthday.getMonth() + 1) + "/" + birthday.getYear());
        type(form, R.id.etAccountCity, "Sobral");
        form.findViewById(R.id.btAccountSave).performClick();
        AppTestSupport.waitUntil(() -> latestTitle().equals(app.getString(R.string.account_dialog_save_ok_title)));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals("23/8/1978", prefs.getInt(AppUserConstants.PREF_USER_BIRTHDAY_DAY, 0) + "/"
                + prefs.getInt(AppUserConstants.PREF_USER_BIRTHDAY_MONTH, 0) + "/" + prefs.getInt(AppUserConstants.PREF_USER_BIRTHDAY_YEAR, 0));
    }

    @Test
    public void aFailedRequestShowsTheNetworkError() throws Exception {
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("pref_syvivik_url_nova", "http://127.0.0.1:" + closed + "/").commit();
        MainActivity main = AppTestSupport.startMain();
        View form = fillAccountForm(main, "sem.rede@example.com");
        form.findViewById(R.id.btAccountSave).performClick();
        AppTestSupport.waitUntil(() -> !shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()
                .equals(app.getString(R.string.account_progress_save_title)));
        assertEquals(app.getString(R.string.account_dialog_save_error_title), latestTitle());
        assertEquals(app.getString(R.string.account_dialog_save_error_text_net),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(AppUser.getInstance(app).hasUserAccount());
    }

    /** Agrees on the first start, then saves the account form that follows. */
    private ActivityController<MainActivity> saveFromTheAgreementDialog() {
        ActivityController<MainActivity> controller = AppTestSupport.startMainController();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("CreateUser") instanceof CreateUserDialog);

        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        View root = form.findViewById(R.id.send_msg_dialog_name).getRootView();
        type(root, R.id.send_msg_dialog_name, "Joana");
        type(root, R.id.send_msg_dialog_city, "Natal");
        type(root, R.id.send_msg_dialog_email, "joana" + System.nanoTime() + "@example.com");
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void theAgreementDialogLeadsToTheAccountForm() throws Exception {
        saveFromTheAgreementDialog();
        AppTestSupport.waitUntil(() -> AppUser.getInstance(app).hasUserAccount());
        assertEquals("Joana", AppUser.getInstance(app).getmName());
        assertEquals(app.getString(R.string.account_dialog_save_ok_title), latestTitle());
    }

    @Test
    public void aReplyThatArrivesAfterARotationIsStillStored() throws Exception {
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add); // the request goes out after the rotation
        saveFromTheAgreementDialog().recreate();
        held.forEach(Runnable::run);
        AppTestSupport.waitUntil(() -> AppUser.getInstance(app).hasUserAccount());
        assertTrue(AppUser.getInstance(app).hasUserAccount());
        assertEquals("no alert on the destroyed activity", app.getString(R.string.account_progress_save_title), latestTitle());
    }

    @Test
    public void theFirstLoadLooksTheAccountUpByEmail() throws Exception {
        String email = "paulo" + System.nanoTime() + "@example.com";
        int id = AppTestSupport.serverUser("Paulo", email);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_user_email", email).commit();
        AppUser user = AppUser.getInstance(app);
        AppTestSupport.waitUntil(user::hasUserAccount);
        assertEquals(id, user.getmUserId());
        assertEquals("Paulo", user.getmName());
        assertEquals("Natal", user.getmCity());
    }
}
