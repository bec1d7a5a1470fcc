/*
 * Shows the home screen as a ViewPager2 of tab pages linked to a TabLayout, and adds an options
 * menu to the host activity. Dependencies are injected in onAttach, before onViewCreated reads the
 * injected cache and factories. onViewCreated builds the pager from string arrays, which it
 * chooses by the cached feed flag, and picks the starting tab. It then registers the post-thread
 * sheet and sends both the sheet's fragment result and the PostThreadViewModel's events to one
 * global command handler. The menu's post action writes a command into that view model's
 * postThreadCommand.
 */
package com.pelnono.presentation.home

import pepper.models.AuthenticatedUser as AuthenticatedUserState
import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import bottomsheet.BottomSheetMenu
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelnono.apps.android.app.activity.PreferenceActivity
import com.pelnono.presentation.thread.hottest.TimeFrame
import app.command.GlobalCommandHandlerFactory
import pagerhost.ViewPagerHost as DelegatingRecyclerFragment
import homepager.HomePagerAdapter
import launchers.registerPostThreadSheet
import appinfo.AppInstanceInfoCache as UnreadCountsModule
import app.bridge.Bridge as ScreenRouter
import app.postthread.PostThreadViewModel
import postthread.ShowBottomSheet
import postthread.StartPostThread
import sheet.PostThreadSheetHandle
import tabs.ViewPagerLifecycleObserver
import threads.ThreadViewModel
import dagger.android.support.AndroidSupportInjection as FragmentInjector
import util.ViewPagerUtils
import viewmodel.ViewModelFactory
import javax.inject.Inject

/**
 * Displays the home screen and its tabs.
 */
class HomeFragment : Fragment(R.layout.home_fragment), DelegatingRecyclerFragment, MenuProvider {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var viewPager: ViewPager2
    private lateinit var pagerAdapter: HomePagerAdapter

    @Inject
    lateinit var globalCommandHandlerFactory: GlobalCommandHandlerFactory

    /**
     * threadViewModel is scoped to the activity, so other fragments of that activity share it.
     * bottomSheetViewModel is scoped to this fragment only.
     */
    private val threadViewModel: ThreadViewModel by activityViewModels { viewModelFactory }
    private val bottomSheetViewModel: PostThreadViewModel by viewModels { viewModelFactory }
    /**
     * The value is read once, on first access, and is then kept. Later changes to
     * lastUsedTimeFrame are not seen by this fragment instance.
     */
    private val timeFrameState: TimeFrame? by lazy(LazyThreadSafetyMode.NONE) {
        threadViewModel.lastUsedTimeFrame
    }

    override fun getViewPager() = viewPager

    @Inject
    lateinit var appInstanceInfoCache: UnreadCountsModule

    @Inject
    lateinit var activityBridge: ScreenRouter
    private lateinit var postThreadSheetHandle: PostThreadSheetHandle

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected fields are ready before any
        // lifecycle callback uses them.
        FragmentInjector.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tabLabels = resources.getStringArray(R.array.home_fragment_tab_labels)
        // A feed flag that has no value yet counts as false. The chosen tag array's size becomes
        // the adapter's page count.
        val isFeedEnabled = appInstanceInfoCache.feedEnabled.value ?: false
        val tabFragmentTags = resources.getStringArray(
            if (isFeedEnabled) R.array.tab_fragment_tags_v2 else R.array.tab_fragment_tags)

        // If there is no stored time frame, the hot tab's default comes from an integer resource
        // in hours, converted by fromHoursValue.
        val timeFrame = timeFrameState ?: TimeFrame.fromHoursValue(
            hours = resources.getInteger(R.integer.tab_hot_default_value))
        // Only the tracking-information string is read from these arguments and passed to the
        // adapter.
        val tabFragmentArguments = arguments

        // Setup viewPager
        pagerAdapter = HomePagerAdapter(this, tabFragmentTags.size, tabLabels, timeFrame, tabFragmentArguments?.getString(EXTRA_TRACKING_INFORMATION_ARG))
        viewPager = view.findViewById<ViewPager2>(R.id.view_pager).apply {
            adapter = pagerAdapter
            // Keeps one page alive on each side of the current page.
            offscreenPageLimit = 1

            ViewPagerUtils.configure(this)
        }

        // The observer gets a lambda, so it reads viewPager when it runs rather than holding a
        // fixed reference.
        lifecycle.addObserver(ViewPagerLifecycleObserver(this) { viewPager })

        // Setup TabLayout
        val tabLayout = view.findViewById<TabLayout?>(R.id.tab_layout)
            ?: error("No TabLayout with ID `tab_layout` found !")

        // Setup navigation between TabLayout and viewpager.
        TabLayoutMediator(tabLayout, viewPager) { tab, position -> tab.text = tabLabels.getOrNull(position) }.attach()

        childFragmentManager.saveTimeFrameAsLastUsed(viewPager, tabLayout)

        // Select the starting tab
        if (savedInstanceState == null) {
            // With no argument the default is 1, the second tab. This runs only on a first
            // creation, so a restored pager keeps its position instead of being reset.
            val startFragmentTabPosition = arguments?.getInt(
                ARG_SELECTED_TAB_POSITION, DEFAULT_TAB_POSITION) ?: DEFAULT_TAB_POSITION
            viewPager.setCurrentItem(startFragmentTabPosition, false)
        }

        // When the sheet handle calls back, the activity menu is invalidated so it is rebuilt.
        postThreadSheetHandle = registerPostThreadSheet(this, appInstanceInfoCache) {
            requireActivity().invalidateMenu()
        }

        // Call methods for actions that transcend the fragment
        val globalCommandHandler =
            globalCommandHandlerFactory.create(this, viewLifecycleOwner, this.view, appInstanceInfoCache)
        // This key must match the request key that the post-thread bottom sheet uses when it sets
        // its result, or the result is never delivered.
        setFragmentResultListener("request_key:PostThreadBottomSheetFragment") { _, result ->
            globalCommandHandler.onPostThreadResult(this, result)
        }

        // Both observers are tied to viewLifecycleOwner, so they are removed when the view is
        // destroyed.
        bottomSheetViewModel.events.observe(viewLifecycleOwner) { command ->
            globalCommandHandler.handle(this, command)
        }

        // A feed flag change only redraws the tab layout. The tag array and adapter chosen above
        // are not rebuilt.
        appInstanceInfoCache.feedEnabled.observe(viewLifecycleOwner) {
            tabLayout.invalidate()
        }

        // Ensure onMenuItemSelected callback is called
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.main, menu)
    }

    /**
     * Returns true for the two handled items. Returning false lets other menu providers handle the
     * item.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
        R.id.action_post_thread -> {
            val isAuthenticated = appInstanceInfoCache.userState.value is AuthenticatedUserState
            val viewModel = bottomSheetViewModel
            // Signed-in users start posting at once. Other users get a bottom sheet, and its
            // result goes to onShowThreadCreationBottomSheetResult.
            val command = if (isAuthenticated) {
                StartPostThread
            } else {
                ShowBottomSheet(
                    BottomSheetMenu(
                        R.string.post_thread_sheet_title,
                        R.menu.post_thread_sheet,
                        onResult = viewModel::onShowThreadCreationBottomSheetResult,
                    )
                )
            }
            viewModel.postThreadCommand.value = command
            true
        }
        R.id.action_settings -> {
            // Requires the injected activity bridge.
            activityBridge
            val activity = requireActivity()
            activity.startActivity(PreferenceActivity.createIntent(activity))
            true
        }
        else -> false
    }

    companion object {
        const val ARG_SELECTED_TAB_POSITION = "arg:selected_tab"
        const val EXTRA_TRACKING_INFORMATION_ARG = "arg:extra_tracking_information"
        private const val DEFAULT_TAB_POSITION = 1
    }
}
