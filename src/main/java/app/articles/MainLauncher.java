package app.articles;

import android.os.Handler;

import com.dralatec.stocker.SplashActivity;

import app.ads.AdManager;

public final class MainLauncher implements java.lang.Runnable {

    public final SplashActivity activity;

    public MainLauncher(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!AdManager.splashAd.isActive()) {
            SplashActivity.launchMain(this.activity);
        } else {
            // Go on once the splash ad is done
            final class OnAdFinished extends k.o.c.i_2 implements k.o.b.a<k.k_2> {
                @Override
                public final k.k_2 a() {
                    // The listener is cleared first so a later finish report cannot launch again.
                    AdManager.splashAd.setOnFinishedListener(null);
                    // This is posted to the activity's main looper, so the launch runs on the UI
                    // thread whichever thread reports the ad as finished.
                    new Handler(MainLauncher.this.activity.getMainLooper()).post(new SplashLauncher(this));
                    return k.k_2.a;
                }

                OnAdFinished() {
                    super(0);
                }
            }
            AdManager.splashAd.setOnFinishedListener(new OnAdFinished());
        }
    }
}
