/*
 * Reaches into a ViewPager2 by reflection and looks up its current page's fragment by tag. Page 3
 * gives the tag "f3", and the lookup returns null when no fragment has that tag.
 */
package app.ui

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import logging.LogCategory
import logging.Logger2

// The pagers' recycler helper and current page lookup of FeedUtils.kt, moved here so it builds without the rest of that file.

internal fun ViewPager2.increaseRecyclerCache() {
    try {
        // The fields are looked up by these exact names. If one is missing or has another type,
        // the catch below logs at INFO and nothing is changed.
        val recyclerViewField = ViewPager2::class.java.getDeclaredField("d")
        recyclerViewField.isAccessible = true
        val recyclerView = recyclerViewField.get(this) as RecyclerView

        val mOffscreenPageLimitField = RecyclerView::class.java.getDeclaredField("m0")
        mOffscreenPageLimitField.isAccessible = true
        val limit = mOffscreenPageLimitField.get(recyclerView) as Int
        // A value of 2 becomes 4, and every call doubles it again.
        mOffscreenPageLimitField.setInt(recyclerView, limit * 2)
    } catch (e: Exception) {
        Logger2.log(Log.INFO, LogCategory.REFLECTION, e, "ViewPager2Extensions", null)
    }
}

internal fun ViewPager2.getCurrentFragment(fragmentManager: FragmentManager): Fragment? {
    val tag = this.getFragmentTag()
    return fragmentManager.findFragmentByTag(tag)
}

fun ViewPager2.getFragmentTag(): String {
    return "f${this.currentItem}"
}
