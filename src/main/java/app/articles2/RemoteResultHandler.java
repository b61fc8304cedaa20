package app.articles2;

import com.dralatec.stocker.repo.articles.Articles;

import java.util.List;

import app.articles.RepositoryResult;
import app.articles.RepositoryResult.Failure;
import app.articles.RepositoryResult.RepositorySuccess;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import timber.log.Timber;

/**
 * Only non-empty remote results are cached and forwarded as success. Null or empty data becomes a
 * Failure, so it never replaces a cached entry.
 */
public final class RemoteResultHandler extends Lambda implements Function1 {

    public final List groups;
    public final Function1 callback;

    public RemoteResultHandler(List list, Function1 callback) {
        super(1);
        this.groups = list;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object obj) {
        RepositoryResult result = (RepositoryResult) obj;
        Intrinsics.checkNotNullParameter(result, "it");
        if (result instanceof RepositorySuccess) {
            Articles articles = (Articles) ((RepositorySuccess) result).value;
            // A null body and a null data list are treated the same as an empty list.
            if (articles != null && articles.data != null) {
                if (!articles.data.isEmpty()) {
                    StringBuilder s = new StringBuilder("Successfully got articles from remote for ");
                    s.append(this.groups);
                    String sb = s.toString();
                    Timber.Tree broadcast = Timber.Forest;
                    Object[] args = new Object[0];
                    broadcast.d(sb, args);
                    ArticleRepository instance = ArticleRepository.INSTANCE;
                    // The cache is written before callback, so a lookup made inside the callback
                    // already sees the new entry.
                    ArticleRepository.cache.put(this.groups, (Articles) ((RepositorySuccess) result).value);
                    this.callback.invoke(result);
                    return Unit.INSTANCE;
                }
            }
            StringBuilder s2 = new StringBuilder("Failed to get articles from remote for ");
            s2.append(this.groups);
            s2.append(" : got null/empty list");
            String sb2 = s2.toString();
            Timber.Tree broadcast2 = Timber.Forest;
            Object[] args2 = new Object[0];
            broadcast2.d(sb2, args2);
            // IllegalArgumentException marks an empty reply, unlike transport errors, which are
            // forwarded unchanged below.
            this.callback.invoke(new Failure<>(new IllegalArgumentException("Got null/empty list")));
        } else if (result instanceof Failure) {
            StringBuilder s3 = new StringBuilder("Failed to get articles from remote for ");
            s3.append(this.groups);
            s3.append(" : ");
            s3.append(((Failure) result).error);
            String sb3 = s3.toString();
            Timber.Tree broadcast3 = Timber.Forest;
            Object[] args3 = new Object[0];
            broadcast3.d(sb3, args3);
            // Forwarded as is. Nothing is cached, and any existing entry stays.
            this.callback.invoke(result);
        }
        return Unit.INSTANCE;
    }
}
