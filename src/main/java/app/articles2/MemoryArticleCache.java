package app.articles2;

import com.dralatec.stocker.repo.articles.Articles;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.articles.ArticleResult;
import app.articles.ArticleResult.Failure;
import app.articles.ArticleResult.RepositorySuccess;

import k.k_2;
import k.o.b.l_2;
import k.o.c.h_2;

/**
 * Per-process cache. Entries count as expired after 15 minutes, but they are never removed, only
 * overwritten by put.
 */
public final class MemoryArticleCache implements ArticleSource, ArticleCache {

    public Map<String, Articles> articlesByGroup = new LinkedHashMap();
    public Map<String, Long> timestamps = new LinkedHashMap();

    @Override
    public void fetch(List<String> list, l_2<? super ArticleResult<Articles>, k_2> callback) {
        String str = "groups";
        h_2.e(list, str);
        h_2.e(callback, "callback");
        // put builds its key the same way, so a fetch finds only entries stored for an equal group
        // list.
        String key = k.l.c.b(list, ",", null, null, 0, null, null, 62);
        Long l = (Long) this.timestamps.get(key);
        // A key that was never stored counts as stored at time 0, so it always reports as expired.
        if (l == null) {
            l = Long.valueOf(0);
        }
        // toMinutes truncates, so an entry aged 15 min 59 s still counts as 15 and is a hit.
        if (TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - l.longValue()) > 15) {
            callback.e(new Failure<>(new Exception("Cache TTL passed")));
        } else {
            callback.e(new RepositorySuccess<>(this.articlesByGroup.get(key)));
        }
    }

    @Override
    public void put(List<String> list, Articles articles) {
        h_2.e(list, "groups");
        String str = "articles";
        h_2.e(articles, str);
        String key = k.l.c.b(list, ",", null, null, 0, null, null, 62);
        this.articlesByGroup.put(key, articles);
        this.timestamps.put(key, Long.valueOf(System.currentTimeMillis()));
    }
}
