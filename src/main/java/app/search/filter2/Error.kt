/*
 * Carries the error content shown when the filter screen fails, as one FilterUiState.
 */
package app.search.filter2

import app.display.components.ErrorContent

data class Error(
  val content: ErrorContent,
) : FilterUiState
