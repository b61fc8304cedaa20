package app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.dralatec.crypto.R;
import com.dralatec.stocker.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import app.ads.AdManager;
import app.ads.NoOpAd;
import app.articles2.ArticleRepository;
import app.articles2.MemoryArticleCache;
import app.history.cache.HistoryRepositories;
import app.history.cache.InMemoryHistoryCache;
import app.quote.cache.InMemoryQuoteCache;
import app.quote.cache.QuoteRepositories;
import app.remoteconfig.AppConfig;
import app.search.repo.InMemorySearchCache;
import app.search.repo.SearchRepositories;
import kotlin.Unit;
import server.StubServer;

/**
 * Runs the app in Robolectric against the stub server, as a device would run it: the process
 * starts (App), the lifecycle-process provider starts, and activities open from intents. The
 * process-wide state that a new process would not have is reset before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    protected static StubServer server;
    /** The folder the server serves: a copy of the sample data, made afresh for each test. */
    protected static final Path data = Paths.get("target/stub-data");

    /** One server for the whole run: the repositories keep the address they read first. */
    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            copy(Paths.get("stubs/data"), data);
            server = StubServer.start(0, data);
        }
    }

    @Before
    public void newProcess() throws IOException {
        copy(Paths.get("stubs/data"), data);
        System.setProperty("app.server.url", server.url());
        AppConfig.loaded = false;
        AdManager.initialized = false;
        AdManager.splashAd = new NoOpAd("splash");
        AdManager.articlesAd = new NoOpAd("articles");
        AdManager.tickerAd = new NoOpAd("ticker_articles");
        ((MemoryArticleCache) ArticleRepository.cache).timestamps.clear();
        ((InMemoryQuoteCache) QuoteRepositories.cache).timestamps.clear();
        ((InMemoryHistoryCache) HistoryRepositories.cache).timestamps.clear();
        ((InMemorySearchCache) SearchRepositories.cacheRepository).savedAt = 0;
        FirebaseAnalytics.clearEvents();
        // A new process has started no activity yet; the process lifecycle outlives each test.
        LifecycleOwner owner = ProcessLifecycleOwner.get();
        for (String name : new String[] {"mStartedCounter", "mResumedCounter", "mPauseSent", "mStopSent"}) {
            ReflectionHelpers.setField(owner, name, name.endsWith("Sent") ? (Object) true : (Object) 0);
        }
        ((LifecycleRegistry) owner.getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    }

    /** Sets a key of the config the server gives, or removes it when the value is null. */
    protected static void setConfig(String key, String value) throws IOException {
        Path file = data.resolve("config.json");
        JsonObject config = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        config.remove(key);
        if (value != null) {
            config.addProperty(key, value);
        }
        Files.writeString(file, config.toString());
    }

    private static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Applies the server's config, as the splash does before the main screen opens. */
    protected static void loadConfig() {
        boolean[] loaded = {false};
        AppConfig.INSTANCE.loadConfig(RuntimeEnvironment.getApplication(), result -> {
            loaded[0] = true;
            return Unit.INSTANCE;
        });
        waitFor(() -> loaded[0]);
    }

    /** The main screen with the config loaded, on the tab of a bottom navigation item. */
    protected static MainActivity openTab(int item) {
        loadConfig();
        MainActivity activity = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        settle();
        return activity;
    }

    /** Runs the main looper, moving its clock on, until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("Timed out waiting");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work (network, coroutines) finish and the main looper run what it posts. */
    protected static void settle() {
        for (int i = 0; i < 30; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The launcher's way in: App, then SplashActivity, then the MainActivity it opens. */
    protected static <T extends Activity> ActivityController<T> launch(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup();
    }

    /** The texts under a view that are on screen, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Events that the analytics stand-in recorded, by name. */
    protected static List<String> events() {
        List<String> names = new ArrayList<>();
        for (FirebaseAnalytics.LoggedEvent event : FirebaseAnalytics.getEvents()) {
            names.add(event.name);
        }
        return names;
    }
}
