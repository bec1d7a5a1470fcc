/*
 * Keeps the activity title, app bar elevation and search visibility in step with the selected
 * bottom navigation item. Construction installs the toolbar as the support action bar, then
 * applies either the item restored from saved state or the initial item. Every later change goes
 * through onItemSelected, called directly or through updateFragment from BottomNavigationHost.
 * That method records the item it applied, so selecting an item of the same kind again is logged
 * and skipped.
 */
package app.main

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import compat.getParcelableCompat
import logging.LogCategory.LEGACY_KT
import app.dispatch.R
import search.SearchViewDelegate as DelegatingHandler
import logging.Logger2
import com.pelnono.presentation.home.BottomItem
import com.pelnono.presentation.home.BottomItem.Home
import com.pelnono.presentation.home.BottomItem.Inbox
import com.pelnono.presentation.home.BottomItem.Notifications
import com.pelnono.presentation.home.BottomItem.Profile
import com.pelnono.presentation.home.BottomItem.Search

/**
 * Sets up, updates, and selects the [Toolbar].
 * Can also perform basic updates on the state.
 *
 * @constructor Sets the support action bar and selects the restored or initial item.
 *
 * @param[activity] the parent activity.
 * @param[toolbar] the configured toolbar.
 * @param[appBarHost] the handler that toggles the search visibility.
 * @param[initialBottomItem] the item selected in the bottom navigation.
 * @param[savedInstanceState] the saved state to be restored.
 */
class ToolbarDelegate(
    private val activity: AppCompatActivity,
    toolbar: Toolbar,
    private val appBarHost: DelegatingHandler,
    initialBottomItem: BottomItem,
    savedInstanceState: Bundle?
) : BottomNavigationHost {

    /**
     * Looked up on the activity's own layout, so the activity must already have a view with this
     * id when the delegate is constructed.
     */
    private val toolbarContainer: View = activity.findViewById(R.id.appBar)
    /**
     * Elevation applied for Search and Notifications; the other items drop the app bar to zero.
     */
    private val selectedElevation: Float = activity.resources
        .getDimension(app.dispatch.R.dimen.toolbar_elevation)

    @Suppress("MemberVisibilityCanBePrivate")
    val currentItem get() = selectedItem

    /**
     * Null only until init makes its first onItemSelected call, and never set back to null after
     * that.
     */
    private var selectedItem: BottomItem? = null

    init {
        activity.setSupportActionBar(toolbar)

        // The item is read from a bundle nested under KEY_STATE; if that bundle or the item inside
        // it is absent, initialBottomItem is used instead.
        val restoredItem = savedInstanceState
            ?.getBundle(KEY_STATE)
            ?.getParcelableCompat(KEY_CURRENT_BOTTOM_ITEM, BottomItem::class.java)

        onItemSelected(restoredItem ?: initialBottomItem)
    }

    /**
     * Updates the state based on the selected [item].
     */
    fun onItemSelected(item: BottomItem) {

        // Items are compared by runtime class, not by equals, so a second Home carrying different
        // data still counts as already selected and is ignored.
        if (currentItem != null && item.javaClass == currentItem!!.javaClass) {
            return Logger2.log(LEGACY_KT, TAG, "onItemSelected() ${item::class} is already the selected item.", null)
        }

        when (item) {
            is Home -> {
                activity.setTitle(R.string.title_latest_deals)
                toolbarContainer.elevation = 0f
                appBarHost.setSearchVisible(isVisible = false)
            }
            Search -> {
                activity.setTitle(R.string.title_search)
                toolbarContainer.elevation = selectedElevation
                appBarHost.setSearchVisible(isVisible = true)
            }
            Notifications -> {
                activity.setTitle(R.string.title_notifications)
                toolbarContainer.elevation = selectedElevation
                appBarHost.setSearchVisible(isVisible = false)
            }
            is Inbox -> {
                activity.setTitle(R.string.title_conversations)
                toolbarContainer.elevation = 0f
                appBarHost.setSearchVisible(isVisible = false)
            }
            is Profile -> {
                activity.setTitle(R.string.title_more)
                toolbarContainer.elevation = 0f
                appBarHost.setSearchVisible(isVisible = false)
            }
        }

        // This is stored only after the UI has been updated, and it starts out null, so the first
        // call from init always applies its item.
        selectedItem = item
    }

    private companion object {
        const val TAG = "ToolbarDelegate"
        const val KEY_STATE = "state:toolbar_delegate"
        const val KEY_CURRENT_BOTTOM_ITEM = "state:current_bottom_item"
    }


    override fun updateFragment(item: BottomItem) = onItemSelected(item)
}
