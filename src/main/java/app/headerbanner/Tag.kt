/*
 * Describes one banner tag: its identifier, optional title, image and destination, display
 * template and tracking data.
 */
package app.headerbanner

import shipping.ShippingValue
import exploration.TopDisplayBackground
import app.data.db.Destination2

data class Tag(
    val id: String,
    val title: String?,
    val imageUrl: String?,
    val template: ShippingValue,
    val imagePlaceholderType: TopDisplayBackground?,
    val destination: Destination2?,
    val analytics: Analytics,
)
