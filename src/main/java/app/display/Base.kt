/*
 * Groups a voucher card's price row, button and title text.
 */
package app.display

import app.display.model.LabeledListItem
import app.display.model.PlainString

data class Base(
    val priceRowDisplayModel: PriceRowDisplayModel?,
    val getDealButtonDisplayModel: LabeledListItem,
    val title: PlainString
)
