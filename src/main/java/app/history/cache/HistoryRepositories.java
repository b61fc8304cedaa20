/*
 * Holds the shared remote history source and the in-memory cache, both created once when the class
 * is first loaded.
 */
package app.history.cache;

public final class HistoryRepositories {

    public static final HistoryRepositories INSTANCE = new HistoryRepositories();

    public static final HistorySource remote = new RemoteHistoryRepository();

    public static final HistoryCache cache = new InMemoryHistoryCache();

}
