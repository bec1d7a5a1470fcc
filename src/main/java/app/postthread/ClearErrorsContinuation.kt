/*
 * Clears the error messages on the title and price-like fields of the current form state and emits
 * the copy; other fields, such as location, keep theirs.
 */
package app.postthread

import formfield.ShippingPriceField
import formstate.DealFormState
import formstate.DiscountFormState

@Suppress("CyclomaticComplexMethod", "LongMethod")
internal suspend fun ThreadFormViewModel.clearErrors() {
    val currentState = formState.value
    // There is no else branch, so a new ThreadFormState subtype must get its own branch here.
    val newState = when (currentState) {
        is DealFormState -> currentState.copy(
            title = currentState.title.copy(errorMessage = null),
            price = currentState.price.copy(errorMessage = null),
            nextBestPrice = currentState.nextBestPrice.copy(errorMessage = null),
            shipping = ShippingPriceField(
                currentState.shipping.field.copy(errorMessage = null),
                currentState.shipping.suggestedPrices,
            ),
        )
        is DiscountFormState -> currentState.copy(
            title = currentState.title.copy(errorMessage = null),
            percentage = currentState.percentage.copy(errorMessage = null),
            currency = currentState.currency.copy(errorMessage = null),
        )
    }
    formState.emit(newState)
}
