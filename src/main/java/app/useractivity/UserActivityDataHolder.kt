/*
 * Carries the id, optional destination, type id and date sort value of one activity entry; click
 * callbacks receive this object.
 */
package app.useractivity

import com.pelnono.presentation.model.Destination
import com.pelnono.presentation.model.SortValue

data class UserActivityDataHolder(
    val id: Long, val destination: Destination?,
    val typeId: Long, val sortValue: SortValue.Date
) {
    override fun toString(): String =
        "DataHolder(id=$id, destination=$destination, typeId=$typeId, sortValue=$sortValue)"
}
