package app.articles;

/** Log tree that discards every message. */
import timber.log.Timber;

public final class LogTree extends Timber.Tree {
    /**
     * Every priority is dropped, including errors carrying a throwable.
     */
    @Override
    public void log(int priority, String tag, String message, Throwable t) {
    }
}
