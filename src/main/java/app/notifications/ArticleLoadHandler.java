/*
 * Second step of the news-notification flow. It takes the first article from the repository
 * result, ensures the "news" notification channel exists on Android O and later, and starts a
 * Glide bitmap load of the article's image. The image listener builds and posts the notification.
 * When no article is available or the load failed, onDone is called here. When the image load
 * starts, onDone is handed to the listener, which calls it instead.
 */
package app.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import app.articles.RepositoryResult;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dralatec.stocker.repo.articles.Articles;
import com.dralatec.stocker.repo.articles.model.Article;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import timber.log.Timber;
import app.util.ConfigRepo;

/**
 * Handles the article load result by displaying a notification with the article's image.
 */
public final class ArticleLoadHandler extends Lambda<Unit> implements Function1<RepositoryResult<Articles>, Unit> {
    public final Context context;
    // Called once the work is done, whether it succeeded or not
    public final Function0<Unit> onDone;

    @Override
    public Unit invoke(RepositoryResult<Articles> result) {
        if (result instanceof RepositoryResult.RepositorySuccess) {
            Timber.d("Notification article loaded", new Object[0]);
            Articles articles = ((RepositoryResult.RepositorySuccess<Articles>) result).value;
            List<Article> data;
            Article article;
            // A null Articles object, null data or an empty list all leave article null.
            if (articles != null && (data = articles.data) != null && !data.isEmpty()) {
                article = data.get(0);
            } else {
                article = null;
            }
            if (article != null) {
                NotificationManagerCompat manager = NotificationManagerCompat.from(context);
                // Notification channels exist only from API 26. Creating a channel with an id that
                // already exists does not add a second one, so repeating this on each run is
                // harmless.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(
                            "news", "news", NotificationManager.IMPORTANCE_DEFAULT);
                    manager.createNotificationChannel(channel);
                }

                // submit starts the request asynchronously. Its outcome arrives only through
                // NotificationImageListener, which posts the notification and then calls onDone.
                Glide.with(context)
                        .asBitmap()
                        .load(article.imageUrl)
                        .listener(new NotificationImageListener(context, onDone, article, manager))
                        .submit();
            } else {
                // There is nothing to show, so the work finishes here.
                onDone.invoke();
            }
        } else if (result instanceof RepositoryResult.Failure) {
            Timber.e("Notification article load failed", new Object[0]);
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
            // Logs the same event name as a failed image load.
            ConfigRepo.logEvent(analytics, "news_notification_failed");
            onDone.invoke();
        }
        return Unit.INSTANCE;
    }

    public ArticleLoadHandler(Context context, Function0<Unit> onDone) {
        super(1);
        this.context = context;
        this.onDone = onDone;
    }
}
