/*
 * Finishes the first config load. A successful fetch applies the stored values to AppConfig and
 * reports true. A failed one reports the task's exception, or a generic "Unknown error" when the
 * task has none.
 */
package app.remoteconfig;

import app.articles.RepositoryResult.Failure;
import app.articles.RepositoryResult.RepositorySuccess;

import com.google.android.gms.tasks.Task;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConfigLoadCallback extends Lambda implements Function1 {

    public final RemoteConfigPrefs prefs;
    public final Function1 callback;

    public ConfigLoadCallback(RemoteConfigPrefs remoteConfigPrefs, Function1 callback) {
        super(1);
        this.prefs = remoteConfigPrefs;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object obj) {
        Task task = (Task) obj;
        Intrinsics.checkNotNullParameter(task, "it");
        if (task.isSuccessful()) {
            // Runs before the caller is told, so the caller can read AppConfig fields right away.
            AppConfig.INSTANCE.applyConfig(prefs);
            this.callback.invoke(new RepositorySuccess<>(Boolean.TRUE));
        } else {
            Function1 callback = this.callback;
            Exception exception = task.getException();
            if (exception == null) {
                exception = new Exception("Unknown error");
            }
            Intrinsics.checkNotNullExpressionValue(exception, "it.exception ?: Exception(\"Unknown error\")");
            callback.invoke(new Failure<>(exception));
        }
        return Unit.INSTANCE;
    }
}
