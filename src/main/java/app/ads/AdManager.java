/*
 * Holds the three app-wide ad slots. Each starts as an inert placeholder and is swapped for a
 * policy-driven interstitial once initialize runs with a context and the remote ad policy.
 */
package app.ads;

import android.content.Context;

import com.dralatec.stocker.remoteConfig.AppAdPolicy;

public final class AdManager {

    private AdManager() {
    }

    public static AdController splashAd = new NoOpAd("splash");
    public static AdController articlesAd = new NoOpAd("articles");
    public static AdController tickerAd = new NoOpAd("ticker_articles");

    public static boolean initialized = false;


    /**
     * Create the ad instances
     */
    public static final void initialize(Context context, AppAdPolicy appAdPolicy) {
        // Only the first call builds ads; later calls keep the existing instances and ignore their
        // policy argument.
        if (initialized) {
            return;
        }
        initialized = true;

        splashAd = new PolicyAd(context, "splash", appAdPolicy, "ca-app-pub-0000000000000000/0000000001");
        articlesAd = new PolicyAd(context, "articles", appAdPolicy, "ca-app-pub-0000000000000000/0000000002");
        tickerAd = new PolicyAd(context, "ticker_articles", appAdPolicy, "ca-app-pub-0000000000000000/0000000003");
    }
}
