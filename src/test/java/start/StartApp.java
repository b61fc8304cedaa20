package start;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dralatec.crypto.R;
import com.dralatec.stocker.MainActivity;
import com.dralatec.stocker.SplashActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.AppHost;

/**
 * The start: opens the app as the launcher icon does (App, then SplashActivity, then the main
 * screen it opens) against the stub server, and prints what each screen shows, the four screens
 * of the bottom navigation in turn. Run it with the README's start command.
 */
@Config(qualifiers = "w411dp-h891dp")
public class StartApp extends AppHost {

    @Test
    public void start() {
        System.out.println("Stub server: " + server.url());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = launch(SplashActivity.class, launcher).get();
        show("Splash", splash);
        waitFor(() -> Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        Intent main = Shadows.shadowOf(splash).getNextStartedActivity();
        MainActivity activity = launch(MainActivity.class, main).get();
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        int[] items = {R.id.home, R.id.favorites, R.id.search, R.id.settings};
        for (int item : items) {
            navigation.setSelectedItemId(item);
            settle();
            show("Main screen - " + navigation.getMenu().findItem(item).getTitle(), activity);
        }
        server.stop();
    }

    private static void show(String screen, Activity activity) {
        settle();
        View content = activity.findViewById(android.R.id.content);
        System.out.println();
        System.out.println("== " + screen + " ==");
        for (String text : texts(content)) {
            System.out.println("  " + text);
        }
    }
}
