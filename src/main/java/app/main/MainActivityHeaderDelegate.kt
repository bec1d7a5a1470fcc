/*
 * Shows or hides the main activity's header to match the selected bottom navigation item, and
 * reports the same visibility to the host through setHeaderVisible. On construction it picks a
 * starting item, takes any BottomItem saved in a nested state bundle over initialItem, and applies
 * it at once. Later tab changes arrive through updateTab. Choosing Profile also asks the host's
 * loyalty view model to refresh.
 */
package app.main

import android.os.Bundle
import android.view.View
import logging.LogCategory
import logging.Logger
import app.loyalty.LoyaltyViewModel
import delegates.MainActivityHeaderFactory as StateHolder
import compat.getParcelableCompat
import com.pelnono.apps.android.presentation.MainActivity
import com.pelnono.presentation.home.BottomItem

class MainActivityHeaderDelegate(
    activity: MainActivity,
    private val host: StateHolder,
    initialItem: BottomItem,
    savedInstanceState: Bundle?,
) {
    /**
     * The view is looked up once at construction, so the activity's layout must already be
     * inflated. A null result fails the non-null View declaration right away.
     */
    private val headerView: View = activity.findViewById(2131297000)
    /**
     * This stays null only until init applies the first item; the same-item check below depends on
     * it.
     */
    var selectedItem: BottomItem? = null

    init {
        var item = initialItem
        // The starting item stays as initialItem when there is no saved state, no nested bundle,
        // or no parcelable under the key.
        if (savedInstanceState != null) {
            val bundle = savedInstanceState.getBundle("state:main_activity_header_delegate")
            if (bundle != null) {
                item = getParcelableCompat(
                    bundle,
                    "state:current_bottom_item",
                    BottomItem::class.java
                ) ?: item
            }
        }
        onItemSelected(item) // Note: init {} runs after property initializers
    }

    fun onItemSelected(item: BottomItem) {
        val currentSelected = selectedItem
        // Items are compared by class, not by value. For example, selecting Profile twice logs and
        // returns, so the loyalty refresh is not repeated.
        if (currentSelected != null && item::class == currentSelected::class) {
            Logger.log(
                LogCategory.LEGACY_KT,
                "MainActivityHeaderDelegate",
                "onItemSelected() ${item::class} is already the selected item.",
                null
            )
            return
        }
        // Home, Notifications, Search and Inbox hide the header; only Profile shows it.
        when (item) {
            is BottomItem.Home,
            BottomItem.Notifications,
            BottomItem.Search,
            is BottomItem.Inbox -> {
                headerView.visibility = View.GONE
                host.setHeaderVisible(false)
            }
            is BottomItem.Profile -> {
                headerView.visibility = View.VISIBLE
                host.setHeaderVisible(true)
                (host.loyaltyViewModel as LoyaltyViewModel).refresh()
            }
        }
        // The item is recorded only after the view and host are updated, so the early return
        // compares against the item that was last applied.
        selectedItem = item
    }

    /** The tab [item] now shows (after the bottom navigation changed it). */
    fun updateTab(item: BottomItem) = onItemSelected(item)
}
