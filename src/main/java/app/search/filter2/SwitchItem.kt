/*
 * Pairs a visibility switch's label and key with the switch row whose state setInProgress enables
 * or disables.
 */
package app.search.filter2

import app.display.components.SwitchRowDisplayModel
import app.display.model.TextModel

data class SwitchItem(
  val text: TextModel,
  val key: String,
  val switchRowDisplayModel: SwitchRowDisplayModel,
)
