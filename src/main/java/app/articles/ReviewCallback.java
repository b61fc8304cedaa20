/*
 * Handles the outcome of the Play in-app review flow that ReviewLauncher starts. Both paths log a
 * Timber debug message and a Firebase analytics event through ConfigRepo. Only success writes
 * "review" = true into the launcher's SharedPreferences. Activity and preferences are read from
 * the launcher's public fields.
 */
package app.articles;

import android.app.Activity;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import timber.log.Timber;
import app.util.ConfigRepo;

public final class ReviewCallback<ResultT> implements OnCompleteListener<Void> {
    public final ReviewLauncher launcher;

    @Override
    public final void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            Timber.d("Review flow launched", new Object[0]);
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this.launcher.activity);
            ConfigRepo.logEvent(analytics, "review_flow_launched");
            // apply writes the flag asynchronously and does not report failure.
            this.launcher.preferences.edit().putBoolean("review", true).apply();
        } else {
            Activity activity = this.launcher.activity;
            String message = "Failed to launch review flow " + task.getException();
            Object[] args = new Object[0];
            Timber.d(message, args);
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
            ConfigRepo.logEvent(analytics, "review_flow_failed");
        }

    }

    public ReviewCallback(ReviewLauncher launcher) {
        this.launcher = launcher;
    }
}
