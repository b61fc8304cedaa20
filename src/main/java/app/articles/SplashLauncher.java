package app.articles;

import com.dralatec.stocker.SplashActivity;

/**
 * Opens the main screen from the launcher's splash activity when run.
 */
public final class SplashLauncher implements Runnable {
  public final MainLauncher owner;

  public final void run() {
    SplashActivity.startMainActivity(owner.activity);
  }

  public SplashLauncher(MainLauncher launcher) {
    owner = launcher;
  }
}
