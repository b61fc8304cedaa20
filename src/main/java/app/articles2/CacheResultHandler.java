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
 * Cache hits pass straight through. Any cache failure, including an expired entry, triggers one
 * remote fetch with the same groups and callback.
 */
public final class CacheResultHandler extends i_2 implements l_2<ArticleResult<Articles>, k_2> {

    public final List groups;
    public final l_2 callback;

    public CacheResultHandler(List list, l_2 callback) {
        super(1);
        this.groups = list;
        this.callback = callback;
    }

    @Override
    public Object e(Object obj) {
        ArticleResult articleResult = (ArticleResult) obj;
        h_2.e(articleResult, "it");
        String str2 = "Failed to get from cache: ";
        String str3 = "Found articles in cache for ";
        // Only these two result types are handled. Any other result reaches neither callback nor
        // the remote source.
        if (articleResult instanceof RepositorySuccess) {
            StringBuilder s = new StringBuilder(str3);
            s.append(this.groups);
            String sb = s.toString();
            o.a.a.b broadcast = o.a.a.d;
            Object[] args = new Object[0];
            broadcast.a(sb, args);
            this.callback.e(articleResult);
        } else if (articleResult instanceof Failure) {
            StringBuilder s2 = new StringBuilder(str2);
            s2.append(((Failure) articleResult).error.getMessage());
            String sb2 = s2.toString();
            o.a.a.b broadcast2 = o.a.a.d;
            Object[] args2 = new Object[0];
            broadcast2.a(sb2, args2);
            ArticleRepository.instance.fetchRemote(this.groups, this.callback);
        }
        return k_2.a;
    }
}
