/*
 * Immutable bundle of a destination, a date sort value and an optional tracking pixel URL, kept as
 * list row state.
 */
package app.adapter2

import com.pelnono.presentation.model.Destination
import com.pelnono.presentation.model.SortValue

data class DataHolder(
    val destination: Destination?,
    val sortValue: SortValue.Date,
    val trackingPixelUrl: String?,
) {
    /**
     * The URL prints under the label threadTrackingPixelUrl.
     */
    override fun toString(): String =
        "DataHolder(destination=" + destination + ", sortValue=" + sortValue +
            ", threadTrackingPixelUrl=" + trackingPixelUrl + ")"
}
