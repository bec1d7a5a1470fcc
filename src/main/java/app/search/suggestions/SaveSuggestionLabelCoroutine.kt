/*
 * Stores the criteria's label with insertLabel inside a transaction on the repository's label
 * database.
 */
package app.search.suggestions

import criteria.SearchCriteria
import repository.SearchSuggestionRepository
import storage.transaction

internal suspend fun SearchSuggestionRepository.saveSuggestionLabel(
    criteria: SearchCriteria,
) {
    labelDatabase.transaction { insertLabel(criteria.label) }
}
