/*
 * Static store of per-ticker notification subscriptions in tickersPref. Channel names come from a
 * JSON list under PREFS_CHANNELS, with "Main" always appended. Each channel's tickers are a string
 * set stored under the channel's own name. setTickerSubscribed shows a toast, and logs and saves
 * only when the set actually changes. The static preference and context fields must be assigned
 * before use; ConfigLoadHandler reads favoritesPrefs.
 */
package app.notifications;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import app.util.ConfigRepo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ChannelSubscriptions {
    public static SharedPreferences tickersPref;
    public static SharedPreferences favoritesPrefs;
    public static Context context;

    /**
     * Stored ["Alerts"] gives ["Alerts","Main"], and nothing stored gives ["Main"].
     */
    public static List<String> getChannelNames() {
        List<String> channelNames = Collections.emptyList();
        String json = tickersPref.getString("PREFS_CHANNELS", "");
        if (json != null && json.length() != 0) {
            JsonAdapter<List<String>> adapter = new Moshi.Builder().build()
                    .adapter(Types.newParameterizedType(List.class, String.class));
            List<String> stored = ConfigRepo.fromJson(adapter, json);
            if (stored != null) {
                channelNames = stored;
            }
        }
        List<String> result = new ArrayList<>(channelNames);
        result.add("Main");
        return result;
    }

    /**
     * True if the ticker appears in any channel, including Main.
     */
    public static boolean isTickerSubscribed(String ticker) {
        List<String> channelNames = getChannelNames();
        Set<String> tickers = new LinkedHashSet<>();
        for (String channel : channelNames) {
            // A channel with no saved set contributes nothing.
            Set<String> channelTickers = tickersPref.getStringSet(channel, Collections.<String>emptySet());
            tickers.addAll(channelTickers);
        }
        return tickers.contains(ticker);
    }

    public static Set<String> getChannelTickers(String channel) {
        return tickersPref.getStringSet(channel, Collections.<String>emptySet());
    }

    public static void setTickerSubscribed(String ticker, String channel, boolean subscribed) {
        // Copied because the set returned by getStringSet must not be modified in place. Putting
        // back an edited copy is how a change gets persisted.
        Set<String> tickers = new LinkedHashSet<>(getChannelTickers(channel));

        if (subscribed) {
            // The toast appears even when the ticker was already subscribed. The early return
            // below skips only the analytics event and the write.
            Toast.makeText(context, "Subscribed to " + ticker + " notifications", Toast.LENGTH_LONG).show();
            if (tickers.contains(ticker)) {
                return;
            }
            tickers.add(ticker);
        } else {
            Toast.makeText(context, "Unsubscribed from " + ticker + " notifications", Toast.LENGTH_LONG).show();
            if (!tickers.contains(ticker)) {
                return;
            }
            tickers.remove(ticker);
        }

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        // The ticker is sent as the item name, so events can be grouped per ticker.
        String event = subscribed ? "ticker_notifications_subscribed" : "ticker_notifications_unsubscribed";
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, ticker);
        analytics.logEvent(event, bundle);

        // apply writes asynchronously, but getChannelTickers sees the new set at once.
        tickersPref.edit().putStringSet(channel, tickers).apply();
    }
}
