/*
 * Shows one event's header and hosts a paged fragment of its content, keyed by an event id taken
 * from the launching intent, the saved state or a later intent. onCreate adds or finds the pager
 * fragment, binds the view model and starts a cursor loader for the event row. onLoadFinished
 * copies that row into the header views, the browser URL and a countdown to the start date.
 * eventId is shared by the loader arguments, the pager's navigation state, the screen analytics
 * and the saved state. onNewIntent swaps the id and restarts the loader, and onPause stops any
 * running countdown.
 */
package com.pelnono.apps.android.app.activity

import analytics.EventBuilder
import android.content.Intent
import android.content.res.Resources
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import binding.EventViewModelBinder
import browser.BrowserLauncher
import coil.Coil
import coil.request.ImageRequest
import com.pelnono.analytics.model.OcularContext
import com.pelnono.calltoactions.PepperCallToActionsButton
import com.pelnono.calltoactions.PepperCallToActionsLayout
import contract.PepperContract
import countdown.CountdownTimer
import countdown.EventViewCallbacks
import app.di4.DependencyContainer
import drawables.TextViewDrawables
import eventpager.EventViewPagerFragment
import eventviewmodel.EventViewModel
import header.HeaderTabLayoutActivity
import injection.ActivityInjector
import insets.InsetsListener
import listeners.ActivityClickListener
import loader.EventsLoader
import logging.Logger
import logging.LogCategory
import navigation.EventNavigation
import state.StateHolder
import tracking.OcularTrackable
import util.AppExtensions
import viewmodel.ViewModelFactory

class EventActivity : HeaderTabLayoutActivity(), LoaderManager.LoaderCallbacks<Cursor>, EventViewCallbacks, OcularTrackable {

    lateinit var dependencyContainer: DependencyContainer
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Created lazily in onLoadFinished when the event starts in the future; reused across loads
     * and set to null once the start time has passed.
     */
    var countdownTimer: CountdownTimer? = null
    /**
     * -1 stands for no event; onNewIntent ignores new ids at or below it, and onCreate falls back
     * to it when no id extra is present.
     */
    var eventId: Long = -1L
    var stateFlag = false
    /**
     * Set when onCreate adds the fragment, or looked up by tag after recreation; onNewIntent and
     * the refresh menu item read it.
     */
    var viewPagerFragment: EventViewPagerFragment? = null
    var callToActionsLayout: PepperCallToActionsLayout? = null
    lateinit var titleView: TextView
    lateinit var logoView: ImageView

    /**
     * needsRefresh starts true so that the first onLoadFinished calls loadEvent once, and then
     * clears it.
     */
    init {
        needsRefresh = true
        isTablet = false
    }

    override fun dependencies(): DependencyContainer = dependencyContainer

    override fun refresh() = loadEvent()

    override fun layoutResId(): Int = R.layout.activity_header_tab_layout

    /**
     * Countdown text goes into titleView, which onCreate hides and onLoadFinished shows only while
     * the start date is ahead.
     */
    override fun onCountdownText(title: String) {
        titleView.text = title
    }

    /**
     * Starts a loader with a different id from LOADER_EVENT_ID and hands it to the inherited
     * headerLoaderCallbacks rather than this activity; initLoader keeps an existing loader with
     * that id, so repeat calls reattach instead of building a new one.
     */
    fun loadEvent() {
        val bundle = Bundle(1)
        bundle.putLong("arg:event_id", eventId)
        LoaderManager.getInstance(this).initLoader(2131297096, bundle, headerLoaderCallbacks)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit dependencyContainer and
        // viewModelFactory are set before anything reads them; reading them unset throws
        // UninitializedPropertyAccessException.
        ActivityInjector.inject(this)
        super.onCreate(savedInstanceState)

        val fragmentManager = supportFragmentManager
        if (savedInstanceState == null) {
            val intent = intent
            val args = intent.extras
            // Without extras there is no event to show, so the activity finishes, and the
            // isFinishing check below skips all view and loader setup.
            if (args == null) {
                finish()
            } else {
                eventId = args.getLong("com.tippingcanoe.pepperpl.extra:event_id", -1L)
                // Tab index defaults to 1 when the launcher did not choose one.
                val selectedTab = args.getInt("com.tippingcanoe.pepperpl.extra:tab", 1)
                val deal = args.getString("com.tippingcanoe.pepperpl.extra:extra_tracking_information")
                val fragment = EventViewPagerFragment()
                fragment.arguments = bundleOf(
                    "arg:event_id" to eventId,
                    "arg:selected_tab" to selectedTab,
                    "arg:extra_tracking_information" to deal,
                )
                viewPagerFragment = fragment
                // The tag added here is the one used to find the fragment again after recreation.
                fragmentManager.beginTransaction()
                    .add(R.id.event, fragment, "EventViewPagerFragment")
                    .commit()
            }
        } else {
            // After recreation the fragment manager restores the fragment itself, so it is looked
            // up rather than added twice; the cast yields null if no fragment has that tag.
            viewPagerFragment = fragmentManager.findFragmentByTag("EventViewPagerFragment") as EventViewPagerFragment?
        }

        if (!isFinishing) {
            val provider = ViewModelProvider(viewModelStore, viewModelFactory, defaultViewModelCreationExtras)
            val eventViewModel = provider.get(EventViewModel::class)
            EventViewModelBinder.bind(this, eventViewModel)

            // On recreation the id comes from the value onSaveInstanceState stored, because there
            // are no intent extras to read here.
            if (savedInstanceState != null) {
                eventId = savedInstanceState.getLong("state:event_id", -1L)
            }

            callToActionsLayout = findViewById(R.id.event_call_to_actions_bar_layout)
            findViewById<PepperCallToActionsButton>(R.id.event_call_to_actions_bar_button).setOnClickListener(ActivityClickListener(this, 16))
            titleView = findViewById(R.id.event_header_title)
            logoView = findViewById(R.id.event_header_logo)
            // Stays hidden until onLoadFinished finds a future start date.
            titleView.visibility = View.GONE
            ViewCompat.setOnApplyWindowInsetsListener(logoView, InsetsListener(this, 1))

            val loaders: LoaderManager = LoaderManager.getInstance(this)
            // A loader that already exists (for example after a configuration change) keeps its
            // earlier arguments, so null is passed; only a new loader needs the id bundle that
            // onCreateLoader reads.
            if (loaders.getLoader<Cursor>(LOADER_EVENT_ID) == null) {
                val bundle = Bundle(1)
                bundle.putLong("arg:event_id", eventId)
                loaders.initLoader(LOADER_EVENT_ID, bundle, this)
            } else {
                loaders.initLoader(LOADER_EVENT_ID, null, this)
            }
        }
    }

    override fun ocularContext(): OcularContext {
        // Built from screenEvent, so both report the eventId held at call time.
        return this.screenEvent().toOcularContext()
    }

    override fun screenEvent(): EventBuilder {
        val builder = AppExtensions.eventBuilderOf("screen_name", "event")
        // Reads eventId now, so after onNewIntent or a load the event reports the new id.
        builder.put(this.eventId, "event_id")
        return builder
    }

    override fun onPause() {
        // Stopping the timer and clearing its pending messages ends the countdown ticks while the
        // activity is not in front; onLoadFinished can start it again on the next load.
        if (countdownTimer != null) {
            countdownTimer!!.stopped = true
            countdownTimer!!.removeMessages(60109)
        }
        super.onPause()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Logger.debug(LogCategory.LEGACY_JAVA, "EventActivity", "onNewIntent() intent = $intent", null)
        val extras = intent.extras
        if (extras != null && extras.containsKey("com.tippingcanoe.pepperpl.extra:event_id")) {
            val newEventId = extras.getLong("com.tippingcanoe.pepperpl.extra:event_id", -1L)
            // Only a real id that differs from the current one triggers a switch, so relaunching
            // the same event does nothing.
            if (eventId != newEventId && newEventId > -1L) {
                eventId = newEventId
                val trackingInfo = extras.getString("com.tippingcanoe.pepperpl.extra:extra_tracking_information")
                val id = eventId
                // Both assertions throw if the pager fragment or its state holder is absent, so
                // this path assumes onCreate has already attached the fragment.
                val stateHolder = viewPagerFragment!!.stateHolderLazy.value as StateHolder?
                stateHolder!!.state.l(EventNavigation(id, trackingInfo))
                // Setting needsRefresh makes the next onLoadFinished call loadEvent again for the
                // new id.
                needsRefresh = true
                val loaders = LoaderManager.getInstance(this)
                val bundle = Bundle(1)
                bundle.putLong("arg:event_id", eventId)
                // restartLoader, unlike initLoader, drops the old query and runs onCreateLoader
                // with the new bundle, so the header reloads for the new event.
                loaders.restartLoader(LOADER_EVENT_ID, bundle, this)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Reloads the header data and then the page currently shown in the pager; with no
            // fragment it only logs.
            R.id.empty -> {
                loadEvent()
                val fragment = viewPagerFragment
                if (fragment != null) {
                    AppExtensions.refreshData(fragment, fragment.currentFragment())
                } else {
                    Logger.debug(LogCategory.LEGACY_JAVA, "EventActivity", "refreshDataForCurrentFragment: mFragment is null!", null)
                }
            }
            R.id.single_select_two_item_background_touch_area -> {
                // pepperUrl is filled in onLoadFinished, so before the first load it is empty and
                // only a warning is logged.
                if (!TextUtils.isEmpty(pepperUrl)) {
                    BrowserLauncher.open(this, pepperUrl!!)
                } else Logger.warn(LogCategory.LEGACY_JAVA, "EventActivity", "openEventInBrowser() mPepperUrl is null.")
            }
        }
        // The call always falls through to super, so super's result is returned even for items
        // handled here.
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate when the activity is recreated.
        outState.putLong("state:event_id", eventId)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val menuInflater = menuInflater
        menuInflater.inflate(R.menu.menu_event_screen, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The bundle is required; onCreate passes null only when the loader already exists, in which
     * case LoaderManager does not call this method.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        if (id == LOADER_EVENT_ID) {
            // The id is bound as a string argument; for example 42 becomes "42" and replaces the ?
            // in the selection.
            val idString = args!!.getLong("arg:event_id", -1L).toString()
            val PROJECTION = arrayOf(
                "events_id",
                "events_title",
                "events_description_without_line_breaks",
                "events_start_date",
                "events_hero_banner_smartphone_url",
                "events_hero_banner_table_url",
                "events_icon_detail_url",
                "events_pepper_url",
                "events_dashboard_logos_smartphone_url",
                "events_dashboard_logos_tablet_url",
                "event_statistics_active_thread_count",
                "event_statistics_merchant_count",
            )
            val SELECTION = "events_id = ?"
            val PEPPER_URI: Uri = PepperContract.EVENTS_URI
            return EventsLoader(baseContext, PEPPER_URI, PROJECTION, SELECTION, arrayOf(idString), null)
        }
        // Only LOADER_EVENT_ID is created here; any other id is a programming error and throws.
        throw IllegalArgumentException("Unknown loader id: $id")
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        // The cursor may be null or empty, in which case the whole header update is skipped, but
        // the needsRefresh check at the end still runs.
        val cursor: Cursor? = if (data != null) data else null
        val loaderId = loader.id
        if (loaderId == LOADER_EVENT_ID) {
            if (cursor != null && cursor.moveToFirst()) {
                // With isTablet left false as set in init, the smartphone banner column is used.
                val bannerUrlColumnName = if (isTablet) "events_hero_banner_table_url" else "events_hero_banner_smartphone_url"
                var bannerUrl: String? = cursor.getString(cursor.getColumnIndex(bannerUrlColumnName))
                if (!TextUtils.isEmpty(bannerUrl)) {
                    val imageRequest: ImageRequest = ImageRequest.Builder(baseContext)
                        .data(bannerUrl)
                        .target(heroBannerImage)
                        .build()
                    Coil.imageLoader(imageRequest.context).enqueue(imageRequest)
                } else {
                    // Clearing the image keeps a banner from an earlier event from staying on
                    // screen.
                    heroBannerImage.setImageBitmap(null)
                }

                val activeThreadsColumnName = "event_statistics_active_thread_count"
                val activeThreadsColumnIndex = cursor.getColumnIndex(activeThreadsColumnName)
                val numberOfActiveThreadsIsNull: Boolean = cursor.isNull(activeThreadsColumnIndex)
                val eventsCountColumnIndex = cursor.getColumnIndex("event_statistics_merchant_count")
                val numberOfPartnersIsNull: Boolean = cursor.isNull(eventsCountColumnIndex)
                // Fields are bound when at least one statistic is present: thread count null and
                // partner count 5 gives true; both null gives false and leaves the header as it
                // was.
                dataAvailableForDisplay = !(numberOfActiveThreadsIsNull && numberOfPartnersIsNull)
                if (!dataAvailableForDisplay) {
                    Logger.debug(LogCategory.LEGACY_JAVA, "HeaderTabLayoutActivity", "bindFields() isDataAvailableForDisplay() = false", null)
                } else {
                    val iconDetailUrlColumnName = "events_icon_detail_url"
                    val iconDetailUrl: String? = cursor.getString(cursor.getColumnIndex(iconDetailUrlColumnName))
                    // Unlike the banner and logo, the icon request is sent without an empty check.
                    val logoImageRequest: ImageRequest = ImageRequest.Builder(headerContext)
                        .data(iconDetailUrl)
                        .target(iconImage)
                        .build()
                    Coil.imageLoader(logoImageRequest.context).enqueue(logoImageRequest)
                    val pepperUrlColumnName = "events_pepper_url"
                    val pepperUrlColumnIndex = cursor.getColumnIndex(pepperUrlColumnName)
                    // Kept in a field for the open-in-browser menu item.
                    pepperUrl = cursor.getString(pepperUrlColumnIndex)

                    val timeValue = "events_title"
                    val titleColumnIndex = cursor.getColumnIndex(timeValue)
                    headerTitle = cursor.getString(titleColumnIndex)
                    titleText.setText(headerTitle)

                    val descriptionColumnName = "events_description_without_line_breaks"
                    val descriptionColumnIndex = cursor.getColumnIndex(descriptionColumnName)
                    val tagline: String? = cursor.getString(descriptionColumnIndex)
                    if (!TextUtils.isEmpty(tagline)) {
                        descriptionText.setText(tagline)
                        descriptionText.setVisibility(View.VISIBLE)
                    } else {
                        descriptionText.setVisibility(View.GONE)
                    }

                    TextViewDrawables.setDrawable(this, primaryStatText, R.drawable.common_rounded_square_blue)
                    val numberOfThreadsColumnName = "event_statistics_active_thread_count"
                    val numberOfThreadsColumnIndex = cursor.getColumnIndex(numberOfThreadsColumnName)
                    val numberOfThreads = cursor.getInt(numberOfThreadsColumnIndex)
                    val formattedNumberOfBeacons = numberOfThreads.toString()
                    val resources = getResources()
                    statBuilder.clear()
                    // The plural form is picked by numberOfThreads, and the formatted count is
                    // passed as the format argument, so 1 and 12 can read differently.
                    statBuilder.append(resources.getQuantityString(R.plurals.common_active_threads_count, numberOfThreads, formattedNumberOfBeacons))
                    // The span covers as many leading characters as the count has digits, for
                    // example 0 to 2 for 12, so it styles the count only when the plural text puts
                    // it first.
                    statBuilder.setSpan(TextAppearanceSpan(this, R.style.TextAppearance_Pepper_S_Heavy), 0, formattedNumberOfBeacons.length, 33)
                    primaryStatText.setText(statBuilder, TextView.BufferType.SPANNABLE)

                    TextViewDrawables.setDrawable(this, secondaryStatText, R.drawable.common_rounded_square_orange)
                    val numberOfPartnersColumnName = "event_statistics_merchant_count"
                    val numberOfPartnersColumnIndex = cursor.getColumnIndex(numberOfPartnersColumnName)
                    val numberOfPartners = cursor.getInt(numberOfPartnersColumnIndex)
                    val formattedNumberOfPartners = numberOfPartners.toString()
                    // statBuilder is shared with the primary stat, so it is cleared before reuse;
                    // the previous setText has already taken its content.
                    statBuilder.clear()
                    statBuilder.append(resources.getQuantityString(R.plurals.common_partners_count, numberOfPartners, formattedNumberOfPartners))
                    statBuilder.setSpan(TextAppearanceSpan(this, R.style.TextAppearance_Pepper_S_Heavy), 0, formattedNumberOfPartners.length, 33)
                    secondaryStatText.setText(statBuilder, TextView.BufferType.SPANNABLE)

                    // Only the first successful bind dismisses the placeholder and reveals the
                    // call-to-actions bar; later loads find it null and skip this.
                    val placeholder = loadingPlaceholder
                    if (placeholder != null) {
                        placeholder.dismiss()
                        loadingPlaceholder = null
                        if (callToActionsLayout != null) {
                            callToActionsLayout!!.visibility = View.VISIBLE
                        }
                    }

                    // eventId is taken from the row, so screenEvent and saved state use the id
                    // stored in the database.
                    eventId = cursor.getLong(cursor.getColumnIndex("events_id"))
                    val logoUrlColumnName = if (isTablet) "events_dashboard_logos_tablet_url" else "events_dashboard_logos_smartphone_url"
                    val logoUrlColumnIndex = cursor.getColumnIndex(logoUrlColumnName)
                    var logoUrl: String? = cursor.getString(logoUrlColumnIndex)
                    // Tablets fall back to the smartphone logo when no tablet logo is set
                    if (isTablet && TextUtils.isEmpty(logoUrl)) {
                        val smartphoneLogoUrlColumnIndex = cursor.getColumnIndex("events_dashboard_logos_smartphone_url")
                        logoUrl = cursor.getString(smartphoneLogoUrlColumnIndex)
                    }
                    if (TextUtils.isEmpty(logoUrl)) {
                        logoView.visibility = View.GONE
                    } else {
                        logoView.visibility = View.VISIBLE
                        val imageRequest: ImageRequest = ImageRequest.Builder(baseContext)
                            .data(logoUrl)
                            .target(logoView)
                            .build()
                        Coil.imageLoader(imageRequest.context).enqueue(imageRequest)
                    }

                    val startDateColumnName = "events_start_date"
                    val startDateColumnIndex = cursor.getColumnIndex(startDateColumnName)
                    val startDate = cursor.getLong(startDateColumnIndex)
                    val now = System.currentTimeMillis()
                    // A future start date starts, or restarts, the shared timer and shows
                    // titleView for its text; otherwise a running timer is stopped and dropped,
                    // and the title is hidden.
                    if (now < startDate) {
                        if (countdownTimer == null) {
                            val resources1: Resources = resources
                            countdownTimer = CountdownTimer(this, resources1)
                        }
                        countdownTimer!!.start(startDate)
                        titleView.visibility = View.VISIBLE
                    } else {
                        // A timer already marked stopped, as onPause leaves it, is kept rather
                        // than set to null.
                        if (countdownTimer != null && !countdownTimer!!.stopped) {
                            countdownTimer!!.stopped = true
                            countdownTimer!!.removeMessages(60109)
                            countdownTimer = null
                        }
                        titleView.visibility = View.GONE
                    }
                }
            }
        } else {
            throw IllegalArgumentException("Unknown loader id: $loaderId")
        }

        // Clearing the flag before loadEvent means later loads do not call it again unless
        // onNewIntent sets the flag once more.
        if (needsRefresh) {
            needsRefresh = false
            loadEvent()
        }
    }

    /**
     * Nothing needs releasing, because onLoadFinished copies values out of the cursor and keeps no
     * reference to it.
     */
    override fun onLoaderReset(loader: Loader<Cursor>) {
        val loaderId = loader.id
        if (loaderId != LOADER_EVENT_ID) {
            throw IllegalArgumentException("Unknown loader id: $loaderId")
        }
    }

    companion object {
        const val ZERO = 0
        /**
         * The single loader id this activity creates and accepts in its callbacks.
         */
        private const val LOADER_EVENT_ID = 2131297166
    }

}
