/*
 * Shows the settings screen. Each row logs a click event, then opens a web page, a mail composer
 * or the store listing. The remove-ads row is hidden once the ad_free purchase is found. The
 * notification switch mirrors the stored flag. onViewCreated wires the rows once per view, while
 * onResume logs a screen view and reshapes the host activity's bar: it hides the notifications
 * view and search bar and shows the Settings title.
 */
package app.articles

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import app.billing.AdFreePrompt
import app.billing.BillingManager
import app.notifications.ChannelSubscriptions
import app.remoteconfig.AppConfig
import app.util.ConfigRepo
import com.google.firebase.analytics.FirebaseAnalytics
import com.dralatec.crypto.R
import com.dralatec.stocker.WebviewActivity

/**
 *
 * A [Fragment] subclass.
 */
class SettingsFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The about, terms and privacy rows share one pattern: log the event, then open
        // WebviewActivity with the page address from AppConfig in the url extra.
        view.findViewById<View>(R.id.about)     .setOnClickListener {
            FirebaseAnalytics
                .getInstance(context!!)
                .let { ConfigRepo.logEvent(it, "about_clicked") }
            Intent(context, WebviewActivity::class.java)
                .also {
                    it.putExtra("url", AppConfig.aboutUrl)
                    startActivity(it)
                }
        }
        view.findViewById<View>(R.id.terms)     .setOnClickListener {
            FirebaseAnalytics
                .getInstance(context!!)
                .let { ConfigRepo.logEvent(it, "terms_clicked") }
            Intent(context, WebviewActivity::class.java)
                .also {
                    it.putExtra("url", AppConfig.termsUrl)
                    startActivity(it)
                }
        }
        view.findViewById<View>(R.id.privacy)   .setOnClickListener {
            FirebaseAnalytics
                .getInstance(context!!)
                .let { ConfigRepo.logEvent(it, "privacy_clicked") }
            Intent(context, WebviewActivity::class.java)
                .also {
                    it.putExtra("url", AppConfig.privacyUrl)
                    startActivity(it)
                }
        }
        view.findViewById<View>(R.id.contact)   .setOnClickListener {
            FirebaseAnalytics
                .getInstance(context!!)
                .let { ConfigRepo.logEvent(it, "contact_clicked") }
            // ACTION_SENDTO with a bare mailto: URI limits handlers to mail apps; the recipient
            // and a subject built from the app name travel as extras.
            val emailIntent = Intent(Intent.ACTION_SENDTO)
            emailIntent.data = Uri.parse("mailto:")
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "${getString(R.string.app_name)} app")
            startActivity(emailIntent)
        }
        view.findViewById<View>(R.id.rate_us)   .setOnClickListener {
            FirebaseAnalytics
                .getInstance(context!!)
                .let { ConfigRepo.logEvent(it, "rate_us_clicked") }
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dralatec.crypto"))
                .also(this::startActivity)
        }
        (BillingManager.queryPurchased("ad_free") == true)
            .also {
                // it is true only when queryPurchased returned exactly true; a null or false
                // result leaves the remove-ads row visible and clickable.
                if (it)
                    view.findViewById<View>(R.id.remove_ads).visibility = View.GONE
                else
                    view.findViewById<View>(R.id.remove_ads).setOnClickListener {
                        AdFreePrompt.show("settings", activity!!, true)
                    }
            }
        view.findViewById<SwitchCompat>(R.id.notifications_enabled)
                .apply {
                    // The switch starts from the stored flag, on when unset, and is set before the
                    // listener is attached so this initial value does not fire
                    // NotificationToggleListener.
                    isChecked = ChannelSubscriptions.tickersPref.getBoolean("PREFS_ENABLED", true)
                }
                .setOnCheckedChangeListener(NotificationToggleListener)
                .also {
                    // setOnCheckedChangeListener returns Unit, so this block runs only to fill the
                    // version label after the listener is in place.
                    requireView()
                        .findViewById<TextView>(R.id.version)
                        .text = "Version 1.9.1 (109001)"
                }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen logs another screen view.
        FirebaseAnalytics
            .getInstance(context!!)
            .logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
                putString(FirebaseAnalytics.Param.SCREEN_NAME, "Settings")
            })
        // These views belong to the host activity's layout; if one is missing, findViewById gives
        // null and the property set throws.
        activity!!
            .findViewById<View>(R.id.notifications)
            .visibility = View.GONE
        activity!!
            .findViewById<SearchView>(R.id.searchbar)
            .also {
                it.clearFocus()
                // Passing false empties the query without submitting it, so no search runs.
                it.setQuery("", false)
                it.visibility = View.GONE
            }
        activity!!
            .findViewById<TextView>(R.id.title)
            .also {
                it.visibility = View.VISIBLE
                it.text = "Settings"
            }
    }
}
