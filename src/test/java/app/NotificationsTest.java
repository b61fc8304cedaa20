/*
 * Runs ArticleNotificationJobService directly through onStartJob and reads what it posted from the
 * shadow NotificationManager. Subscriptions are made either through ChannelSubscriptions or, for a
 * favorite list, by writing TickerLists preferences and ticking the notifications box on the
 * favorites tab. The job's work goes on after onStartJob returns, so the tests wait for a posted
 * notification or for the shadow to report the job finished.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.CheckBox;

import com.dralatec.crypto.R;
import com.dralatec.stocker.MainActivity;
import com.dralatec.stocker.notifications.ArticleNotificationJobService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.favorites.TickerLists;
import app.notifications.ChannelSubscriptions;

/** J12 news notifications: the periodic job and what it posts for the subscribed tickers. */
public class NotificationsTest extends AppHost {

    @Test
    public void jobPostsTheFirstArticleOfASubscribedTickerAndItsTapOpensIt() {
        // ETHUSD is subscribed under the Main key; the job should pick its first article.
        ChannelSubscriptions.setTickerSubscribed("ETHUSD", "Main", true);
        ArticleNotificationJobService service = runJob();
        waitFor(() -> !notifications().isEmpty());

        Notification notification = notifications().get(0);
        assertEquals("news", notification.getChannelId());
        assertEquals("Ether slips while traders watch staking withdrawals", notification.extras.getString(Notification.EXTRA_TITLE));
        // The saved intent of the content PendingIntent is what a tap sends: the notif flag and
        // the article url that the main screen opens.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertTrue(tap.getBooleanExtra("notif", false));
        assertEquals("https://news.example/ether-slips-while-traders-watch", tap.getStringExtra("url"));
        assertTrue(events().contains("news_notification_shown"));
        // The job reports itself finished after posting.
        waitFor(() -> shadowOf(service).getIsJobFinished());
    }

    @Test
    public void aFavoriteListSubscribedFromItsTabIsNotified() {
        // PREFS_LISTS names the lists as JSON, and each name is also a key whose string set holds
        // its tickers; commit writes before the tab reads them.
        TickerLists.prefs.edit()
                .putString("PREFS_LISTS", "[\"Defi\"]")
                .putStringSet("Defi", new HashSet<>(Collections.singleton("SOLUSD")))
                .commit();
        MainActivity activity = openTab(R.id.favorites);
        CheckBox box = activity.findViewById(R.id.notifications);
        assertFalse(box.isChecked());
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(box.isChecked());
        assertEquals("Subscribed to Defi list notifications", ShadowToast.getTextOfLatestToast());
        // Subscribed favorite lists are stored as a set of list names under Main.
        assertEquals(Collections.singleton("Defi"), ChannelSubscriptions.favoritesPrefs.getStringSet("Main", null));

        runJob();
        waitFor(() -> !notifications().isEmpty());
        assertEquals("Solana network fees hit a monthly low", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void withNothingSubscribedOrNoArticleTheJobEndsWithoutANotification() {
        // A favorite list that is not subscribed does not count
        TickerLists.prefs.edit().putStringSet("PREF_BOOKMARKS", new HashSet<>(Collections.singleton("BTCUSD"))).commit();
        ArticleNotificationJobService service = runJob();
        waitFor(() -> shadowOf(service).getIsJobFinished());

        // DOGEUSD is subscribed, but the checks show no notification comes for it and the job logs
        // news_notification_failed.
        ChannelSubscriptions.setTickerSubscribed("DOGEUSD", "Main", true);
        ArticleNotificationJobService again = runJob();
        waitFor(() -> shadowOf(again).getIsJobFinished());
        settle();
        assertTrue(notifications().isEmpty());
        assertTrue(events().contains("news_notification_failed"));
    }

    private static ArticleNotificationJobService runJob() {
        ArticleNotificationJobService service = Robolectric.setupService(ArticleNotificationJobService.class);
        // A true return follows the JobService rule that the job keeps running after onStartJob
        // and finishes later; null params are passed.
        assertTrue(service.onStartJob(null));
        return service;
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }
}
