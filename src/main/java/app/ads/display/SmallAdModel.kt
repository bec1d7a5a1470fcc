/*
 * List model for a small ad row, holding its id, optional hide button item, load flag and ad data
 * holder.
 */
package app.ads.display

import app.display.model.LabeledListItem
import app.list.state.ListItem

data class SmallAdModel(
    override val id: Long,
    override val hideButton: LabeledListItem?,
    override val shouldRequestAdLoad: Boolean,
    override val dataHolder: AdDataHolder,
) : AdDisplayModel() {
    // The data holder is left out of the content comparison.
    override fun sameAs(other: ListItem?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SmallAdModel
        if (id != other.id) return false
        if (hideButton != other.hideButton) return false
        // A new data holder alone leaves the item unchanged, whereas a different id, hide button
        // or load flag marks it changed.
        return shouldRequestAdLoad == other.shouldRequestAdLoad
    }

    override fun toString(): String =
        "Small(id=$id, hideButton=$hideButton, shouldRequestAdLoad=$shouldRequestAdLoad, dataHolder=$dataHolder)"
}
