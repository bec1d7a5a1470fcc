/*
 * Content section for thread suggestions that shows its view-all button by default and carries
 * where that button leads.
 */
package app.search.section

import app.display.model.OcularOnClickEvent
import app.display.model.PlainString
import com.pelnono.presentation.model.Destination

public data class ThreadSuggestion(
  override val id: Long,
  override val title: PlainString,
  val analyticsId: String,
  override val showViewAllButton: Boolean = true,
  val dataHolder: DataHolder
) : ContentItem() {

  /**
   * Inside this class, this nested type shadows the package-level DataHolder, and here the
   * view-all destination is required.
   */
  public data class DataHolder(
    val viewAllDestination: Destination,
    val analyticsId: String,
    val viewAllAnalyticsOnClickEvent: OcularOnClickEvent?
  )
}
