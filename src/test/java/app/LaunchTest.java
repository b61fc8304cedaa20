/*
 * Drives the app's launch path under Robolectric: a SplashActivity is launched with an intent, the
 * test waits for the activity it starts, and then checks AppConfig's fields, the MainActivity
 * intent and what the Application set up for the process. Whether a later launch refetches the
 * config is read from the UPDATE_TIME stamp in the "remote_config" preferences, and sessions are
 * read from the "sessions" preferences. Further tests send the package-replaced broadcast, which
 * clears the config and leads to a what's-new dialog, and feed FCMService messages and a token to
 * check its log lines. Launching, waiting and reading logged events go through the AppHost
 * helpers.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import com.dralatec.stocker.App;
import com.dralatec.stocker.FCMService;
import com.dralatec.stocker.MainActivity;
import com.dralatec.stocker.SplashActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.remoteconfig.AppConfig;
import app.whatsnew.AppGlobals;
import server.StubServer;
import timber.log.Timber;

/** J1 launch, J13 push messages, J14 app updated, J15 sessions, and the config rules. */
public class LaunchTest extends AppHost {

    @Test
    public void launchLoadsConfigThenOpensMainScreenWithLinkAndExtras() throws IOException {
        // The served interval is 6 hours, so both newsIntervalMillis and the scheduled job's
        // interval below are expected to be 6 × 3,600,000 = 21,600,000 ms.
        setConfig("news_notif_interval_hours", "6");
        // The article address sits in the link's url query parameter; the main intent is expected
        // to carry only that inner https address as its data, plus the source extra copied over.
        Intent launcher = new Intent(Intent.ACTION_VIEW, Uri.parse("crypto://open?url=https://news.example/eth"))
                .putExtra("source", "mail");
        SplashActivity splash = launch(SplashActivity.class, launcher).get();
        // peek leaves the started intent queued, so getNextStartedActivity below can still take
        // it.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        // 1500 is the served value, unlike the 2000 ms default that the cached-config test expects
        // once splash_min_time is removed.
        assertEquals(1500, AppConfig.splashMinTime);
        assertEquals(Arrays.asList("Crypto", "DeFi", "Metaverse"), AppConfig.cryptoTabs);
        assertEquals("stub-token-7c1e", AppConfig.getAuthToken());
        assertEquals(TimeUnit.HOURS.toMillis(6), AppConfig.newsIntervalMillis);
        // getNextStartedActivity removes the intent from the queue.
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("https://news.example/eth", main.getDataString());
        assertEquals("mail", main.getStringExtra("source"));
        assertTrue(splash.isFinishing());
        // What App set up for the process: the topic, the session, the news job on the config's interval.
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("allcrypto"));
        assertTrue(events().contains("session_1_started"));
        JobScheduler jobs = (JobScheduler) splash.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Index 0 of the pending list is taken as the news job, so the test expects it to be
        // listed first.
        assertEquals(0, jobs.getAllPendingJobs().get(0).getId());
        assertEquals(TimeUnit.HOURS.toMillis(6), jobs.getAllPendingJobs().get(0).getIntervalMillis());
    }

    @Test
    public void failedConfigLoadShowsToastAndFinishesSplash() {
        // Port 0 lets the server pick a free port; stopping it at once leaves an address nothing
        // listens on, so the config fetch cannot connect.
        StubServer down = StubServer.start(0, Paths.get("stubs/data"));
        down.stop();
        System.setProperty("app.server.url", down.url());
        SplashActivity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).get();
        // On failure nothing is started, so the wait is on isFinishing rather than on a started
        // activity.
        waitFor(splash::isFinishing);

        assertEquals("Failed to connect, please check internet connection and try again later",
                ShadowToast.getTextOfLatestToast());
        // No main screen is queued, so a failed load does not open the app with missing config.
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void secondLaunchUsesCachedConfigAndReloadsItAfterAnHour() throws IOException {
        // Without splash_min_time in the served config, AppConfig shows the 2000 ms default, which
        // the timed checks below depend on.
        setConfig("splash_min_time", null);
        openMain(new Intent(Intent.ACTION_MAIN));
        assertEquals(2000, AppConfig.splashMinTime);
        SharedPreferences stored = RuntimeEnvironment.getApplication()
                .getSharedPreferences("remote_config", Context.MODE_PRIVATE);
        // 0 is the default for a missing stamp, so a nonzero value shows the first launch stored
        // its fetch time.
        long fetchedAt = stored.getLong("UPDATE_TIME", 0);
        assertNotEquals(0, fetchedAt);

        // A new process extracts the cached config; the server's config has changed meanwhile.
        AppConfig.loaded = false;
        // Clearing these statics before rerunning App.onCreate makes the tabs seen next come from
        // the cached preferences rather than from leftover process state.
        AppConfig.cryptoTabs = null;
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        // Served tabs change after onCreate, so three tabs at the next check prove the launch used
        // the cache, not a new fetch.
        setConfig("crypto_tabs", "[\"Crypto\"]");
        // A link with another scheme than http(s) is dropped.
        SplashActivity splash = launch(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("crypto://open?url=ftp://news.example/eth"))).get();
        assertEquals(Arrays.asList("Crypto", "DeFi", "Metaverse"), AppConfig.cryptoTabs);
        // With the config at hand at once, the main screen waits the default 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // At 1500 ms nothing has started yet; the further 500 ms reaches 2000 ms and the start
        // happens then.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(splash).getNextStartedActivity().getData());
        settle();
        // An unchanged stamp shows no refetch happened while the cache was younger than the
        // interval.
        assertEquals(fetchedAt, stored.getLong("UPDATE_TIME", 0));

        // Once FetchDefaults.minFetchInterval has passed, a launch fetches it again into the cache.
        long hourAgo = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(61);
        // 61 minutes is just past one hour, so writing this stamp makes the cache look stale
        // without waiting.
        stored.edit().putLong("UPDATE_TIME", hourAgo).apply();
        openMain(new Intent(Intent.ACTION_MAIN));
        // The refetch can finish after the main screen opens, so the test waits for a newer stamp,
        // then reads crypto_tabs as the raw JSON string stored.
        waitFor(() -> stored.getLong("UPDATE_TIME", 0) > hourAgo);
        assertEquals("[\"Crypto\"]", stored.getString("crypto_tabs", null));
    }

    @Test
    public void sessionCountsOnlyAfterIntervalSinceSessionStart() {
        SharedPreferences sessions = RuntimeEnvironment.getApplication()
                .getSharedPreferences("sessions", Context.MODE_PRIVATE);
        ActivityController<SplashActivity> splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        // Launching the splash alone counts session 1 and records the first-session time.
        assertEquals(1, sessions.getInt("PREF_SESSIONS_COUNT", 0));
        long first = sessions.getLong("PREF_FIRST_SESSION_TIME", 0);
        assertNotEquals(0, first);

        // Back 29 minutes after the session started: the same one; 31 minutes after: a new one.
        for (int minutes : new int[] {29, 31}) {
            // Written start times of 29 and 31 minutes ago sit either side of the 30-minute
            // boundary that the assertion below uses.
            long started = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(minutes);
            sessions.edit().putLong("PREF_SESSION_START_TIME", started).apply();
            splash.pause().stop();
            // Idling a second runs work the main looper has scheduled after stop, before the
            // activity comes back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            splash.start().resume();
            // At 29 minutes the stored start stays as written, so the session continues; at 31
            // resume replaces it, starting a new one.
            assertEquals(minutes < 30, sessions.getLong("PREF_SESSION_START_TIME", 0) == started);
        }
        // Only the 31-minute pass counted: 1 + 1 = 2 sessions, while the first-session time is
        // kept.
        assertEquals(2, sessions.getInt("PREF_SESSIONS_COUNT", 0));
        assertTrue(events().contains("session_2_started"));
        assertEquals(first, sessions.getLong("PREF_FIRST_SESSION_TIME", 0));
    }

    @Test
    public void appUpdateClearsConfigAndMainScreenShowsWhatsNew() {
        openMain(new Intent(Intent.ACTION_MAIN));
        Application app = RuntimeEnvironment.getApplication();
        // ACTION_MY_PACKAGE_REPLACED is the broadcast Android sends an app after it is updated;
        // idling the main looper delivers it.
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppGlobals.prefs.getBoolean("PREF_UPDATED", false));
        assertFalse(AppConfig.loaded);
        assertTrue(app.getSharedPreferences("remote_config", Context.MODE_PRIVATE).getAll().isEmpty());

        // openMain relaunches the splash, which must load the cleared config again, and its intent
        // then starts MainActivity.
        launch(MainActivity.class, openMain(new Intent(Intent.ACTION_MAIN))).get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<String> shown = texts(dialog.getWindow().getDecorView());
        // Passing the list as the message shows every text found when the line is missing.
        assertTrue(shown.toString(), shown.contains("Updated to version 1.9.1!"));
        assertTrue(events().contains("whats_new_dialog_shown"));
        // The flag is cleared once the dialog is shown.
        assertFalse(AppGlobals.prefs.getBoolean("PREF_UPDATED", false));
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events().contains("whats_new_dialog_dismissed"));
    }

    @Test
    public void pushMessagesAndNewTokensAreLogged() {
        List<String> logs = new ArrayList<>();
        Thread main = Thread.currentThread();
        // Collects messages from the test thread into logs.
        Timber.Tree tree = new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                // The billing connection that App starts logs from its own thread meanwhile.
                if (Thread.currentThread() == main) {
                    logs.add(message);
                }
            }
        };
        // The tree is uprooted in finally so it stops collecting even when a call throws.
        Timber.plant(tree);
        try {
            FCMService service = Robolectric.setupService(FCMService.class);
            service.onMessageReceived(new RemoteMessage("/topics/allcrypto",
                    Collections.singletonMap("url", "https://news.example/eth"), "Ether slips"));
            // With no data and no notification, only the sender line is logged, as the expected
            // list shows.
            service.onMessageReceived(new RemoteMessage("/topics/allcrypto", null, null));
            service.onNewToken("token-1");
        } finally {
            Timber.uproot(tree);
        }
        assertEquals(Arrays.asList("Message received from: /topics/allcrypto",
                "Message data payload: {url=https://news.example/eth}",
                "Message Notification Body: Ether slips",
                "Message received from: /topics/allcrypto",
                "New token: token-1"), logs);
    }

    /** Launches the splash with the intent and returns the main screen intent it starts. */
    private static Intent openMain(Intent launcher) {
        SplashActivity splash = launch(SplashActivity.class, launcher).get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the intent off the queue, unlike the peek used while
        // waiting.
        return shadowOf(splash).getNextStartedActivity();
    }
}
