/*
 * One hour (3,600,000 ms), used both as the Firebase fetch interval and as the local config
 * lifetime.
 */
package app.remoteconfig;

import java.util.concurrent.TimeUnit;

public final class FetchDefaults {

    public static final long minFetchInterval;

    static {
        TimeUnit timeUnit = TimeUnit.HOURS;
        minFetchInterval = timeUnit.toMillis(1);
    }
}
