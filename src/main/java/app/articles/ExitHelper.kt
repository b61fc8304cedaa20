package app.articles

import android.app.Activity

/**
 * Back on the home tab leaves the main screen, as Back leaves any other activity.
 */
object ExitHelper {
    fun handleBack(activity: Activity) = activity.finish()
}
