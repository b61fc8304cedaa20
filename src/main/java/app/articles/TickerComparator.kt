/*
 * Orders MelroLia entries by lastVisitTimestamp ascending, null timestamps first; other types fail
 * the cast.
 */
package app.articles

import com.dralatec.stocker.userProfile.MelroLia
import java.util.Comparator

class TickerComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues((first as MelroLia).lastVisitTimestamp, (second as MelroLia).lastVisitTimestamp)
    }
}
