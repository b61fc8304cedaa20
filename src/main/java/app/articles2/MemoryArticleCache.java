/*
 * In-memory cache with a fifteen-minute lifetime, keyed by the groups joined with commas. Each put
 * stores the articles and the current time under the same key. fetch reports a failure for a
 * missing or expired key, so the caller falls back to the remote source.
 */
package app.articles2;

import com.dralatec.stocker.repo.articles.Articles;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.articles.RepositoryResult;
import app.articles.RepositoryResult.Failure;
import app.articles.RepositoryResult.RepositorySuccess;

import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MemoryArticleCache implements ArticleSource, ArticleCache {

    /**
     * Both maps share keys, and put writes both together, so a key with a timestamp also has its
     * articles.
     */
    public Map<String, Articles> articlesByGroup = new LinkedHashMap();
    public Map<String, Long> timestamps = new LinkedHashMap();

    @Override
    public void fetch(List<String> groups, Function1<? super RepositoryResult<Articles>, Unit> callback) {
        Intrinsics.checkNotNullParameter(groups, "groups");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Order matters: ["b","a"] gives "b,a", which is not the key of ["a","b"].
        String key = CollectionsKt.joinToString(groups, ",", "", "", -1, "...", null);
        Long storedAt = (Long) this.timestamps.get(key);
        // A key never stored counts as stored at time 0, so its age far exceeds the limit and it
        // fails as expired.
        if (storedAt == null) {
            storedAt = Long.valueOf(0);
        }
        // toMinutes truncates, so an entry aged 15 min 30 s gives 15, which is not over 15, and is
        // still served; at 16 min it expires.
        if (TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - storedAt.longValue()) > 15) {
            callback.invoke(new Failure<>(new Exception("Cache TTL passed")));
        } else {
            callback.invoke(new RepositorySuccess<>(this.articlesByGroup.get(key)));
        }
    }

    @Override
    public void put(List<String> groups, Articles articles) {
        Intrinsics.checkNotNullParameter(groups, "groups");
        Intrinsics.checkNotNullParameter(articles, "articles");
        String key = CollectionsKt.joinToString(groups, ",", "", "", -1, "...", null);
        this.articlesByGroup.put(key, articles);
        this.timestamps.put(key, Long.valueOf(System.currentTimeMillis()));
    }
}
