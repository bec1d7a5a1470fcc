/*
 * Holds the filter content once criteria are applied, and can return a copy with a new price range
 * whose text fields show the bounds as whole numbers.
 */
package app.search.filter2

import app.format.formatInteger

data class Loaded(
  val content: SearchFilterDisplayModel,
) : FilterUiState {

  /**
   * Returns a new Loaded; when the price section is null it stays null and both bounds are
   * dropped. Each bound is cut toward zero before formatting, so 12.9f shows as 12 and -3.7f as
   * -3, while a null bound reaches updated as null.
   */
  fun withRange(minPriceValue: Float?, maxPriceValue: Float?) = Loaded(
    content = this.content.copy(
      priceSectionDisplayModel = this.content.priceSectionDisplayModel?.copy(
        minPriceValue = minPriceValue,
        maxPriceValue = maxPriceValue,
        minPriceTextFieldDisplayModel = this.content.priceSectionDisplayModel.minPriceTextFieldDisplayModel.copy(
          text = this.content.priceSectionDisplayModel.minPriceTextFieldDisplayModel.text.updated(
            minPriceValue?.let {
              NumberFormats.numberFormat.formatInteger(it.toInt())
            }
          )
        ),
        maxPriceTextFieldDisplayModel = this.content.priceSectionDisplayModel.maxPriceTextFieldDisplayModel.copy(
          text = this.content.priceSectionDisplayModel.maxPriceTextFieldDisplayModel.text.updated(
            maxPriceValue?.let {
              NumberFormats.numberFormat.formatInteger(it.toInt())
            }
          )
        )
      )
    )
  )
}
