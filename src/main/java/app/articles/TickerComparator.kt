package app.articles

import com.dralatec.stocker.userProfile.MelroLia
import java.util.Comparator

class TickerComparator<T> : Comparator<T> {
    override fun compare(t0: T, t1: T): Int {
        return compareValues((t0 as MelroLia).lastVisitTimestamp, (t1 as MelroLia).lastVisitTimestamp)
    }
}
