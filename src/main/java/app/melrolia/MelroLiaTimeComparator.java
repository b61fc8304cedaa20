package app.melrolia;

import com.dralatec.stocker.userProfile.MelroLia;

import java.util.Comparator;

/**
 * Casts each element to MelroLia; other element types throw ClassCastException.
 */
public final class MelroLiaTimeComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T t, T t2) {
        // Ascending by last visit time
        return d.f.b.e.a.l(((MelroLia) t).lastVisitTimestamp, ((MelroLia) t2).lastVisitTimestamp);
    }
}
