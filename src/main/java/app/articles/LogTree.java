package app.articles;

/** Log tree that discards every message. */
public final class LogTree extends o.a.a.b {
    /**
     * Every priority is dropped, including errors carrying a throwable.
     */
    @Override
    public void log(int priority, String tag, String message, Throwable t) {
    }
}
