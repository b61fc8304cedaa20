/*
 * Callback for background config refreshes that only logs whether the fetch succeeded; it neither
 * applies the new values nor tells any caller.
 */
package app.remoteconfig;

import com.google.android.gms.tasks.Task;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import timber.log.Timber;

public final class ConfigReloadLogger extends Lambda implements Function1 {

    /**
     * One shared instance serves every refresh, since it keeps no state.
     */
    public static final ConfigReloadLogger instance = new ConfigReloadLogger();

    public ConfigReloadLogger() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        Task task = (Task) obj;
        Intrinsics.checkNotNullParameter(task, "it");
        if (task.isSuccessful()) {
            Timber.Tree broadcast = Timber.Forest;
            Object[] args = new Object[0];
            broadcast.d("Config reloaded successfully", args);
        } else {
            Timber.Tree broadcast = Timber.Forest;
            Object[] args = new Object[0];
            broadcast.e("Failed to reload config", args);
        }
        return Unit.INSTANCE;
    }
}
