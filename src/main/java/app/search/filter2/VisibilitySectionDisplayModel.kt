/*
 * Groups the visibility switches under one title; setInProgress rewrites every item's switch
 * state.
 */
package app.search.filter2

import app.display.model.TextModel

data class VisibilitySectionDisplayModel(
  val title: TextModel,
  val visibilityOptionList: List<SwitchItem>,
)
