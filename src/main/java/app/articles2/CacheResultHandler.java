/*
 * Decides what happens after a cache lookup. A hit is logged and handed to the caller as is. Any
 * failure, such as an expired entry, is logged and turned into a remote fetch for the same groups
 * with the same caller callback. Because the callback is passed through, the caller gets one final
 * result either way.
 */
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

public final class CacheResultHandler extends Lambda implements Function1 {

    /**
     * Kept so the remote fetch on a miss uses the same groups, and so the same cache key when the
     * result is stored.
     */
    public final List groups;
    public final Function1 callback;

    public CacheResultHandler(List groups, Function1 callback) {
        super(1);
        this.groups = groups;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object obj) {
        RepositoryResult result = (RepositoryResult) obj;
        Intrinsics.checkNotNullParameter(result, "it");
        String cacheFailedPrefix = "Failed to get from cache: ";
        String cacheHitPrefix = "Found articles in cache for ";
        if (result instanceof RepositorySuccess) {
            StringBuilder builder = new StringBuilder(cacheHitPrefix);
            builder.append(this.groups);
            String message = builder.toString();
            Timber.Tree broadcast = Timber.Forest;
            Object[] args = new Object[0];
            broadcast.d(message, args);
            this.callback.invoke(result);
        } else if (result instanceof Failure) {
            StringBuilder builder = new StringBuilder(cacheFailedPrefix);
            builder.append(((Failure) result).error.getMessage());
            String message = builder.toString();
            Timber.Tree broadcast = Timber.Forest;
            Object[] args = new Object[0];
            broadcast.d(message, args);
            ArticleRepository.INSTANCE.fetchRemote(this.groups, this.callback);
        }
        // A result that is neither a success nor a failure is dropped without invoking the
        // callback.
        return Unit.INSTANCE;
    }
}
