/*
 * First step of the news-notification flow. On a successful config result it collects tickers,
 * starting with the Main channel's subscriptions and adding the tickers of each favorite list
 * named in the Main entry of favoritesPrefs. If at least one ticker is found, it requests articles
 * and passes onDone on to an ArticleLoadHandler. With no tickers, or on any non-success result, it
 * calls onDone directly. The Boolean value inside a success is not inspected.
 */
package app.notifications;

import android.content.Context;

import app.favorites.TickerLists;
import app.articles.RepositoryResult;
import app.articles2.ArticleRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import timber.log.Timber;

public final class ConfigLoadHandler extends Lambda<Unit> implements Function1<RepositoryResult<Boolean>, Unit> {
    public final Context context;
    // Called once the work is done, whether it succeeded or not
    public final Function0<Unit> onDone;

    @Override
    public Unit invoke(RepositoryResult<Boolean> result) {
        if (result instanceof RepositoryResult.RepositorySuccess) {
            // Copied so that adding list tickers does not alter the preference-backed set.
            Set<String> tickers = new LinkedHashSet<>(ChannelSubscriptions.getChannelTickers("Main"));
            Set<String> favoriteLists = ChannelSubscriptions.favoritesPrefs
                    .getStringSet("Main", Collections.<String>emptySet());
            Timber.d("Tickers = " + tickers + ", Favorite lists = " + favoriteLists, new Object[0]);
            for (String listName : favoriteLists) {
                // The default list is stored under the bookmarks key
                if (listName == null || listName.equals("Main")) {
                    listName = "PREF_BOOKMARKS";
                }
                Set<String> listTickers = TickerLists.prefs.getStringSet(listName, Collections.<String>emptySet());
                tickers.addAll(listTickers);
            }

            // Without tickers there is nothing to fetch news for, so the flow ends here.
            if (tickers.isEmpty()) {
                Timber.d("No tickers subscribed - aborting", new Object[0]);
                onDone.invoke();
            } else {
                Timber.d("Loading notification article, tickers = " + tickers, new Object[0]);
                // The list keeps the set's insertion order, with Main-channel tickers before
                // favorite-list tickers.
                ArticleRepository.INSTANCE.getArticles(new ArrayList<>(tickers), false,
                        new ArticleLoadHandler(context, onDone));
            }
        } else {
            Timber.d("Failed to load config - aborting", new Object[0]);
            onDone.invoke();
        }
        return Unit.INSTANCE;
    }

    public ConfigLoadHandler(Context context, Function0<Unit> onDone) {
        super(1);
        this.context = context;
        this.onDone = onDone;
    }
}
