/*
 * Post-processes the remote result before it reaches the caller. A success is accepted only when
 * it holds a non-null article object with a non-null, non-empty data list. It is then stored in
 * the shared cache under the request's groups and passed on. An empty or missing list is turned
 * into a failure, and a remote failure is logged and forwarded unchanged.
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

public final class RemoteResultHandler extends Lambda implements Function1 {

    public final List groups;
    public final Function1 callback;

    public RemoteResultHandler(List groups, Function1 callback) {
        super(1);
        this.groups = groups;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object obj) {
        RepositoryResult result = (RepositoryResult) obj;
        Intrinsics.checkNotNullParameter(result, "it");
        if (result instanceof RepositorySuccess) {
            Articles articles = (Articles) ((RepositorySuccess) result).value;
            if (articles != null && articles.data != null) {
                if (!articles.data.isEmpty()) {
                    StringBuilder builder = new StringBuilder("Successfully got articles from remote for ");
                    builder.append(this.groups);
                    String message = builder.toString();
                    Timber.Tree broadcast = Timber.Forest;
                    Object[] args = new Object[0];
                    broadcast.d(message, args);
                    // Written before the callback runs, so a request for the same groups made from
                    // inside the callback already hits the cache. Empty results never reach this
                    // line, so they are fetched from the remote source again on every non-forced
                    // request.
                    ArticleRepository.cache.put(this.groups, (Articles) ((RepositorySuccess) result).value);
                    this.callback.invoke(result);
                    return Unit.INSTANCE;
                }
            }
            StringBuilder builder = new StringBuilder("Failed to get articles from remote for ");
            builder.append(this.groups);
            builder.append(" : got null/empty list");
            String message = builder.toString();
            Timber.Tree broadcast = Timber.Forest;
            Object[] args = new Object[0];
            broadcast.d(message, args);
            // The caller gets an IllegalArgumentException here instead of the original success, so
            // "no articles" is reported as an error.
            this.callback.invoke(new Failure<>(new IllegalArgumentException("Got null/empty list")));
        } else if (result instanceof Failure) {
            StringBuilder builder = new StringBuilder("Failed to get articles from remote for ");
            builder.append(this.groups);
            builder.append(" : ");
            // The error object itself is appended, so its toString puts the exception type as well
            // as its message in the log.
            builder.append(((Failure) result).error);
            String message = builder.toString();
            Timber.Tree broadcast = Timber.Forest;
            Object[] args = new Object[0];
            broadcast.d(message, args);
            this.callback.invoke(result);
        }
        return Unit.INSTANCE;
    }
}
