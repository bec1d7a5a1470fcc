/*
 * Sends the criteria, converted to the network form, to the search API and hands the call to
 * runTransactionAsync on CallbackDispatcher, with a success check as the validate step.
 */
package app.search.suggestions

import app.api.CallbackDispatcher
import remote.runTransactionAsync
import com.pelnono.network.apirepresentation.toNetwork
import criteria.SearchCriteria
import repository.SearchSuggestionRepository

internal suspend fun SearchSuggestionRepository.fetchSuggestions(
    criteria: SearchCriteria,
) = with(searchCallFactory) {
    searchApi
        .search(
            query = criteria.toNetwork()
        ).runTransactionAsync(
            remoteStoreName = "SearchSuggestionRemoteStoreImpl",
            dispatcher = CallbackDispatcher,
            save = this::prepareData,
            load = { onResponse(it) },
            validate = { it.isSuccessful },
            error = { mapError(it) },
            remoteStore = this,
        )
}
