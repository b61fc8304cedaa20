package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Implemented by PolicyAd and by NoOpAd, which never loads or shows anything.
 */
public interface AdController {

    /**
     * Determines if the ad can be displayed
     * and displays if possible
     */
    boolean show();

    /**
     * Initiate an ad load
     */
    void load();

    /**
     * Add a callback when ad is closed
     */
    void setCloseCallback(Function0<Unit> callback);
}
