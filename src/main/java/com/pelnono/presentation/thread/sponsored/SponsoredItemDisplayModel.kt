package com.pelnono.presentation.thread.sponsored

import app.list.state.ListItem

/** A list item that an ad fills: its place until the ad answers, then the sponsored thread's card. */
abstract class SponsoredItemDisplayModel : ListItem {
    abstract val sponsoredItemDataHolder: SponsoredItemDataHolder

    /** The ad a sponsored place asks for ([adUnitId]), under the sponsored item's [id]. */
    data class SponsoredItemDataHolder(val id: String, val adUnitId: String, val title: String?)
}
