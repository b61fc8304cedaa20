/*
 * Hosts a five-page ViewPager2 driven by a BottomNavigationView, with swiping turned off so the
 * bottom menu is the only way to change pages; subclasses supply the menu-to-page mapping and each
 * page fragment. Every launching or new intent goes through handleIntent, which tries in turn a
 * deep-link article, a notification article, an ad-free prompt and a what's-new dialog, stopping
 * at the first that acts. Back presses and state restores both lead back to the home tab.
 */
package app.articles

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.SearchView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.dralatec.crypto.R
import com.dralatec.stocker.ArticleActivity
import com.dralatec.stocker.SessionManager
import app.ads.AdManager
import app.billing.AdFreePrompt
import app.billing.BillingManager
import app.util.ConfigRepo
import app.whatsnew.AppGlobals
import app.whatsnew.Changelog
import app.whatsnew.WhatsNewDismissHandler
import kotlin.jvm.internal.Ref
import timber.log.Timber

@SuppressLint("MissingPermission")
abstract class MainActivity : AppCompatActivity() {

    lateinit var searchView: SearchView
    lateinit var bottomNav: BottomNavigationView

    /**
     * On the home tab the press goes to ExitHelper; on any other tab it only selects home, which
     * runs the selection listener and moves the pager, so back never leaves straight from a
     * secondary tab.
     */
    override fun onBackPressed() {
        when (bottomNav.selectedItemId) {
            R.id.home -> ExitHelper.handleBack(this)
            else -> bottomNav.selectedItemId = R.id.home
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        val pager = findViewById<ViewPager2>(R.id.pager)
        // With swiping off, the pager page can only change through the bottom-nav listener below,
        // keeping page and selected item in step.
        pager.isUserInputEnabled = false
        bottomNav = findViewById(R.id.bottom_navigation)
        searchView = toolbar.findViewById(R.id.searchbar)
        searchView.setOnQueryTextFocusChangeListener(SearchFocusListener(this, pager))

        pager.adapter = HomePagerAdapter()
        // Each selection expands the app bar and jumps to the mapped page, both without animation;
        // returning true lets the item show as selected.
        bottomNav.setOnNavigationItemSelectedListener {
            findViewById<AppBarLayout>(R.id.appbar).setExpanded(true, false)
            pager.setCurrentItem(menuItemToPage(it), false)

            true
        }

        // The saved state is passed on so a recreated activity does not reopen a deep-linked or
        // notification article.
        handleIntent(intent, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AdManager.articlesAd.load()
        AdManager.tickerAd.load()
    }

    /**
     * Each branch that acts returns, so one call starts at most one article screen or dialog; an
     * intent with both data and the notif flag is handled as a deep link because the data check
     * runs first.
     */
    fun handleIntent(intent: Intent, savedInstanceState: Bundle?) {
        if (savedInstanceState == null && intent.data != null) {
            ConfigRepo.logEvent(
                FirebaseAnalytics.getInstance(application),
                "deeplink_open"
            )
            startActivity(Intent(this, ArticleActivity::class.java).apply {
                putExtra("deeplink", true)
                putExtra("url", intent.data.toString())
            })

            return
        }

        val intentUrl = intent.getStringExtra("url")
        if (savedInstanceState == null && intent.getBooleanExtra("notif", false)) {
            Timber.i("Notification clicked")
            ConfigRepo.logEvent(
                FirebaseAnalytics.getInstance(this),
                "news_notification_clicked"
            )
            startActivity(Intent(this, ArticleActivity::class.java).apply {
                putExtra("deeplink", true)
                putExtra("url", intentUrl)
            })

            return
        }

        // The prompt is only tried from the second session on and while the ad_free product is not
        // reported as purchased.
        val is_ad_free = BillingManager.queryPurchased("ad_free")
        // When show returns true, the remaining dialogs are skipped for this call.
        if (SessionManager.getSessionsCount() >= 2 &&
            is_ad_free == false && AdFreePrompt.show("main", this, false)
        ) {
            return
        }

        if (AppGlobals.prefs.getBoolean("PREF_UPDATED", false)) {
            Timber.d("Update ack")
            // The flag is cleared before the dialog is built, so the what's-new dialog shows at
            // most once per set flag; with no changelog entry nothing is shown and handling goes
            // on to the next check.
            AppGlobals.prefs.edit()
                .putBoolean("PREF_UPDATED", false)
                .apply()

            // Each entry becomes a paragraph ending in a period, e.g. entries Faster charts and
            // Bug fixes give two blank-line-separated lines Faster charts. and Bug fixes.,
            // prefixed with What's new:.
            Changelog.changelog["1.9.1"]?.joinToString("") { "\n\n$it." }
                ?.let {
                    val message = "What's new:$it"

                    ConfigRepo.logEvent(
                        FirebaseAnalytics.getInstance(this),
                        "whats_new_dialog_shown"
                    )
                    MaterialDialog(this).show {
                        title(text = "Updated to version 1.9.1!")
                        message(text = message)
                        positiveButton(text = "Got it!")
                        onDismiss(WhatsNewDismissHandler(message, this@MainActivity))
                    }
                    // let is inline, so this returns from handleIntent itself and skips the checks
                    // after it.
                    return
                }
        }

        if ("crypto" == "stocks") {
            val preferences = getSharedPreferences("crypto", Context.MODE_PRIVATE)
            val shown = preferences.getBoolean("shown", false)
            if (shown) {
                return
            }

            preferences.edit()
                .putBoolean("shown", true)
                .apply()

            ConfigRepo.logEvent(
                FirebaseAnalytics.getInstance(this),
                "crypto_app_prompt_shown"
            )
            // Shared state for the listeners: 0 = positive click, 1 = negative click, 2 = dismiss
            val decided = Ref.BooleanRef()
            // The same decided instance goes to all three listeners, so they share one flag.
            MaterialDialog(this).show {
                icon(R.drawable.trending_crypto)
                title(text = "New!\nTrending Crypto App")
                message(text = "Hey! just wanted to let you know the all new" +
                        " Trending Crypto app is now available!\n" +
                        "The app is specially dedicated to crypto investors.\n\n" +
                        "If you're a true crypto lover, give it a try now!")
                positiveButton(
                    text = "Try now!",
                    click = ConsentPromptListener(0, this@MainActivity, decided)
                )
                negativeButton(
                    text = "No thanks",
                    click = ConsentPromptListener(1, this@MainActivity, decided)
                )
                onDismiss(ConsentPromptListener(2, this@MainActivity, decided))
            }
        }
    }

    /**
     * Null state makes a new intent count as fresh, so deep links and notifications arriving while
     * the activity is alive still open their article.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            handleIntent(intent, null)
        }
    }

    /**
     * Setting the selected item after restore runs the selection listener, so the pager returns to
     * the home page whatever page was saved.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        bottomNav.selectedItemId = R.id.home
    }

    abstract fun menuItemToPage(item: MenuItem): Int
    abstract fun createPageFragment(position: Int): Fragment

    /**
     * FragmentStateAdapter can drop and recreate page fragments, so createPageFragment must return
     * a new instance on each call, for positions 0 to 4.
     */
    inner class HomePagerAdapter : FragmentStateAdapter(supportFragmentManager, lifecycle) {
        override fun createFragment(position: Int) = createPageFragment(position)

        override fun getItemCount(): Int = 5
    }
}
