/*
 * Holds the process-wide remote and in-memory search repositories, created once when the class
 * initializes and shared by the fallback callbacks.
 */
package app.search.repo;

public final class SearchRepositories {

    public static final SearchRepositories INSTANCE = new SearchRepositories();

    public static final SearchRepository remoteRepository = new RemoteSearchRepository();
    public static final SearchCache cacheRepository = new InMemorySearchCache();

}
