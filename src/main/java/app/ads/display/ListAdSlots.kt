package app.ads.display

import app.display.model.LabeledListItem
import app.display.model.ResourceIdText
import app.list.state.ListItem
import app.threadlist.ThreadListFiller
import com.google.android.gms.ads.AdSize

/**
 * The ad cards of thread lists: one after the [firstPosition]th thread, then one every [interval]
 * threads, loaded from the ad unit [adUnitId]; none without an ad unit, nor once the user hid them.
 */
class ListAdSlots(
    private val adUnitId: String?,
    private val firstPosition: Int = 3,
    private val interval: Int = 10,
) : ThreadListFiller() {
    /** The user hid the ads with a card's hide button. */
    var hidden = false

    override fun fill(threads: List<ListItem>): List<ListItem> {
        val unit = adUnitId ?: return threads
        if (hidden || threads.size < firstPosition) return threads
        val result = ArrayList<ListItem>(threads.size + threads.size / interval + 1)
        threads.forEachIndexed { index, item ->
            result += item
            val count = index + 1
            if (count >= firstPosition && (count - firstPosition) % interval == 0) {
                val slot = (count - firstPosition) / interval
                result += SmallAdModel(
                    AD_ID_BASE - slot,
                    LabeledListItem(ResourceIdText(R.string.thread_list_hide_ad)),
                    true,
                    AdDataHolder(unit, arrayOf(AdSize.BANNER), null),
                )
            }
        }
        return result
    }

    private companion object {
        const val AD_ID_BASE = -1000L
    }
}
