/*
 * Converts user activity API representations to data using the owning client's clock, currency
 * format and date format. Index 0 converts a list, and any other index converts a single item.
 */
package app.api

import com.pelnono.network.apirepresentation.UserActivityApiRepresentation
import com.pelnono.network.apirepresentation.toData

class UserActivityDataMapper(val owner: ActivityApiClient, val index: Int) : (Any?, Any?) -> Any? {
    override operator fun invoke(input: Any?, extra: Any?): Any? = when(index) {
        0 -> (input as List<UserActivityApiRepresentation>).toData(owner.clock, owner.currencyFormat, owner.dateFormat)
        else -> (input as UserActivityApiRepresentation).toData(owner.clock, owner.currencyFormat, owner.dateFormat)
    }
}
