package app.headerbanner

import model.ShippingValue
import model.TopDisplayBackground
import navigation.Destination2

/**
 * Only id, template and analytics are non-null, and the rest may be missing.
 */
data class Tag(
    val id: String,
    val title: String?,
    val imageUrl: String?,
    val template: ShippingValue,
    val imagePlaceholderType: TopDisplayBackground?,
    val destination: Destination2?,
    val analytics: Analytics,
)
