/*
 * Hosts tabbed lists of feedback threads in a ListTabsFragment. The fragment is added under
 * R.id.main_content with the tag "FeedbackViewPagerFragment" on a fresh start and recovered by
 * that tag after recreation. The starting tab and the tracking information come from the launching
 * intent. Later intents can switch the tab, and they send new tracking information to the
 * fragment's view model as an UpdateExtraTrackingInformation event. The menu opens the feedback
 * thread form or refreshes the visible tab page, and the activity keeps no group filter or saved
 * state of its own.
 */
package com.pelnono.apps.android.app.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.thread3.FragmentHostActivity
import app.thread3.AdapterDelegate
import com.google.android.material.appbar.AppBarLayout
import com.pelnono.apps.android.presentation.submissionform.PostThreadActivity
import com.pelnono.presentation.submissionform.SubmissionFormNavigationSource
import com.pelnono.presentation.thread.ThreadType
import app.result.Closeable2
import app.result.EdgeSide
import logging.LogCategory
import app.display.model.UpdateExtraTrackingInformation
import injection.AndroidInjectorProvider
import java.util.EnumSet
import javax.inject.Inject
import logging.Logger2
import app.mascot.MascotcardViewModel
import app.threadlist.ListTabsFragment
import app.ui.getCurrentFragment
import ui.MascotcardLauncher
import dagger.android.AndroidInjection
import viewmodel.InsetsHelper
import app.ui.compose.applyWindowInsetsPadding

/**
 * Lists feedback threads in tabs.
 */
class FeedbackThreadsActivity : FragmentHostActivity(2),
    AndroidInjectorProvider {

    /**
     * Returned as the Android injector; it is filled by AndroidInjection.inject before
     * super.onCreate runs.
     */
    @Inject
    lateinit var threadComponent: AdapterDelegate

    override fun androidInjector() = threadComponent

    @Inject
    lateinit var viewModelFactory: InsetsHelper
    /**
     * Nullable because, after recreation, the lookup by tag may find nothing.
     */
    private var viewPagerFragment: ListTabsFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this) // needs to be injected before the call to super
        super.onCreate(savedInstanceState)
        val fm = supportFragmentManager
        val intent = intent
        // A missing bundle is replaced by an empty one and then given tab 0, so the reads below
        // need no null checks and a caller that names no tab gets the first one.
        var bundle = intent.extras
        if (bundle == null) {
            bundle = Bundle(1)
        }
        if (!bundle.containsKey("com.tippingcanoe.pepperpl.extra:tab")) {
            bundle.putInt("com.tippingcanoe.pepperpl.extra:tab", 0)
        }
        // Only a fresh start adds the fragment; on recreation the FragmentManager has already
        // restored it.
        if (savedInstanceState == null) {
            val selectedTab = bundle.getInt("com.tippingcanoe.pepperpl.extra:tab", 0)
            val extraTrackingInformation =
                bundle.getString("com.tippingcanoe.pepperpl.extra:extra_tracking_information")
            val fragment = ListTabsFragment()
            fragment.arguments = bundleOf(
                "arg:selected_tab" to selectedTab,
                "arg:extra_tracking_information" to extraTrackingInformation
            )
            viewPagerFragment = fragment
            val transaction = fm.beginTransaction()
            transaction.add(
                R.id.main_content,
                fragment,
                "FeedbackViewPagerFragment"
            )
            transaction.commit()
        } else {
            viewPagerFragment = fm.findFragmentByTag(
                "FeedbackViewPagerFragment"
            ) as ListTabsFragment?
        }
        // The view model is scoped to this activity's ViewModelStore through the injected factory.
        val viewModelProvider =
            ViewModelProvider(viewModelStore, viewModelFactory, defaultViewModelCreationExtras)
        MascotcardLauncher.launchWhenResumed(
            this,
            viewModelProvider[MascotcardViewModel::class.java],
            true
        )
    }

    /**
     * Pads the app bar and the content area by the left and right window insets and the toolbar
     * shadow by the top inset, then assigns the app bar to target.
     */
    override fun applyInsets() {
        val appBarLayout = findViewById<AppBarLayout>(R.id.appbar).apply {
            applyWindowInsetsPadding(EnumSet.of(EdgeSide.LEFT, EdgeSide.RIGHT))
        }
        this.target = appBarLayout
        findViewById<View>(R.id.toolbar_shadow).applyWindowInsetsPadding(
            EnumSet.of(EdgeSide.TOP)
        )
        findViewById<View>(R.id.main_content).applyWindowInsetsPadding(EnumSet.of(EdgeSide.LEFT, EdgeSide.RIGHT))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.feedback_threads, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Logger2.log(
            LogCategory.LEGACY_JAVA,
            "FeedbackThreadsActivity",
            "onNewIntent() intent = $intent",
            null
        )
        val extras = intent.extras
        // An intent without extras changes nothing. With extras, the tab moves only if one is
        // named, but tracking information is always posted, carrying null when the key is absent.
        if (extras != null) {
            if (extras.containsKey("com.tippingcanoe.pepperpl.extra:tab")) {
                val selectedTab = extras.getInt("com.tippingcanoe.pepperpl.extra:tab", 0)
                viewPagerFragment!!.viewPager.currentItem = selectedTab
            }
            val extraTrackingInformation =
                extras.getString("com.tippingcanoe.pepperpl.extra:extra_tracking_information")
            viewPagerFragment!!.viewModel.events.postValue(
                UpdateExtraTrackingInformation(extraTrackingInformation)
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_create_thread -> {
                PostThreadActivity.start(
                    this,
                    ThreadType.FEEDBACK,
                    SubmissionFormNavigationSource.FEEDBACK_LIST
                )
                true
            }
            R.id.action_refresh_thread -> {
                refreshDataForCurrentFragment()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Refresh reaches only the page the ViewPager shows, and only through onClose when that
     * fragment implements Closeable2. Without a tabs fragment, the call is just logged.
     */
    private fun refreshDataForCurrentFragment() {
        val tabsFragment = viewPagerFragment
        if (tabsFragment != null) {
            val currentFragment = tabsFragment.viewPager.getCurrentFragment(
                tabsFragment.childFragmentManager
            )
            if (currentFragment is Closeable2) {
                currentFragment.onClose()
            }
        } else {
            Logger2.log(
                LogCategory.LEGACY_JAVA,
                "FeedbackThreadsActivity",
                "refreshDataForCurrentFragment: mFragment is null!",
                null
            )
        }
    }
}
