/*
 * Models the bottom navigation destinations, each bound to a menu item id and made Parcelable
 * through @Parcelize. Inbox, Profile and Home also carry which tab or time frame to open.
 */
package com.pelnono.apps.android.presentation

import android.os.Parcelable
import androidx.annotation.IdRes
import com.pelnono.presentation.thread.hottest.TimeFrame
import com.tippingcanoe.pepperpl.R
import kotlinx.parcelize.Parcelize

sealed class BottomItem(
    @IdRes val tabId: Int,
) : Parcelable {
    var enabled: Boolean = true

    @Parcelize
    object Search : BottomItem(R.id.bottom_item_search)

    @Parcelize
    data class Inbox(val selectedTabIndex: Int = 0) : BottomItem(R.id.bottom_item_inbox)

    @Parcelize
    data class Profile(val selectedTabIndex: Int = 0) : BottomItem(R.id.bottom_item_profile)

    @Parcelize
    data class Home(val tabPosition: Int? = null, val timeFrame: TimeFrame? = null) : BottomItem(R.id.bottom_item_home)

    @Parcelize
    object Notifications : BottomItem(R.id.bottom_item_notifications)
}
