/*
 * Shows a swipeable pager of deal-thread tabs with a tab strip, plus an options menu that either
 * asks which thread type to create or opens settings. Dagger fills the injected fields in
 * onAttach; onViewCreated then builds the adapter, the pager and the tab mediator, and links page
 * changes to the tabs view model. A page-change callback is added on each view resume and removed
 * on each pause. The thread-type choice from the bottom sheet is turned into an intent and
 * started, as are intents from the creation view model. Pages reach back through the three host
 * interfaces, which forward to the threads view model or the pager.
 */
package com.pelnono.presentation.home

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.u_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.m_2
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import appinfo.AppInstanceInfoCache
import bottomsheet.createThreadCreationBottomSheet
import bridge.ActivityBridge
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelnono.presentation.thread.hottest.TimeFrame
import com.pelnono.presentation.threadsubmission.ThreadSubmissionCheckActivity
import com.tippingcanoe.pepperpl.R
import country.CountryConfigurationProvider
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import logging.LogCategory
import pager.MainPagerAdapter
import pagerhost.TabSelector
import pagerhost.ThreadStateListener
import pagerhost.ViewPagerProvider
import tablayout.TabReselectionHandler
import tabs.TabsViewModel
import threadcreation.ThreadCreationEvent
import threadcreation.ThreadCreationViewModel
import threadcreation.ThreadTypeSelectionListener
import threads.ThreadsViewModel
import app.events.UiEvent
import utils.imitateAutomaticDragSensitivity

class MainViewPagerFragment : Fragment(R.layout.fragment_viewpager2_tablayout),
        ThreadStateListener, TabSelector, ViewPagerProvider {
    /**
     * Set by AndroidSupportInjection.inject in onAttach and must not be read before that call.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var activityBridge: ActivityBridge

    @Inject
    lateinit var appInstanceInfoCache: AppInstanceInfoCache

    @Inject
    lateinit var countryConfigurationProvider: CountryConfigurationProvider

    lateinit var pagerAdapter: MainPagerAdapter
    /**
     * Scoped to the activity, so every fragment of the same activity that asks for these gets the
     * same instances.
     */
    val tabsViewModel: TabsViewModel by activityViewModels { viewModelFactory }
    val threadsViewModel: ThreadsViewModel by activityViewModels { viewModelFactory }

    /**
     * Scoped to this fragment only, so the creation dialog state does not outlive it.
     */
    private val threadCreationViewModel: ThreadCreationViewModel by viewModels { viewModelFactory }

    /**
     * Assigned in onViewCreated, so calling selectTab or reading viewPager before then throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var viewPager: ViewPager2

    /**
     * Null when there are no arguments or the key is absent, which makes onViewCreated fall back
     * to the default from resources.
     */
    private val selectedTimeFrame by lazy { arguments?.getParcelable<TimeFrame>(ARGUMENT_TIME_FRAME) }
    private lateinit var threadSubmissionObserver: m_2

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the factory used by the view-model delegates is
        // already set when any later callback first touches them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    @Suppress("DEPRECATION")
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Without this flag, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_mainviewpager, menu)
    }

    /**
     * Returning true marks the item as handled here, and false leaves it for other handlers.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.menu_thread_add -> {
            // Ask for the type of thread to create
            threadCreationViewModel.dialogEvent.l(
                    ThreadCreationEvent.ShowDialog(
                            UiEvent.Dialog.MenuBottomSheet(
                                    R.string.dialog_post_new_thread_deal_header,
                                    R.menu.dialog_post_new_thread,
                                    ThreadTypeSelectionListener(threadCreationViewModel)
                            )
                    )
            )
            true
        }
        R.id.menu_thread_settings -> {
            activityBridge.openSettings(requireActivity())
            true
        }
        else -> false
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        /**
         * Build ViewPager2 adapter: define tabs structure
         *
         * @see viewPager
         */
        val tabIds = resources.getStringArray(R.array.main_tab_deal_threads_start_tab_values)

        // A null value counts as not enabled, because only an exact true skips
        // configureTabPosition.
        if (appInstanceInfoCache.forYouTabEnabled.value != true) countryConfigurationProvider.configureTabPosition()

        val itemTitles = resources.getStringArray(R.array.tab_titles_deal_threads_for_you)
        // If the default integer were 2, this picks the TimeFrame whose position is 2; first
        // throws NoSuchElementException if no entry matches.
        val timeFrame = selectedTimeFrame
                ?: resources.getInteger(R.integer.selected_time_frame_position_default)
                        .let { position -> TimeFrame.values().first { it.position == position } }
        // The page count comes from the titles array, so the mediator below can look up a title
        // for every position.
        pagerAdapter = MainPagerAdapter(
                host = this,
                itemsCount = itemTitles.size,
                tabIds = tabIds, selectedTimeFrame = timeFrame)

        /**
         * Build ViewPager2
         *
         * @see pagerAdapter
         */
        viewPager = view.findViewById<ViewPager2>(R.id.pager)
                .apply {
                    adapter = pagerAdapter
                    // Keeps one page on each side of the current one alive.
                    offscreenPageLimit = 1
                    imitateAutomaticDragSensitivity()
                }

        val pageChangeObserver = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                tabsViewModel.onTabSelected()
            }
        }

        // Tied to the view lifecycle, so tab selection is only reported while the view is resumed,
        // and each resume adds the callback once after the matching pause removed it.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                viewPager.registerOnPageChangeCallback(pageChangeObserver)
            }

            override fun onPause(owner: LifecycleOwner) {
                viewPager.unregisterOnPageChangeCallback(pageChangeObserver)
            }
        })

        // findViewById returns null when the layout has no such view, and this turns that into an
        // immediate failure.
        val tabLayout = view.findViewById<TabLayout>(R.id.tab_layout) ?: throw IllegalStateException(
                "No TabLayout with ID `tab_layout` found !")

        TabLayoutMediator(
                tabLayout,
                viewPager
        ) { tab, position -> tab.text = itemTitles[position] }.attach()

        TabReselectionHandler(childFragmentManager, viewPager, tabLayout)

        // If we don't have a saved instance, select the tab given in the arguments
        if (bundle == null) {
            // Runs only on first creation, because after a restore the pager keeps its own
            // restored page; without arguments it opens tab 1.
            val selectedTabPosition = arguments?.getInt(ARGUMENT_SELECTED_TAB, 1) ?: 1

            // No smooth scroll
            viewPager.setCurrentItem(selectedTabPosition, false)
        }

        // A missing bundle or key counts as type 1; types 1 and 2 open the submission check with
        // false or true, type 3 uses the bridge intent, and any other value is logged.
        threadSubmissionObserver = createThreadCreationBottomSheet(this, appInstanceInfoCache) {
            val activity = requireActivity()
            // Map the selected thread type to the screen that creates it
            val nextModel = when (it?.getLong("com.pelnono.presentation.extras:selected_thread_type_id") ?: 1L) {
                1L -> ThreadSubmissionCheckActivity.newIntent(activity, false)
                2L -> ThreadSubmissionCheckActivity.newIntent(activity, true)
                3L -> activityBridge.createSubmissionIntent(activity)
                else -> {
                    u_2.k(LogCategory.LEGACY_KT, "MainViewPagerFragment",
                            "Unexpected result from ThreadCreationBottomSheet!")
                    null
                }
            }

            startActivity(nextModel)
        }

        // Observing with viewLifecycleOwner drops this observer when the view is destroyed, so a
        // new view never gets two observers.
        threadCreationViewModel.navigationEvent
                .observe(viewLifecycleOwner) { intent -> startActivity(intent) }
    }

    override fun onThreadStateChanged(threadId: Long, state: Boolean) {
        threadsViewModel.markThreadAsVisitedOrLiked(threadId, state)
    }

    override fun selectTab(position: Int) {
        viewPager.currentItem = position
    }

    companion object {
        private const val ARGUMENT_SELECTED_TAB = "arg:selected_tab"
        private const val ARGUMENT_TIME_FRAME = "arg:time_frame"
        const val DEFAULT_TAB_INDEX = 0
    }
}
