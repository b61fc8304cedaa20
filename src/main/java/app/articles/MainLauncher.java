/*
 * Runnable that leaves the splash screen. If the splash ad does not show, the main activity starts
 * at once. Otherwise a close callback is registered on the ad. That callback clears itself and
 * posts a SplashLauncher to the activity's main looper.
 */
package app.articles;

import android.os.Handler;

import com.dralatec.stocker.SplashActivity;

import app.ads.AdManager;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class MainLauncher implements java.lang.Runnable {

    public final SplashActivity activity;

    public MainLauncher(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // show() reports whether an ad was shown, and only a false result starts the main activity
        // directly.
        if (!AdManager.splashAd.show()) {
            SplashActivity.startMainActivity(this.activity);
        } else {
            // Go on once the splash ad is done
            final class OnAdFinished extends Lambda<Unit> implements Function0<Unit> {
                @Override
                public final Unit invoke() {
                    // The callback clears itself first, so a later close event does not launch
                    // again.
                    AdManager.splashAd.setCloseCallback(null);
                    // Posting to the main looper runs SplashLauncher on the UI thread, whatever
                    // thread the close callback came on.
                    new Handler(MainLauncher.this.activity.getMainLooper()).post(new SplashLauncher(MainLauncher.this));
                    return Unit.INSTANCE;
                }

                OnAdFinished() {
                    super(0);
                }
            }
            AdManager.splashAd.setCloseCallback(new OnAdFinished());
        }
    }
}
