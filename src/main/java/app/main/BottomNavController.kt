/*
 * Switches the fragment in R.id.fragment_container between bottom-navigation tabs and keeps each
 * tab's last saved fragment state, so that going back to a tab restores it. selectItem saves the
 * outgoing fragment's state under its tab id and builds the incoming fragment from the
 * BottomItem's arguments. It then updates the back stack shared through BottomNavState, replaces
 * the fragment, and notifies the navigation host and top bar once the transaction commits. Saved
 * states come back from the instance bundle as two parallel arrays of keys and values.
 * onBackPressed pops to the tab below, or finishes the activity when only one entry is left.
 */
package app.main

import android.app.Activity
import android.content.ContextWrapper
import android.os.Bundle
import android.util.SparseArray
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment.SavedState
import androidx.fragment.app.FragmentManager
import app.threaddetail.callbacks.SearchSuggestionFragment
import compat.getParcelableArrayCompat
import com.pelnono.presentation.home.BottomItem
import com.pelnono.presentation.home.HomeFragment

class BottomNavController(private val state: BottomNavState, private val controller: BottomNavigationHost, private val topBar: MainActivityHeaderDelegate, private val fragmentManager: FragmentManager, item: BottomItem?, savedInstanceState: Bundle?) {
    /**
     * Last saved state of each tab's fragment, keyed by the R.id.navigation_* id of its menu item.
     */
    private val states: SparseArray<SavedState>

    init {
        val fragmentStates = savedInstanceState?.getBundle("state:bottom_navigation_fragment_manager")
            ?.getIntArray("state:fragment_saved_state_keys")
        // Each parcelable is cast to SavedState, so the values array must hold only fragment saved
        // states.
        val savedStates = savedInstanceState?.getBundle("state:bottom_navigation_fragment_manager")
          ?.getParcelableArrayCompat(
                "state:fragment_saved_state_values", SavedState::class.java,
              )?.let { parcelables -> Array(parcelables.size) { parcelables[it] as SavedState } }
        // Pairs are matched by index, so keys [R.id.navigation_home, R.id.navigation_search] with
        // two values map the first value to home and the second to search. If either array is
        // missing or their lengths differ, the map stays empty and every tab starts fresh.
        states = SparseArray<SavedState>().apply {
            if (
                fragmentStates != null &&
                savedStates != null &&
                fragmentStates.size == savedStates.size
            ) {
                for (i in fragmentStates.indices) {
                    append(fragmentStates[i], savedStates[i])
                }
            }
        }

        // On a fresh start item must be non-null. On recreation item is ignored and no fragment is
        // replaced here.
        if (savedInstanceState == null) {
            selectItem(item!!)
        }
    }

    fun selectItem(item: BottomItem) {
        // The fragment shown right now, which is about to be replaced.
        val futureState = fragmentManager.findFragmentById(R.id.fragment_container)

        // Its state has to be captured before the replace below removes it from the fragment
        // manager.
        val fragmentState = futureState?.let {
            fragmentManager.saveFragmentInstanceState(it)
        }

        // Only the five known tab fragment types are recorded, and any other fragment's state is
        // dropped.
        if (fragmentState != null) {
            if (futureState is HomeFragment) {
                states.put(R.id.navigation_home, fragmentState)
            } else if (futureState is UserActivityFragment) {
                states.put(R.id.navigation_notifications, fragmentState)
            } else if (futureState is SearchSuggestionFragment) {
                states.put(R.id.navigation_search, fragmentState)
            } else if (futureState is TabsFragment) {
                states.put(R.id.navigation_inbox, fragmentState)
            } else if (futureState is ProfileTabsFragment) {
                states.put(R.id.navigation_profile, fragmentState)
            }
        }

        // Each selection creates a new fragment instance. Home, Inbox and Profile pass their
        // item's tab index and tracking extra as arguments.
        val fragment =         when (item) {
            is BottomItem.Home -> HomeFragment().apply {
                arguments = bundleOf(
                    "arg:selected_tab" to item.tabPosition,
                    "arg:time_frame" to item.timeFrame,
                    "arg:extra_tracking_information" to item.extraTrackingInformation,
                )
            }
            BottomItem.Notifications -> UserActivityFragment()
            BottomItem.Search -> SearchSuggestionFragment()
            is BottomItem.Inbox -> TabsFragment().apply {
                arguments = bundleOf(
                    "arg:selected_tab" to item.selectedTabIndex,
                    "arg:extra_tracking_information" to item.extraTrackingInformation,
                )
            }
            is BottomItem.Profile -> ProfileTabsFragment().apply {
                arguments = bundleOf(
                    "arg:selected_tab" to item.selectedTabIndex,
                    "arg:extra_tracking_information" to item.extraTrackingInformation,
                )
            }
        }

        // The first selection of an item starts fresh and marks it selected. Later selections
        // restore the state saved under its menuResId, or none if nothing was saved. This relies on
        // menuResId matching the navigation ids used as keys above.
        if (item.selected) {
            fragment.setInitialSavedState(states.get(item.menuResId))
        } else {
            item.selected = true
        }

        // The stack is shared with onBackPressed. For example, [Home] then Search gives [homeItem,
        // Search], then Profile gives [homeItem, Profile], and Back returns to [homeItem].
        val navStack = state.backStack

        if (item is BottomItem.Home) {
            navStack.clear()
            navStack.addLast(item)
        } else if (navStack.size > 1) {
            navStack.removeLast() // removes current item
            navStack.addLast(item)
        } else {
            // Keep the home item below the selected item
            navStack.clear()
            navStack.addLast(state.homeItem)
            navStack.addLast(item)
        }

        // Callbacks in runOnCommit run only after the replace has been carried out, so the host
        // and top bar are updated once the new fragment is in place.
        val transaction = fragmentManager.beginTransaction()
        transaction
            .replace(R.id.fragment_container, fragment)
            .runOnCommit {
                controller.updateFragment(item)
                topBar.updateTab(item)
            }.commit()
    }

    /** The tabs' saved fragment states, as the activity saves them. */
    val fragmentSavedStates: SparseArray<SavedState> get() = states

    /** Shows [item]'s tab. */
    fun showItem(item: BottomItem) = selectItem(item)

    /** The tab shown was selected again: the home screen's list goes back to its top. */
    fun onItemReselected(item: BottomItem) {
        // Reselection only has an effect while the home fragment is shown, and the item argument
        // is not consulted.
        val home = fragmentManager.findFragmentById(R.id.fragment_container) as? HomeFragment ?: return
        val pager = home.getViewPager()
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, which is
        // how the visible page's fragment is found. Without an adapter, nothing happens.
        val itemId = pager.adapter?.getItemId(pager.currentItem) ?: return
        (home.childFragmentManager.findFragmentByTag("f$itemId") as? fragment.DelegatingRecyclerFragment)
            ?.scrollToOffset(0, scrollToTop = true)
    }

    /** Back goes to the tab below the shown one, else leaves the app. */
    fun onBackPressed() {
        val navStack = state.backStack
        // Popping exposes the tab below it. Setting both the host's current item and the
        // navigation view's selected id keeps them in step with the stack.
        if (navStack.size > 1) {
            navStack.removeLast()
            val previous = navStack.last()
            state.host.currentItem = previous
            state.host.navigationView.selectedItemId = previous.menuResId
        } else {
            var context = state.host.navigationView.context
            // The view's context may be wrapped, so wrappers are peeled off until an Activity is
            // reached. If none is found, nothing is finished.
            while (context !is Activity && context is ContextWrapper) context = context.baseContext
            (context as? Activity)?.finish()
        }
    }
}
