package app.melrolia;

import com.dralatec.stocker.userProfile.MelroLia;

import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;

/**
 * Casts each element to MelroLia; other element types throw ClassCastException.
 */
public final class MelroLiaTimeComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T t, T t2) {
        // Ascending by last visit time
        return Intrinsics.compare(((MelroLia) t).lastVisitTimestamp, ((MelroLia) t2).lastVisitTimestamp);
    }
}
