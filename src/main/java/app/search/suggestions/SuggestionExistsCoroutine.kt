/*
 * Reports whether the criteria's label is already in the label database, looking it up inside a
 * transaction and unwrapping the Result.
 */
package app.search.suggestions

import app.result.Result.Failure
import app.result.Result.Success
import criteria.SearchCriteria
import repository.SearchSuggestionRepository
import storage.transaction

internal suspend fun SearchSuggestionRepository.suggestionExists(
    criteria: SearchCriteria,
): Boolean =
    when (val result = labelDatabase.transaction { labelExists(criteria.label) }) {
        // A failed lookup is treated as false.
        is Failure -> false
        is Success -> result.item
    }
