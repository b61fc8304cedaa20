/*
 * Glide listener that ends the news-notification flow. When the article image bitmap is ready, it
 * builds an auto-cancelling notification on the "news" channel whose tap opens the app's launch
 * activity with the article URL. It posts the notification, logs analytics and calls onDone. A
 * failed load logs a failure event and calls onDone without posting. Both callbacks return true,
 * which tells Glide the event is handled so the target itself is not notified.
 */
package app.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dralatec.stocker.repo.articles.model.Article;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import timber.log.Timber;
import app.util.ConfigRepo;

public final class NotificationImageListener implements RequestListener<Bitmap> {
    public final Context context;
    // Called once the work is done, whether it succeeded or not
    public final Function0<Unit> onDone;
    public final Article article;
    public final NotificationManagerCompat manager;

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                   DataSource dataSource, boolean isFirstResource) {
        // getLaunchIntentForPackage returns null when the package has no launcher activity, so
        // extras are added only when an intent exists.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.putExtra("notif", true);
        }
        if (intent != null) {
            // The launched activity receives "notif" set to true and "url" set to the article's
            // news link.
            intent.putExtra("url", article.newsUrl);
        }

        Notification notification = new NotificationCompat.Builder(context, "news")
                .setSmallIcon(com.dralatec.crypto.R.drawable.ic_notif_icon)
                .setContentTitle(article.title)
                .setContentText(article.text)
                .setAutoCancel(true)
                .setLargeIcon(resource)
                .setContentIntent(PendingIntent.getActivity(
                        context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
                ))
                .build();

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        ConfigRepo.logEvent(analytics, "news_notification_shown");
        Timber.i("Notification shown", new Object[0]);
        // A fixed id of 0 makes each new notification replace the previous one instead of
        // stacking.
        manager.notify(0, notification);

        // Called only after notify, so the caller's completion follows the notification being
        // posted.
        onDone.invoke();
        return true;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        Timber.e("Notification image load failed", new Object[0]);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        ConfigRepo.logEvent(analytics, "news_notification_failed");
        // The flow ends here without a notification.
        onDone.invoke();
        return true;
    }

    public NotificationImageListener(Context context, Function0<Unit> onDone, Article article,
                                     NotificationManagerCompat manager) {
        this.context = context;
        this.onDone = onDone;
        this.article = article;
        this.manager = manager;
    }
}
