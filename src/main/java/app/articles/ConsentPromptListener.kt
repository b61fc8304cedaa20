package app.articles

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.util.ConfigRepo
import com.afollestad.materialdialogs.MaterialDialog
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Ref

/**
 * The crypto app prompt's callbacks, chosen by option: 0 accept, 1 reject, 2 dismiss. They share
 * decided, so a dismissal after a button press is not counted as a dismissal.
 */
class ConsentPromptListener(
    private val option: Int,
    private val activity: Activity,
    private val decided: Ref.BooleanRef
) : (MaterialDialog) -> Unit {

    override fun invoke(dialog: MaterialDialog) {
        val analytics = FirebaseAnalytics.getInstance(activity)
        when (option) {
            0 -> {
                decided.element = true
                ConfigRepo.logEvent(analytics, "crypto_app_prompt_accepted")
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID&referrer=promo")))
            }
            1 -> {
                decided.element = true
                ConfigRepo.logEvent(analytics, "crypto_app_prompt_rejected")
            }
            else -> if (!decided.element) ConfigRepo.logEvent(analytics, "crypto_app_prompt_dismissed")
        }
    }
}
