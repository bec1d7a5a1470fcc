package app.ads.display

import app.display.model.LabeledListItem
import app.list.state.ListItem

/** An ad card of a list: its hide button, whether it asks for an ad, and the ad's unit and sizes. */
abstract class AdDisplayModel : ListItem {
    abstract val hideButton: LabeledListItem?
    abstract val shouldRequestAdLoad: Boolean
    abstract val dataHolder: AdDataHolder
}
