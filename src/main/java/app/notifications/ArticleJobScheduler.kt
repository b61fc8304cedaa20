package app.notifications

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import app.remoteconfig.AppConfig
import com.dralatec.stocker.notifications.ArticleNotificationJobService
import timber.log.Timber

/**
 * Schedules the news notification job. It runs under id 0, the id the settings switch cancels,
 * and repeats every AppConfig.newsIntervalMillis. Nothing is scheduled while the switch is off.
 */
object ArticleJobScheduler {

    /**
     * A job already pending on the current interval is kept unless reschedule is set, as after a
     * finished run.
     */
    @JvmStatic
    fun scheduleArticleJob(context: Context, reschedule: Boolean) {
        if (!ChannelSubscriptions.tickersPref.getBoolean("PREFS_ENABLED", true)) return
        val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        if (!reschedule && scheduler.allPendingJobs.any { it.id == 0 && it.intervalMillis == AppConfig.newsIntervalMillis }) return
        Timber.d("Scheduling article notification job every ${AppConfig.newsIntervalMillis} ms")
        scheduler.schedule(
            JobInfo.Builder(0, ComponentName(context, ArticleNotificationJobService::class.java))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPeriodic(AppConfig.newsIntervalMillis)
                .build()
        )
    }
}
