/*
 * Holds one shared cache timeout of thirty minutes, expressed in milliseconds.
 */
package app.articles;

import java.util.concurrent.TimeUnit;

public final class CacheConfig {
  public static final long cacheTimeout = TimeUnit.MINUTES.toMillis(30);
}
