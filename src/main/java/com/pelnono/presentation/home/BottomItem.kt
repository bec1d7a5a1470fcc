package com.pelnono.presentation.home

import android.os.Parcelable
import androidx.annotation.IdRes
import com.pelnono.presentation.thread.hottest.TimeFrame
import kotlinx.parcelize.Parcelize

/**
 * LUT-like class that contain nested class corresponding to each Bottom menu type.
 *
 *
 * This class is used to have some extra informations attached to each bottom menu in order to
 * store additional information.
 */
sealed class BottomItem(@IdRes @JvmField val menuResId: Int) : Parcelable {

    /**
     * Declared outside the constructor, so Parcelize does not write it and data class equality
     * ignores it; an unparcelled item reads true.
     */
    var selected: Boolean = true

    /**
     * Null fields mean the caller did not request a tab, time frame or tracking value.
     */
    @Parcelize
    data class Home(
        val tabPosition: Int?,
        val timeFrame: TimeFrame?,
        val extraTrackingInformation: String?,
    ) : BottomItem(R.id.navigation_home)

    /**
     * Both tab defaults are 0, the first tab, when no index is given.
     */
    @Parcelize
    data class Inbox(
        val selectedTabIndex: Int = INBOX_TAB_DEFAULT_POSITION,
        val extraTrackingInformation: String? = null,
    ) : BottomItem(R.id.navigation_inbox)

    @Parcelize
    data object Notifications : BottomItem(R.id.navigation_notifications)

    @Parcelize
    data class Profile(
        val selectedTabIndex: Int = PROFILE_TAB_DEFAULT_POSITION,
        val extraTrackingInformation: String? = null,
        ) : BottomItem(R.id.navigation_profile)

    @Parcelize
    data object Search : BottomItem(R.id.navigation_search)

    private companion object {
        const val INBOX_TAB_DEFAULT_POSITION = 0
        const val PROFILE_TAB_DEFAULT_POSITION = 0
    }
}
