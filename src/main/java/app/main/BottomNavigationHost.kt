package app.main

import com.pelnono.presentation.home.BottomItem

/** What follows the bottom navigation's tab: told of each tab shown. */
interface BottomNavigationHost {
    fun updateFragment(item: BottomItem)
}
