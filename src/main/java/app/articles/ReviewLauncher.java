/*
 * Receives the result of a request for ReviewInfo. On success it launches the review flow on the
 * stored activity and attaches a ReviewCallback to that flow's task. On failure it logs and
 * records review_flow_failed. The activity and preferences are shared with ReviewCallback through
 * this object's public fields.
 */
package app.articles;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;
import timber.log.Timber;
import app.util.ConfigRepo;

public final class ReviewLauncher<ResultT> implements OnCompleteListener<ReviewInfo> {
    public final ReviewManager reviewManager;
    public final Activity activity;
    public final SharedPreferences preferences;

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            Timber.d("Launching review flow", new Object[0]);
            ReviewManager manager = this.reviewManager;
            Activity host = this.activity;
            // getResult is read only inside the success branch, where the task holds a value.
            ReviewInfo info = (ReviewInfo) task.getResult();
            // Throws NullPointerException here if no manager was supplied, before the flow is
            // launched.
            Objects.requireNonNull(manager);
            // Starts the review dialog and reports its outcome through the task below.
            Task<Void> reviewFlow = manager.launchReviewFlow(host, info);
            // The callback reads this launcher's activity and preferences when the flow task
            // completes.
            ReviewCallback callback = new ReviewCallback<>(this);
            Objects.requireNonNull(reviewFlow);
            reviewFlow.addOnCompleteListener(callback);
        } else {
            Activity host = this.activity;
            // The exception is concatenated into the message, so a null exception shows as "null".
            String message = "Failed to launch review flow " + task.getException();
            Object[] args = new Object[0];
            Timber.d(message, args);
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(host);
            ConfigRepo.logEvent(analytics, "review_flow_failed");
        }

    }

    public ReviewLauncher(ReviewManager reviewManager, Activity activity, SharedPreferences preferences) {
        this.reviewManager = reviewManager;
        this.activity = activity;
        this.preferences = preferences;
    }
}
