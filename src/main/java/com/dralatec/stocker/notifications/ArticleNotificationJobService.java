package com.dralatec.stocker.notifications;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.remoteconfig.AppConfig;
import app.notifications.ConfigLoadHandler;
import app.notifications.ArticleJobScheduler;

import kotlin.Unit;

import timber.log.Timber;

public final class ArticleNotificationJobService extends JobService {

    /**
     * Returns true because config loads asynchronously; the callback ends the job without
     * rescheduling and schedules the next run again, so a changed news interval takes effect.
     */
    @Override public boolean onStartJob(JobParameters params) {
        Timber.d("Loading config...");
        AppConfig.INSTANCE
                .loadConfig(this, new ConfigLoadHandler(this, () -> {
                    jobFinished(params, false);
                    ArticleJobScheduler.scheduleArticleJob(this, true);
                    return Unit.INSTANCE;
                }));
        return true;
    }

    /**
     * Returning true asks the system to reschedule a job stopped early.
     */
    @Override public boolean onStopJob(JobParameters params) {
        return true;
    }
}
