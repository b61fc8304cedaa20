/*
 * Holds the shared remote quote source and in-memory quote cache, both created once on class load.
 */
package app.quote.cache;

public final class QuoteRepositories {
    public static final QuoteRepositories INSTANCE = new QuoteRepositories();

    public static final QuoteSource remote = new RemoteQuoteRepository();

    public static final QuoteCache cache = new InMemoryQuoteCache();
}
