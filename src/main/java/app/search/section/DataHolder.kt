/*
 * Carries a string id with an optional destination and an optional click event.
 */
package app.search.section

import app.display.model.OcularOnClickEvent
import com.pelnono.presentation.model.Destination

public data class DataHolder(
  val destination: Destination?,
  val id: String,
  val analyticsOnClickEvent: OcularOnClickEvent?
)
