/*
 * Holds the bottom-navigation back stack that BottomNavController reads and changes, restored from
 * the instance bundle on recreation.
 */
package app.main

import android.os.Bundle
import compat.getParcelableArrayCompat
import com.pelnono.presentation.home.BottomItem

class BottomNavState(val host: BottomNavigationController, val homeItem: BottomItem.Home, savedInstanceState: Bundle?) {
    val backStack = ArrayDeque<BottomItem>(2).apply {
        // A missing bundle entry or array leaves the stack empty. Saved items are appended in
        // their saved order, bottom first.
        if (savedInstanceState != null) {
            savedInstanceState
                .getBundle("state:bottom_navigation_back_stack_delegate")?.let { bundle ->
                    bundle.getParcelableArrayCompat("state:item_back_stack", BottomItem::class.java)?.forEach {
                        addLast(it as BottomItem)
                    }
                }
        }
    }

    /** [backStack], as the activity saves it. */
    val itemBackStack: ArrayDeque<BottomItem> get() = backStack
}
