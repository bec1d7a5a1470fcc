/*
 * Plain titled content section that hides its view-all button by default.
 */
package app.search.section

import app.display.model.PlainString

public data class Regular(
  override val id: Long,
  override val title: PlainString,
  val analyticsId: String,
  override val showViewAllButton: Boolean = false,
) : ContentItem()
