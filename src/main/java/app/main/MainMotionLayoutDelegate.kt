/*
 * Turns one MotionLayout transition on or off to match the selected bottom item. Construction
 * restores the item from a nested saved-state bundle when one is present, and otherwise falls back
 * to initialItem. It then applies that item at once, so the transition already matches the tab
 * before any user input.
 */
package app.main

import android.os.Bundle
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.MotionScene
import compat.getParcelableCompat
import com.pelnono.presentation.home.BottomItem

class MainMotionLayoutDelegate(
    private val motionLayout: MotionLayout,
    initialItem: BottomItem,
    savedInstanceState: Bundle?
) {
    /**
     * The same Transition object, looked up once by id, is toggled on every selection.
     */
    private val transition: MotionScene.Transition = motionLayout.getTransition(2131297815)
    var selectedItem: BottomItem? = null

    init {
        var item = initialItem
        if (savedInstanceState != null) {
            val bundle = savedInstanceState.getBundle("state:main_motion_layout_delegate")
            if (bundle != null) {
                val parcelableCompat =
                    getParcelableCompat(bundle, "state:current_bottom_item", BottomItem::class.java)
                item = parcelableCompat ?: item
            }
        }
        // This runs after transition is assigned, because property initializers come before init.
        onItemSelected(item)
    }

    /**
     * There is no same-item guard, so every call sets whether the bars scroll away: they do for
     * Home and Profile, not for the rest.
     */
    fun onItemSelected(item: BottomItem) {

        when (item) {
            is BottomItem.Home,
            is BottomItem.Profile -> {
                transition.isEnabled = true
            }
            is BottomItem.Inbox -> {
                transition.isEnabled = false
            }
            BottomItem.Notifications,
            BottomItem.Search -> {
                transition.isEnabled = false
            }
        }
        // The item is recorded after the flag is set.
        selectedItem = item
    }
}
