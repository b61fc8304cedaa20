package app.articles2;

import com.dralatec.stocker.repo.articles.Articles;

import java.util.List;

import app.articles.ArticleResult;
import app.articles.ArticleResult.Failure;
import app.articles.ArticleResult.RepositorySuccess;

import k.k_2;
import k.o.b.l_2;
import k.o.c.h_2;
import k.o.c.i_2;

/**
 * Only non-empty remote results are cached and forwarded as success. Null or empty data becomes a
 * Failure, so it never replaces a cached entry.
 */
public final class RemoteResultHandler extends i_2 implements l_2<ArticleResult<Articles>, k_2> {

    public final List groups;
    public final l_2 callback;

    public RemoteResultHandler(List list, l_2 callback) {
        super(1);
        this.groups = list;
        this.callback = callback;
    }

    @Override
    public Object e(Object obj) {
        ArticleResult articleResult = (ArticleResult) obj;
        h_2.e(articleResult, "it");
        if (articleResult instanceof RepositorySuccess) {
            Articles articles = (Articles) ((RepositorySuccess) articleResult).value;
            // A null body and a null data list are treated the same as an empty list.
            if (articles != null && articles.data != null) {
                if (!articles.data.isEmpty()) {
                    StringBuilder s = new StringBuilder("Successfully got articles from remote for ");
                    s.append(this.groups);
                    String sb = s.toString();
                    o.a.a.b broadcast = o.a.a.d;
                    Object[] args = new Object[0];
                    broadcast.a(sb, args);
                    ArticleRepository instance = ArticleRepository.instance;
                    // The cache is written before callback, so a lookup made inside the callback
                    // already sees the new entry.
                    ArticleRepository.cache.put(this.groups, (Articles) ((RepositorySuccess) articleResult).value);
                    this.callback.e(articleResult);
                    return k_2.a;
                }
            }
            StringBuilder s2 = new StringBuilder("Failed to get articles from remote for ");
            s2.append(this.groups);
            s2.append(" : got null/empty list");
            String sb2 = s2.toString();
            o.a.a.b broadcast2 = o.a.a.d;
            Object[] args2 = new Object[0];
            broadcast2.a(sb2, args2);
            // IllegalArgumentException marks an empty reply, unlike transport errors, which are
            // forwarded unchanged below.
            this.callback.e(new Failure<>(new IllegalArgumentException("Got null/empty list")));
        } else if (articleResult instanceof Failure) {
            StringBuilder s3 = new StringBuilder("Failed to get articles from remote for ");
            s3.append(this.groups);
            s3.append(" : ");
            s3.append(((Failure) articleResult).error);
            String sb3 = s3.toString();
            o.a.a.b broadcast3 = o.a.a.d;
            Object[] args3 = new Object[0];
            broadcast3.a(sb3, args3);
            // Forwarded as is. Nothing is cached, and any existing entry stays.
            this.callback.e(articleResult);
        }
        return k_2.a;
    }
}
