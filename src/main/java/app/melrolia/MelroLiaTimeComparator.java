package app.melrolia;

import com.dralatec.stocker.userProfile.MelroLia;

import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;

/**
 * Casts each element to MelroLia; other element types throw ClassCastException.
 */
public final class MelroLiaTimeComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T first, T second) {
        // Ascending by last visit time
        return Intrinsics.compare(((MelroLia) first).lastVisitTimestamp, ((MelroLia) second).lastVisitTimestamp);
    }
}
