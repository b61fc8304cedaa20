package app.articles;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Handles the outcome of the launched review dialog. Only a successful launch sets the "review"
 * preference; a failure logs and leaves it unset.
 */
public final class ReviewCallback<ResultT> implements d.f.b.f.a.h.a<Void> {
    public final ReviewLauncher launcher;

    @Override
    public final void onComplete(d.f.b.f.a.h.r<Void> it) {
        if (it.f()) {
            o.a.a.d.a("Review flow launched", new Object[0]);
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this.launcher.activity);
            d.f.b.e.a.j0(analytics, "review_flow_launched");
            this.launcher.preferences.edit().putBoolean("review", true).apply();
        } else {
            Activity activity = this.launcher.activity;
            String message = "Failed to launch review flow " + it.d();
            Object[] args = new Object[0];
            o.a.a.d.a(message, args);
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
            d.f.b.e.a.j0(analytics, "review_flow_failed");
        }

    }

    public ReviewCallback(ReviewLauncher launcher) {
        this.launcher = launcher;
    }
}
