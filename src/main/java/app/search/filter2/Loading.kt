/*
 * Marks the filter screen as still loading and carries the content to show meanwhile.
 */
package app.search.filter2

data class Loading(
  val content: SearchFilterDisplayModel,
) : FilterUiState
