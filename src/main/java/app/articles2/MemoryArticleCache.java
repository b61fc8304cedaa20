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

/**
 * Per-process cache. Entries count as expired after 15 minutes, but they are never removed, only
 * overwritten by put.
 */
public final class MemoryArticleCache implements ArticleSource, ArticleCache {

    public Map<String, Articles> articlesByGroup = new LinkedHashMap();
    public Map<String, Long> timestamps = new LinkedHashMap();

    @Override
    public void fetch(List<String> list, Function1<? super RepositoryResult<Articles>, Unit> callback) {
        String str = "groups";
        Intrinsics.checkNotNullParameter(list, str);
        Intrinsics.checkNotNullParameter(callback, "callback");
        // put builds its key the same way, so a fetch finds only entries stored for an equal group
        // list.
        String key = CollectionsKt.joinToString(list, ",", "", "", -1, "...", null);
        Long l = (Long) this.timestamps.get(key);
        // A key that was never stored counts as stored at time 0, so it always reports as expired.
        if (l == null) {
            l = Long.valueOf(0);
        }
        // toMinutes truncates, so an entry aged 15 min 59 s still counts as 15 and is a hit.
        if (TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - l.longValue()) > 15) {
            callback.invoke(new Failure<>(new Exception("Cache TTL passed")));
        } else {
            callback.invoke(new RepositorySuccess<>(this.articlesByGroup.get(key)));
        }
    }

    @Override
    public void put(List<String> list, Articles articles) {
        Intrinsics.checkNotNullParameter(list, "groups");
        String str = "articles";
        Intrinsics.checkNotNullParameter(articles, str);
        String key = CollectionsKt.joinToString(list, ",", "", "", -1, "...", null);
        this.articlesByGroup.put(key, articles);
        this.timestamps.put(key, Long.valueOf(System.currentTimeMillis()));
    }
}
