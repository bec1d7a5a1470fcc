/*
 * Describes the sort section: its title, its options (which may be null), whether it accepts
 * input, and the callback for a chosen option.
 */
package app.search.filter2

import app.display.model.TextModel

data class SortOrderSectionDisplayModel(
  val title: TextModel,
  val options: List<Option>?,
  val isEnabled: Boolean,
  val onSortingItemSelected: (Option) -> Unit,
)
