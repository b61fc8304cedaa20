/*
 * Reacts to the news-notification switch. It stores the switch state in the tickers preferences
 * under PREFS_ENABLED, then either schedules the article job or cancels job id 0 through the
 * system JobScheduler. It ends by logging an enabled or disabled analytics event. Being an object,
 * one instance is shared by every switch it is attached to.
 */
package app.articles

import android.app.job.JobScheduler
import android.content.Context
import android.widget.CompoundButton
import app.notifications.ArticleJobScheduler
import app.notifications.ChannelSubscriptions
import app.util.ConfigRepo
import com.google.firebase.analytics.FirebaseAnalytics
import timber.log.Timber

internal object NotificationToggleListener: CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        ChannelSubscriptions
            .tickersPref
            .edit()
            .putBoolean("PREFS_ENABLED", isChecked)
            .apply()
        if (isChecked)
            ArticleJobScheduler.scheduleArticleJob(ChannelSubscriptions.context, false)
        else {
            Timber.d("Canceling article notification job")
            (ChannelSubscriptions.context
                                 .getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler)
                .cancel(0)
        }
        FirebaseAnalytics
            .getInstance(ChannelSubscriptions.context)
            .let {
                if (isChecked) {
                    ConfigRepo.logEvent(it, "news_notifications_enabled")
                } else {
                    ConfigRepo.logEvent(it, "news_notifications_disabled")
                }
            }
    }
}
