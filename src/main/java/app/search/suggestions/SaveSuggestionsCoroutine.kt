/*
 * Inserts the given suggestion strings for the criteria in one transaction on listContext, run on
 * the background dispatcher.
 */
package app.search.suggestions

import coroutines.DispatcherProvider
import criteria.SearchCriteria
import repository.SearchSuggestionRepository
import storage.runInTransaction

internal suspend fun SearchSuggestionRepository.saveSuggestions(
    suggestions: List<String>,
    criteria: SearchCriteria,
) =
    listContext.runInTransaction(DispatcherProvider.background) { insertStrings(criteria, suggestions) }
