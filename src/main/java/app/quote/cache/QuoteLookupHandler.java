/*
 * Routes a quote lookup result. A RepositorySuccess is passed straight to the callback. A Failure
 * starts a fetch from QuoteRepositories.remote, and RemoteQuoteFetchHandler delivers that result
 * to the same callback.
 */
package app.quote.cache;

import com.dralatec.stocker.repo.articles.model.Quote;

import java.util.List;

import app.articles.RepositoryResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import timber.log.Timber;

public final class QuoteLookupHandler extends Lambda<Unit> implements Function1<RepositoryResult<List<? extends Quote>>, Unit> {
    public final List tickers;
    public final Function1 callback;

    /**
     * super(1) sets the Kotlin Lambda arity to one. The tickers and callback are kept for a
     * possible remote fallback.
     */
    public QuoteLookupHandler(List tickers, Function1<? super RepositoryResult<List<? extends Quote>>, Unit> callback) {
        super(1);
        this.tickers = tickers;
        this.callback = callback;
    }

    @Override
    public final Unit invoke(RepositoryResult<List<? extends Quote>> quotesResult) {
        if (quotesResult instanceof RepositoryResult.RepositorySuccess) {
            Timber.d(new StringBuilder("Found quotes in cache for ").append(this.tickers).toString(), new Object[0]);
            this.callback.invoke(quotesResult);
            return Unit.INSTANCE;
        }

        // A result that is neither RepositorySuccess nor Failure reaches the final return without
        // invoking the callback.
        if (quotesResult instanceof RepositoryResult.Failure) {
            Timber.d(new StringBuilder("Failed to get quotes from cache: ").append(((RepositoryResult.Failure) quotesResult).error.getMessage()).toString(), new Object[0]);
            Timber.d("Getting quotes from remote for " + this.tickers);
            // Reusing the same tickers list keeps the key of the later cache store identical to
            // the one just looked up.
            QuoteRepositories.remote.getQuotes(this.tickers, (Function1) new RemoteQuoteFetchHandler(this.tickers, this.callback));
        }
        return Unit.INSTANCE;
    }
}
