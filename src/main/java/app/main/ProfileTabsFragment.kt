/*
 * Shows the current user's profile as swipeable tabs with an edit-profile menu action.
 * Dependencies are injected in onAttach. onViewCreated then builds a ProfilePagerAdapter from the
 * current user's id and the tracking extra, labels tabs from a string array, and picks the start
 * tab from arguments on first creation. The edit item is shown only to an authenticated user and
 * opens the profile edit screen with that user's id.
 */
package app.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import appinfo.AppInstanceInfoCache as UnreadCountsModule
import app.bridge.Bridge as ScreenRouter
import app.ui.FeedUtils
import app.ui.increaseRecyclerCache
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelnono.apps.android.app.activity.AdvancedUserProfileEditionActivity
import pagerhost.ViewPagerProvider as ViewPagerHost
import model.ProfileViewModel
import notification.CancelAndroidNotificationScheduler as NavigationHelper
import pepper.models.AuthenticatedUser
import tabs.TabReselection
import tabs.TabSelectedListener
import app.main.LifecycleRegistration as RegisterTabSelectionListener

internal class ProfileTabsFragment : Fragment(R.layout.fragment_tabs_profile), ViewPagerHost, MenuProvider {
    override lateinit var viewPager: ViewPager2
    lateinit var tabLayout: TabLayout

    private val viewModel: ProfileViewModel by activityViewModels()

    lateinit var adapter: ProfilePagerAdapter

    lateinit var appInstanceInfoCache: UnreadCountsModule

    lateinit var activityBridge: ScreenRouter

    lateinit var navigationHelper: NavigationHelper

    override fun onAttach(context: Context) {
        // Injection must come before onViewCreated, which reads appInstanceInfoCache; these
        // lateinit fields would throw if read uninitialised.
        FeedUtils.injectFragment(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewPager = view.findViewById(R.id.view_pager)
        viewPager.increaseRecyclerCache()

        tabLayout = view.findViewById(R.id.tab_layout) ?: error("No tab_layout found !")
        TabReselection.scrollToTopOnReselect(childFragmentManager, viewPager, tabLayout)

        val navId = arguments?.getString("arg:extra_tracking_information")
        val userId = appInstanceInfoCache.getCurrentUser().userId
        adapter = ProfilePagerAdapter(this, userId, navId)

        // The adapter must be set before TabLayoutMediator.attach, which fails when ViewPager2 has
        // no adapter.
        viewPager.setAdapter(adapter)

        // The labels array needs at least as many entries as the adapter has pages, or the lookup
        // by position goes out of bounds.
        val tabLabels = resources.getStringArray(R.array.profile_tab_labels)
        TabLayoutMediator(
            tabLayout,
            viewPager,
        ) { tab, position ->
            tab.text = tabLabels[position]
        }.attach()

        val tabSelectedListener = TabSelectedListener(this, 1)

        lifecycle.addObserver(
            RegisterTabSelectionListener(this, tabSelectedListener, 0),
        )

        // This runs only on first creation, so a restored pager position is not overwritten. A
        // missing argument starts on tab 0.
        if (savedInstanceState == null) {
            val startTabIndex = arguments?.getInt("arg:selected_tab", 0) ?: 0
            viewPager.setCurrentItem(startTabIndex, false)
        }

        // Any change of current user invalidates the menu, so onPrepareMenu re-checks whether
        // editing is allowed.
        appInstanceInfoCache.currentUserLiveData.observe(viewLifecycleOwner) {
            requireActivity().invalidateMenu()
        }

        // The provider is tied to the view lifecycle and is only active while that lifecycle is at
        // least resumed.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onCreateMenu(
        menu: Menu,
        menuInflater: MenuInflater,
    ) {
        menuInflater.inflate(R.menu.fragment_profile, menu)
    }

    override fun onPrepareMenu(menu: Menu) {
        menu.findItem(R.id.action_edit_profile)?.apply {
            isVisible = appInstanceInfoCache.getCurrentUser() is AuthenticatedUser
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // With no user id, the click is not consumed.
        val userId = appInstanceInfoCache.getCurrentUser().userId ?: return false

        return if (menuItem.itemId == R.id.action_edit_profile) {
            // Fails fast when the bridge has not been injected
            activityBridge
            val context: Context = requireActivity()
            val intent = Intent(context, AdvancedUserProfileEditionActivity::class.java)
            intent.putExtra("com.tippingcanoe.pepperpl.extra:user_id", userId)
            context.startActivity(intent)
            true
        } else {
            // Other items are not handled here, so they are left to other menu providers.
            false
        }
    }
}
