/*
 * Hosts a tabbed profile screen: a ViewPager2 whose pages come from an adapter built with the
 * cached session's user id, with tab titles taken from a string array. Dependencies are injected
 * in onAttach, so they are set before the menu and view callbacks read them. The options menu
 * shows a settings item only for an authenticated session. A page-change callback is active only
 * between view start and stop. On that callback, page 0 cancels the "keyword_alert" notification
 * and any other page writes HIDE to the activity-scoped view model.
 */
package com.pelnono.apps.android.presentation

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import ao.ChildFragments
import ao.TabSelectable
import fragment.ViewPagerHost
import bo.TabsPagerBinder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tippingcanoe.pepperpl.R
import cq.ViewPagerHelper
import dagger.android.support.AndroidSupportInjection
import bridge.ActivityBridge
import javax.inject.Inject
import appinfo.AppInstanceInfoCache
import mh.AccountChangeHandler
import mh.AccountObserver
import mh.AuthenticatedUserProfilePagerAdapter
import mh.TabTitlesStrategy
import oi.AndroidNotificationScheduler
import session.UserSession
import th.Analytics
import model.ProfileViewModel
import vn.ProfileVisibility

internal class AuthenticatedUserProfileViewPagerFragment :
    Fragment(
        R.layout.fragment_authenticated_user_profile_viewpager2,
    ), TabSelectable, ViewPagerHost {
    /**
     * Scoped to the activity, so the visibility written by PageSelectedCallback goes to the same
     * instance any other fragment of that activity obtains. The cast throws ClassCastException if
     * the host is not MainActivity.
     */
    private val viewModel: ProfileViewModel by activityViewModels {
        (requireActivity() as MainActivity).viewModelFactory
    }

    override lateinit var viewPager: ViewPager2

    internal lateinit var tabLayout: TabLayout

    internal lateinit var adapter: AuthenticatedUserProfilePagerAdapter

    @Inject
    lateinit var appInstanceInfoCache: AppInstanceInfoCache

    @Inject
    lateinit var activityBridge: ActivityBridge

    @Inject
    lateinit var cancelAndroidNotificationScheduler: AndroidNotificationScheduler

    override fun onAttachFragment(childFragmentManager: FragmentManager) {
        ChildFragments.attach(this, childFragmentManager)
    }

    /**
     * For example, swiping to tab 2 sets visibility to HIDE, and returning to tab 0 cancels the
     * notification but leaves visibility as HIDE.
     */
    private class PageSelectedCallback(
        private val fragment: AuthenticatedUserProfileViewPagerFragment,
    ) : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            if (position == 0) {
                fragment.cancelAndroidNotificationScheduler.cancel("keyword_alert")
            } else {
                fragment.viewModel.visibility.value = ProfileVisibility.HIDE
            }
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected fields are set before any later
        // lifecycle callback uses them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are never called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        inflater.inflate(R.menu.fragment_profile, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val session = appInstanceInfoCache.info.value
        val userId = session?.userId()
        // A null session or a null user id sends even the settings item to the false branch,
        // leaving it to other menu handlers.
        return if (item.itemId == R.id.menu_profile_settings && userId != null) {
            Analytics.sendEvent(requireContext(), "open_settings_account", null)
            activityBridge.openSettings(
                requireActivity(),
                userId,
            )
            true
        } else {
            false
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Runs each time the menu is prepared. A null session also hides the item, because null
        // fails the type check.
        menu.findItem(R.id.menu_profile_settings)?.let {
            val session = appInstanceInfoCache.info.value
            it.isVisible = session is UserSession.Authenticated
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        viewPager = view.findViewById(R.id.pager)

        ViewPagerHelper.disableOverscroll(viewPager)
        // Turns a missing tab view into an immediate, explicit failure.
        tabLayout = view.findViewById(R.id.tab_layout) ?: throw IllegalStateException("No tab_layout found !")
        TabsPagerBinder(childFragmentManager, viewPager, tabLayout)

        val session = appInstanceInfoCache.info.value
        // The user id is read once here. A later session change does not reach this adapter
        // instance.
        adapter =
            AuthenticatedUserProfilePagerAdapter(
                this,
                session?.userId(),
            )
        viewPager.adapter = adapter

        val titles = resources.getStringArray(R.array.tab_titles_user_profile_authenticated)
        // Attached after viewPager.adapter is set, because TabLayoutMediator.attach throws if the
        // pager has no adapter.
        TabLayoutMediator(tabLayout, viewPager, TabTitlesStrategy(0, titles)).attach()

        val callback = PageSelectedCallback(this)
        // The callback is registered here rather than directly. As a result, the setCurrentItem
        // call below runs before registration, and page changes while the view is stopped are not
        // seen.
        viewLifecycleOwner.lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    viewPager.registerOnPageChangeCallback(callback)
                }

                override fun onStop(owner: LifecycleOwner) {
                    viewPager.unregisterOnPageChangeCallback(callback)
                }
            },
        )

        // Only on first creation; a recreated view keeps the pager's restored position. Arguments
        // holding 2 open tab 2, while missing arguments or a missing key open tab 0.
        if (savedInstanceState == null) {
            val initialTab = arguments?.getInt("arg:selected_tab", DEFAULT_TAB_INDEX) ?: DEFAULT_TAB_INDEX
            viewPager.setCurrentItem(initialTab, false)
        }
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed, not
        // when the fragment is.
        appInstanceInfoCache.info.observe(viewLifecycleOwner, AccountObserver(0, AccountChangeHandler(this)))
    }

    override fun selectTab(position: Int) {
        viewPager.currentItem = position
    }

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }
}
