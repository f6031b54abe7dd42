/*
 * Robolectric tests of the user's own prayer recording, its upload, and the download of the
 * default prayer audio. setUp turns sound on and asks PrayHelper where the take for SantaTerezinha
 * is kept in the device language. A recording is produced by writing a file of known length
 * between the start and stop taps. Results are judged by file lengths, the pending-upload flag in
 * TercoSettings, the MediaPlayer shadows, and the log lines of the local server that
 * AppTestSupport runs. The last test serves a truncated download from its own socket.
 */
package br.com.syvivik.terco;

import static br.com.syvivik.terco.AppTestSupport.menu;
import static br.com.syvivik.terco.AppTestSupport.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import br.com.syvivik.general.model.AppUser;
import br.com.syvivik.general.network.AudioDownloadTask;
import br.com.syvivik.terco.helper.PrayHelper;
import br.com.syvivik.terco.model.SantaTerezinha;
import br.com.syvivik.terco.model.TercoModel;
import br.com.syvivik.terco.model.interfaces.Pray;
import br.com.syvivik.terco.settings.TercoSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Locale;

/** Jobs 3, 4 and 5: the user's own recording, its upload, and the default audio download. */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    private Context app;
    /**
     * The upload test expects this path to be sent as <language>/11_santa_terezinha.m4a.
     */
    private String userAudio;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetApp();
        app = RuntimeEnvironment.getApplication();
        // With sound on, opening the prayer screen plays audio, which lastPlayed and playing can
        // then observe.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_sound_enabled", true).commit();
        userAudio = new PrayHelper(new SantaTerezinha(), Locale.getDefault().getLanguage(), app).getUserSoundPath();
    }

    /**
     * The bytes are all zero; only the length matters, since the tests compare lengths. mkdirs
     * covers a folder that does not exist yet.
     */
    private static void write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    private static void click(View root, int id) {
        // Idling after each click lets the UI work that the click posted finish before anything is
        // asserted.
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recordListenSaveAndThePrayerPlaysTheTake() throws Exception {
        MainActivity main = AppTestSupport.startMain();
        menu(main, R.id.action_pray);
        // The prayer text is kept so the recording screen can be checked to show the same prayer.
        String prayer = ((TextView) main.findViewById(R.id.tvPray)).getText().toString();
        // The record button sits on the prayer screen, so it is looked up from the whole window
        // rather than from a fragment.
        click(main.getWindow().getDecorView(), R.id.btnRecord);

        MySoundPrayFragment recording = (MySoundPrayFragment) screen(main);
        View view = recording.getView();
        assertEquals(prayer, ((TextView) view.findViewById(R.id.tvPray)).getText().toString());
        assertTrue(main.getSupportActionBar().isShowing());
        // Listening stays disabled until a take exists.
        assertFalse(view.findViewById(R.id.btnListen).isEnabled());

        // The first tap starts recording, and saving is refused while recording runs.
        click(view, R.id.btnStartStop);
        assertFalse("recording", view.findViewById(R.id.btnSave).isEnabled());
        write(new File(app.getExternalFilesDir(null), "temp_audio.m4a"), 4000); // what the microphone gave
        // The second tap stops recording, and the file written just before becomes the take that
        // is waiting.
        click(view, R.id.btnStartStop);
        assertTrue("a take waits", view.findViewById(R.id.btnSave).isEnabled());
        click(view, R.id.btnListen);
        // Listening plays temp_audio.m4a, the unsaved take, not the user's saved file.
        assertTrue(AppTestSupport.lastPlayed(new File(app.getExternalFilesDir(null), "temp_audio.m4a").getAbsolutePath()));
        click(view, R.id.btnListen);
        click(view, R.id.btnSave);
        // Saving copies the take to the user's path (4000 bytes) and marks it for upload.
        assertTrue(new File(userAudio).length() == 4000);
        assertTrue(TercoSettings.getInstance(app).ismUserAudioPendingToSend(userAudio));
        assertFalse("saved", view.findViewById(R.id.btnSave).isEnabled());

        click(view, R.id.btnListen);
        // Playback is started just before leaving, so a count of 0 afterwards shows that going
        // back stopped it.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("leaving stops the take", 0, AppTestSupport.playing());
        assertTrue(screen(main) instanceof RezarFragment);
        assertFalse(main.getSupportActionBar().isShowing());

        // Only log lines added after this index are searched, so earlier uploads cannot satisfy
        // the check.
        int logged = AppTestSupport.serverLog().size();
        menu(main, R.id.action_pray);
        assertTrue("the prayer plays the user's take", AppTestSupport.lastPlayed(userAudio));
        // Without an account the stand-in refuses the upload, so the take stays pending.
        AppTestSupport.waitUntil(() -> AppTestSupport.serverLog().subList(logged, AppTestSupport.serverLog().size())
                .contains("POST /apps/terco/MM_UploadAudio.php"));
        // waitUntil also returns when its 10 s limit runs out, so the condition is asserted again
        // here.
        assertTrue(AppTestSupport.serverLog().subList(logged, AppTestSupport.serverLog().size())
                .contains("POST /apps/terco/MM_UploadAudio.php"));
        assertTrue(TercoSettings.getInstance(app).ismUserAudioPendingToSend(userAudio));
    }

    @Test
    public void discardDeletesTheTakeAndClearsThePendingFlag() throws Exception {
        // A take already exists before the recording screen opens.
        write(new File(userAudio), 4000);
        MainActivity main = AppTestSupport.startMain();
        // onRecordSound opens the recording screen directly with a file path and a prayer text.
        main.onRecordSound(userAudio, "texto");
        shadowOf(Looper.getMainLooper()).idle();
        View view = screen(main).getView();
        assertTrue("an existing take opens waiting", view.findViewById(R.id.btnDiscard).isEnabled());
        click(view, R.id.btnDiscard);
        assertFalse(new File(userAudio).exists());
        // Discarding removes both the file and its pending mark.
        assertFalse(TercoSettings.getInstance(app).ismUserAudioPendingToSend(userAudio));
    }

    @Test
    public void thePrayerScreenUploadsAPendingTake() throws Exception {
        // nanoTime keeps the email unique, because the server process lives for the whole JVM and
        // keeps earlier accounts.
        int userId = AppTestSupport.serverUser("Rita", "rita" + System.nanoTime() + "@example.com");
        // With a real account id the server accepts the upload, unlike in the first test.
        AppUser.getInstance(app).setmUserId(userId);
        write(new File(userAudio), 5000);
        TercoSettings.getInstance(app).setmUserAudioPendingToSend(userAudio, true);

        MainActivity main = AppTestSupport.startMain();
        menu(main, R.id.action_pray);
        AppTestSupport.waitUntil(() -> !TercoSettings.getInstance(app).ismUserAudioPendingToSend(userAudio));
        assertFalse(TercoSettings.getInstance(app).ismUserAudioPendingToSend(userAudio));
        String language = Locale.getDefault().getLanguage();
        assertTrue(AppTestSupport.serverLog().contains("upload " + userId + "/" + language + "/11_santa_terezinha.m4a 5000 bytes"));
    }

    @Test
    public void mainActivityDownloadsTheMissingDefaultAudio() throws Exception {
        String language = Locale.getDefault().getLanguage();
        TercoModel model = new TercoModel(1);
        // Each prayer the model uses gets a 40000-byte file in the server's audio folder, at
        // <language>/<sound name>.m4a.
        for (Pray pray : model.getUsedPrays())
            write(new File("target/stub-audio/" + language + "/" + pray.soundFileName() + ".m4a"), 40000);
        // Only the activity start is needed; the files are then fetched in the background.
        AppTestSupport.startMain();
        for (Pray pray : model.getUsedPrays()) {
            File file = new File(new PrayHelper(pray, language, app).getDefaultSoundPath());
            // Each file is awaited until it reaches its full length, because the downloads run on
            // other threads.
            AppTestSupport.waitUntil(() -> file.length() == 40000);
            assertEquals(pray.soundFileName(), 40000, file.length());
        }
    }

    @Test
    public void aDownloadCutOffMidwayLeavesNoFile() throws Exception {
        // Port 0 picks a free port, bound to loopback only, with a backlog of one connection.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                socket.getInputStream().read(new byte[4096]);
                OutputStream out = socket.getOutputStream();
                // The connection drops after 50000 bytes of a chunked reply, above the size kept.
                out.write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\nc350\r\n".getBytes());
                out.write(new byte[50000]);
                // c350 in hex is 50000. The first chunk is delivered in full, and the second
                // header announces another 50000 bytes, but the socket closes before any of them
                // arrive.
                out.write("\r\nc350\r\n".getBytes());
            } catch (Exception ignored) {
            }
        }).start();
        File file = new File(app.getExternalFilesDir(null), "cut.m4a");
        // executeSync runs the download on this thread, so the outcome is known when it returns.
        new AudioDownloadTask(file.getPath(), "http://127.0.0.1:" + server.getLocalPort() + "/a.m4a", null).executeSync();
        server.close();
        // The cut-off download must leave no partial file behind.
        assertFalse(file.exists());
    }
}
