package br.com.syvivik.terco;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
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
        // Every audio file "plays" for 1 s under Robolectric's MediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static void set(String className, String field, Object value) throws Exception {
        set(Class.forName(className), field, value);
    }

    private static void set(Class<?> type, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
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
