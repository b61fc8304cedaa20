/*
 * Stands in as an ad slot that never loads or displays anything. load and show only log, show
 * returns false, and nothing in this class ever invokes the stored close callback.
 */
package app.ads;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import timber.log.Timber;

public final class NoOpAd implements AdController {

    @NotNull
    public final String adId;
    @Nullable
    public Function0<Unit> closeCallback;

    public NoOpAd(@NotNull String adId) {
        this.adId = adId;
    }

    @Override
    public void setCloseCallback(@Nullable Function0<Unit> callback) {
        closeCallback = callback;
    }

    @Override
    public void load() {
        Timber.d("Ad " + adId + " not ready, not loading");
    }

    @Override
    public boolean show() {
        Timber.d("Ad " + adId + " not ready, not displaying");
        return false;
    }
}
