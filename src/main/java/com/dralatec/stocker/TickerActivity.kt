/*
 * Shows one quote on a screen with two swipeable tabs: news articles for the ticker and a details
 * page. The Quote arrives as a serializable intent extra and must be read in onCreate before the
 * pager adapter or trackScreen use it. The "group" extra hides the favorite and notification
 * toggles and is passed to the news fragment and to the analytics screen name. Nothing in this
 * class changes pageIndex.
 */
package com.dralatec.stocker

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import com.dralatec.crypto.R
import com.dralatec.stocker.repo.articles.model.Quote
import app.ads.AdManager
import app.articles.ArticlesFragment
import app.articles.FavoriteToggleListener
import app.articles.TickerNotificationToggleListener
import app.articles.QuoteNewsFragment
import app.articles.TickerTabConfigurator
import app.articles.TickerTabSelectionListener
import app.favorites.TickerLists
import app.notifications.ChannelSubscriptions
import app.melrolia.MelroLiaHolder

class TickerActivity : AppCompatActivity() {

    /**
     * Set in onCreate from the "quote" extra; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var quote: Quote
    /**
     * The page that trackScreen reports: DEFAULT_PAGE (0) is labeled News, and any other index is
     * labeled Details.
     */
    @JvmField var pageIndex = DEFAULT_PAGE
    private var group = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ticker)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // A missing or wrongly typed extra makes this cast throw, so the intent must carry a
        // Quote.
        quote = intent.getSerializableExtra("quote") as Quote
        group = intent.getBooleanExtra("group", false)

        // Visits are logged unless the caller passes log_tickers=false.
        if (intent.getBooleanExtra("log_tickers", true)) {
            MelroLiaHolder.tickersLog.logVisit(quote.ticker)
        }

        toolbar.findViewById<TextView>(R.id.title).text = quote.name
        toolbar.findViewById<TextView>(R.id.subtitle).text = "${quote.exchange}: ${quote.ticker}"

        val notifications = findViewById<CheckBox>(R.id.notifications)
        // Group screens hide the toggle; otherwise its state is set from the current subscription
        // before the touch listener is attached.
        if (group) {
            notifications.visibility = View.GONE
        } else {
            notifications.isChecked = ChannelSubscriptions.isTickerSubscribed(quote.ticker)
            notifications.setOnTouchListener(TickerNotificationToggleListener(this, notifications))
        }

        val favorite = findViewById<CheckBox>(R.id.favorite)
        if (group) {
            favorite.visibility = View.GONE
        } else {
            favorite.isChecked = TickerLists.containsTicker(quote.ticker)
            favorite.setOnTouchListener(FavoriteToggleListener(this, favorite))
        }

        val pager = findViewById<ViewPager2>(R.id.pager)
        // A limit of 1 keeps the neighboring page built, so with only two pages both fragments
        // stay created.
        pager.offscreenPageLimit = 1
        pager.adapter = TickerPagerAdapter()
        pager.isUserInputEnabled = true

        val tabs = findViewById<TabLayout>(R.id.tabLayout)
        TabLayoutMediator(tabs, pager, TickerTabConfigurator(this)).attach()
        tabs.addOnTabSelectedListener(TickerTabSelectionListener(this))

        AdManager.tickerAd.load()
    }

    override fun onResume() {
        super.onResume()
        trackScreen()
        AdManager.tickerAd.show()
    }

    inner class TickerPagerAdapter :
        FragmentStateAdapter(supportFragmentManager, lifecycle) {

        /**
         * Position 0 gives the ticker's article list, with quotes hidden and article tickers shown
         * only for groups; position 1 gives QuoteNewsFragment, with the Quote under ARG_QUOTE.
         */
        override fun createFragment(position: Int): Fragment =
            if (position == DEFAULT_PAGE) {
                ArticlesFragment.newInstance(quote.ticker, quotesVisible = false, articleTickerVisible = group)
            } else {
                QuoteNewsFragment().apply {
                    arguments = bundleOf("ARG_QUOTE" to this@TickerActivity.quote)
                }
            }

        override fun getItemCount(): Int = 2
    }

    fun trackScreen() {
        // Example: a non-group quote with ticker AAPL on page 0 logs "Ticker News - AAPL", and a
        // group on page 1 logs "Group Details - AAPL".
        FirebaseAnalytics.getInstance(this).logEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW, bundleOf(
                FirebaseAnalytics.Param.SCREEN_NAME to "${if (group) "Group" else "Ticker"} ${if (pageIndex == DEFAULT_PAGE) "News" else "Details"} - ${quote.ticker}"
            )
        )
    }

    /**
     * Finishes instead of calling super, so back always closes this screen.
     */
    override fun onBackPressed() {
        finish()
        // override the default nav animation
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Up navigation reuses the back behavior and returns true to mark it handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    companion object {
        const val DEFAULT_PAGE = 0
    }
}
