package br.com.syvivik.terco;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import br.com.syvivik.general.receivers.LoadMessagesReceiver;
import br.com.syvivik.general.services.LoadMessagesService;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Shared by the tests: the server stand-in on a free loopback port, a reset of the app's
 * process-wide singletons between tests, and waiting for AsyncTasks.
 */
public final class AppTestSupport {

    private static Process sServer;
    private static String sServerUrl;
    private static final List<String> sServerLog = new CopyOnWriteArrayList<>();

    private AppTestSupport() {
    }

    /** Starts stubs/SyvivikServer.java once per JVM; AUDIO_DIR is target/stub-audio. */
    public static synchronized String serverUrl() throws Exception {
        if (sServer == null) {
            File audio = new File("target/stub-audio");
            audio.mkdirs();
            String java = System.getProperty("java.home") + "/bin/java";
            sServer = new ProcessBuilder(java, System.getProperty("stub.server", "stubs/SyvivikServer.java"), "0",
                    audio.getAbsolutePath()).redirectErrorStream(true).start();
            BufferedReader out = new BufferedReader(new InputStreamReader(sServer.getInputStream()));
            String first = out.readLine();
            sServerUrl = first.substring(first.indexOf("http://"));
            Thread reader = new Thread(() -> {
                try {
                    for (String line; (line = out.readLine()) != null; ) sServerLog.add(line);
                } catch (Exception ignored) {
                }
            });
            reader.setDaemon(true);
            reader.start();
            Runtime.getRuntime().addShutdownHook(new Thread(() -> sServer.destroy()));
        }
        return sServerUrl;
    }

    /** Points the app at the stand-in through its URL preference. */
    public static void useServer() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_syvivik_url_nova", serverUrl()).commit();
    }

    private static final List<ShadowMediaPlayer> sPlayers = new CopyOnWriteArrayList<>();

    /** Whether the last player that was given a file plays this one (as AudioPlayer opens it). */
    public static boolean lastPlayed(String path) {
        org.robolectric.shadows.util.DataSource played = null;
        for (ShadowMediaPlayer player : sPlayers)
            if (player.getDataSource() != null) played = player.getDataSource();
        return org.robolectric.shadows.util.DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                android.net.Uri.parse(path)).equals(played);
    }

    /** How many players are playing now. */
    public static long playing() {
        return sPlayers.stream().filter(p -> p.getState() == ShadowMediaPlayer.State.STARTED).count();
    }

    /** Creates an account on the stand-in as another client would, and returns its id. */
    public static int serverUser(String name, String email) throws Exception {
        return Integer.parseInt(serverPost("apps/terco/MM_Action_v3.php",
                "act=a&type=u&city=Natal&gender=0&name=" + name + "&email=" + email).replaceAll(".*\"usr_id\":(\\d+).*", "$1"));
    }

    /** A form POST to the stand-in; returns its reply. */
    public static String serverPost(String path, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(serverUrl() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        return new String(c.getInputStream().readAllBytes(), "UTF-8").trim();
    }

    /** The 3-hourly alarm fires, then the job it queued runs as the job scheduler runs it. */
    public static void sync() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms())
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(LoadMessagesReceiver.class.getName()))
                alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Assert.assertEquals(1, ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().size());
        LoadMessagesService service = Robolectric.buildService(LoadMessagesService.class).create().get();
        Method work = LoadMessagesService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(service, new Intent("br.com.syvivik.general.action.LOAD_MESSAGES"));
    }

    public static List<String> serverLog() {
        return sServerLog;
    }

    /** Drops the singletons a previous test left, so each test starts as a fresh process would. */
    public static void resetApp() throws Exception {
        set("br.com.syvivik.general.db.DBManager", "sInstance", null);
        set("br.com.syvivik.general.model.AppUser", "LOADED", false);
        Class<?> holder = Class.forName("br.com.syvivik.general.model.AppUser$UserHolder");
        java.lang.reflect.Constructor<?> user = Class.forName("br.com.syvivik.general.model.AppUser").getDeclaredConstructor();
        user.setAccessible(true);
        set(holder, "mUser", user.newInstance());
        set("br.com.syvivik.general.settings.Settings", "LOADED", false);
        set("br.com.syvivik.terco.settings.TercoSettings", "mInstance", null);
        set("br.com.syvivik.general.advertise.SyvivikInterstitialAd", "LOADED", false);
        // JobIntentService keeps the job scheduler of the first context it saw.
        Field enqueuers = androidx.core.app.JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((java.util.Map<?, ?>) enqueuers.get(null)).clear();
        // No test reaches the given default URL: the app talks to the stand-in.
        useServer();
        // Every audio file "plays" for 1 s under Robolectric's MediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        sPlayers.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sPlayers.add(shadow));
    }

    private static void set(String className, String field, Object value) throws Exception {
        set(Class.forName(className), field, value);
    }

    private static void set(Class<?> type, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** The activity as a user gets it: launcher intent handled, screens attached. */
    public static MainActivity startMain() {
        return startMainController().get();
    }

    /** As startMain, keeping the controller for a rotation. */
    public static ActivityController<MainActivity> startMainController() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Picks an action bar menu item the way the framework hands it to the activity. */
    public static void menu(MainActivity main, int itemId) {
        shadowOf(main).clickMenuItem(itemId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The banner's container (the <fragment> tag gives the fragment's root view its own id). */
    public static android.view.View banner(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("ads").getView();
    }

    public static androidx.fragment.app.Fragment screen(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Runs the main looper until the condition holds (AsyncTasks run on real threads). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) return;
            Thread.sleep(50);
        }
    }
}
