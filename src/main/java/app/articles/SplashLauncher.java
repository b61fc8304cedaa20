package app.articles;

import com.dralatec.stocker.SplashActivity;

/**
 * Passes the host activity's startTime to SplashActivity.launchMain when run.
 */
public final class SplashLauncher implements Runnable {
  public final SplashHost owner;

  public final void run() {
    SplashActivity.launchMain(owner.activity.startTime);
  }

  public SplashLauncher(SplashHost splashHost) {
    owner = splashHost;
  }
}
