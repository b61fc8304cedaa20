package app.articles;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.google.firebase.analytics.FirebaseAnalytics;

import d.f.b.f.a.f.b;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Receives the result of the review-info request. On success it opens the Play review dialog over
 * the given activity and hands the outcome to ReviewCallback. On failure it only logs and reports
 * "review_flow_failed", leaving preferences untouched.
 */
public final class ReviewLauncher<ResultT> implements d.f.b.f.a.h.a<ReviewInfo> {
    public final d.f.b.f.a.f.c reviewManager;
    public final Activity activity;
    public final SharedPreferences preferences;

    @Override
    public final void onComplete(d.f.b.f.a.h.r<ReviewInfo> it) {
        if (it.f()) {
            o.a.a.d.a("Launching review flow", new Object[0]);
            d.f.b.f.a.f.c manager = this.reviewManager;
            Activity host = this.activity;
            ReviewInfo info = (ReviewInfo) it.e();
            Objects.requireNonNull(manager);
            // Starts the review dialog and reports its outcome through the task below.
            Intent intent = new Intent(host, PlayCoreDialogWrapperActivity.class);
            intent.putExtra("confirmation_intent", info.a());
            // Passes the host's system UI visibility so the dialog window matches it.
            intent.putExtra("window_flags", host.getWindow().getDecorView().getWindowSystemUiVisibility());
            d.f.b.f.a.h.n_2 taskSource = new d.f.b.f.a.h.n_2<>();
            intent.putExtra("result_receiver", new b(manager.b, taskSource));
            host.startActivity(intent);
            d.f.b.f.a.h.r task = taskSource.a;
            ReviewCallback callback = new ReviewCallback<>(this);
            Objects.requireNonNull(task);
            Executor executor = d.f.b.f.a.h.e.a;
            task.b.a(new d.f.b.f.a.h.g_2<>(executor, callback));
            task.c();
        } else {
            Activity host = this.activity;
            String message = "Failed to launch review flow " + it.d();
            Object[] args = new Object[0];
            o.a.a.d.a(message, args);
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(host);
            d.f.b.e.a.j0(analytics, "review_flow_failed");
        }

    }

    public ReviewLauncher(d.f.b.f.a.f.c reviewManager, Activity activity, SharedPreferences preferences) {
        this.reviewManager = reviewManager;
        this.activity = activity;
        this.preferences = preferences;
    }
}
