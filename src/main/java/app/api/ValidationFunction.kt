/*
 * Chooses, by an integer subtype fixed at construction, which representation type a response's
 * data is cast to and which validity check runs on it. Most subtypes delegate to an isValid
 * overload, and a few accept any data without reading it. An unknown subtype yields Unit instead
 * of a Boolean.
 */
package app.api

import com.pelnono.network.apirepresentation.SearchSuggestionsApiRepresentation
import com.pelnono.network.apirepresentation.ThreadApiRepresentation
import com.pelnono.network.apirepresentation.ThreadFullApiRepresentation
import com.pelnono.network.apirepresentation.ThreadPreValidationResultApiRepresentation
import com.pelnono.network.apirepresentation.ThreadSuggestionApiRepresentation
import com.pelnono.network.apirepresentation.ThreadUpdateApiRepresentation
import com.pelnono.network.apirepresentation.ThreadVoteApiRepresentation
import com.pelnono.network.apirepresentation.UserActivityApiRepresentation
import com.pelnono.network.apirepresentation.UserActivityGroupApiRepresentation
import com.pelnono.network.apirepresentation.UserFullApiRepresentation
import com.pelnono.network.apirepresentation.isValid

// Validates the data of an API response according to the subtype; the additional data is not checked.
@Suppress("UNCHECKED_CAST")
class ValidationFunction(private val subtype: Int) : (Any?, Any?) -> Any {
    /**
     * List casts are unchecked for the element type, so a list of the wrong kind passes the cast
     * and can fail later where its elements are used. A null or wrongly typed data object throws
     * at the cast itself.
     */
    override fun invoke(data: Any?, additionalData: Any?): Any {
        return when (subtype) {
            // Subtypes 0, 12, 13 and 16 accept any data without reading it.
            0 -> true
            1 -> isValid(data as List<SearchSuggestionsApiRepresentation>)
            2 -> isValid(data as List<ThreadSuggestionApiRepresentation>)
            // Each element is cast on its own, so one element of another type throws
            // ClassCastException. An empty list is valid, because all returns true when there are
            // no elements.
            3 -> (data as List<*>).all {
                (it as ThreadUpdateApiRepresentation).isValid()
            }
            4 -> isValid(
                data as ThreadPreValidationResultApiRepresentation
            )
            // Subtypes 5 to 10, 14, 17, 19 and 22 to 25 all run the same full-thread check.
            5 -> isValid(data as ThreadFullApiRepresentation)
            6 -> isValid(
                data as ThreadFullApiRepresentation
            )
            7 -> isValid(
                data as ThreadFullApiRepresentation
            )
            8 -> isValid(
                data as ThreadFullApiRepresentation
            )
            9 -> isValid(
                data as ThreadFullApiRepresentation
            )
            10 -> isValid(
                data as ThreadFullApiRepresentation
            )
            11 -> isValid(
                data as ThreadApiRepresentation
            )
            12 -> true
            13 -> {
                // This returns from invoke directly, with the same true as the other accepting
                // branches.
                return true
            }
            14 -> isValid(
                data as ThreadFullApiRepresentation
            )
            // Only the thread nested in the vote is validated, not the vote's own fields.
            15 -> isValid(
                (data as ThreadVoteApiRepresentation).thread
            )
            16 -> true
            17 -> isValid(
                data as ThreadFullApiRepresentation
            )
            18 -> isValid(
                data as ThreadApiRepresentation
            )
            19 -> isValid(
                data as ThreadFullApiRepresentation
            )
            20 -> isValid(data as ThreadApiRepresentation)
            21 -> isValid(data as List<UserFullApiRepresentation>)
            22 -> isValid(
                data as ThreadFullApiRepresentation
            )
            23 -> isValid(
                data as ThreadFullApiRepresentation
            )
            24 -> isValid(data as ThreadFullApiRepresentation)
            25 -> isValid(data as ThreadFullApiRepresentation)
            26 -> isValid(data as List<UserActivityGroupApiRepresentation>)
            27 -> isValid(data as UserActivityApiRepresentation)
            28 -> isValid(data as List<UserActivityApiRepresentation>)
            else ->
                Unit
        }
    }
}
