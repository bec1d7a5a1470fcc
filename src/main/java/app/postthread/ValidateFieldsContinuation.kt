/*
 * Validates the current form, writes an error message or null to each checked field, focuses the
 * first field in error, and emits the new state. Title and location are checked for both form
 * kinds. Deal forms add price, next best price and shipping, while discount forms add the discount
 * type and the chosen reduction value. After emitting the state, it sends either PageValidated
 * with a has-changes flag or ValidationFailed on pageEvents, so the state is updated before
 * listeners react.
 */
package app.postthread

import com.pelnono.R
import com.pelnono.presentation.submissionform.model.DiscountTypeIndex
import deals.isLocalDeal
import formfield.FormField
import formfield.ShippingPriceField
import formstate.DealFormState
import formstate.DiscountFormState
import pageevent.ThreadDiscountEvent
import app.ui.text.StringResource
import app.submission2.InputValidators

@Suppress(
    "CyclomaticComplexMethod",
    "LongMethod",
    "LongParameterList",
    "ReturnCount",
)
internal suspend fun ThreadFormViewModel.validateFields() {
    val currentState = formState.value
    val titleValue = currentState.title.text.value
    // A title without maxLength is never too long, because Int.MAX_VALUE disables the length
    // check.
    val maxTextLength = currentState.title.maxLength ?: Int.MAX_VALUE

    // The checks run in order and ?: keeps only the first non-null error: required first, then
    // title rules, then length. The last two are skipped when the value is null.
    val shouldTitleBeValidated = InputValidators.getRequiredError(titleValue)
        ?: titleValue?.let { InputValidators.getTitleError(it) }
        ?: titleValue?.let { InputValidators.getMaxLengthError(maxTextLength, it) }

    val isLocalDeal = currentState.details.dealType.isLocalDeal()

    // A local deal needs at least one location
    val shouldLocationBeValidated = when {
        // With no location field, no location error is set.
        currentState.location == null -> null
        // Non-local deals skip the check. For a local deal, a null or empty locations list falls
        // through to the required error.
        !isLocalDeal -> null
        (currentState.location?.value?.locations?.size ?: 0) > 0 -> null
        else -> StringResource(R.string.error_this_field_is_required)
    }

    // This is a var because each branch below adds its own field errors to this combined flag.
    var hasError = shouldTitleBeValidated != null ||
        shouldLocationBeValidated != null

    val newState = when (currentState) {
        is DealFormState -> {
            val priceValue = currentState.price.text.value
            // An empty price is allowed; only a non-empty value goes through getPriceError.
            val shouldPriceBeValidated = when {
                priceValue == null -> null
                priceValue.isNotEmpty() -> InputValidators.getPriceError(priceValue)
                else -> null
            }
            val nextBestPriceValue = currentState.nextBestPrice.text.value
            // The comparison with the price only counts when both values are filled in and the price is valid
            val shouldNextBestPriceBeValidated = when {
                // Unlike the price, an empty next best price still goes through getPriceError. For
                // example, a next best price of 50 paired with a price that fails its check keeps
                // only the price error for 50, if there is one.
                nextBestPriceValue == null -> null
                else -> InputValidators.getPriceError(nextBestPriceValue)
                    ?: InputValidators.getNextBestPriceError(
                        value = nextBestPriceValue,
                        priceValue = priceValue,
                    ).takeIf { nextBestPriceValue.isNotEmpty() && shouldPriceBeValidated == null }
            }
            val shippingCostValue = currentState.shipping.field.text.value
            // The trailing takeUnless drops any shipping error for local deals, so shipping is
            // checked only for other deal types.
            val shouldShippingCostBeValidated = when {
                shippingCostValue == null -> null
                shippingCostValue.isNotEmpty() -> InputValidators.getPriceError(shippingCostValue)
                else -> null
            }.takeUnless { isLocalDeal }

            hasError = (
                hasError ||
                    shouldPriceBeValidated != null ||
                    shouldNextBestPriceBeValidated != null ||
                    shouldShippingCostBeValidated != null
                )

            // Focus goes to the first failing field in form order: title, price, next best price,
            // then shipping. Location errors never take focus.
            val focusedField = when {
                shouldTitleBeValidated != null -> FormField.TITLE
                shouldPriceBeValidated != null -> FormField.PRICE
                shouldNextBestPriceBeValidated != null -> FormField.NEXT_BEST_PRICE
                shouldShippingCostBeValidated != null -> FormField.SHIPPING_COST
                else -> null
            }

            // Every checked field gets either its error or null, so errors from an earlier run are
            // cleared once the value becomes valid.
            currentState.copy(
                title = currentState.title.copy(
                    errorMessage = shouldTitleBeValidated,
                    shouldFocus = focusedField == FormField.TITLE,
                ),
                isValid = !hasError,
                price = currentState.price.copy(
                    errorMessage = shouldPriceBeValidated,
                    shouldFocus = focusedField == FormField.PRICE,
                ),
                nextBestPrice = currentState.nextBestPrice.copy(
                    errorMessage = shouldNextBestPriceBeValidated,
                    shouldFocus = focusedField == FormField.NEXT_BEST_PRICE,
                ),
                shipping = ShippingPriceField(
                    currentState.shipping.field.copy(
                        errorMessage = shouldShippingCostBeValidated,
                        shouldFocus = focusedField == FormField.SHIPPING_COST,
                    ),
                    currentState.shipping.suggestedPrices,
                ),
                location = currentState.location?.copy(
                    errorMessage = shouldLocationBeValidated,
                ),
            )
        }
        is DiscountFormState -> {
            val shouldDiscountTypeBeValidated = when {
                // If no discount type is selected, that is a required error regardless of the
                // values entered.
                currentState.discountType.selectedType == null -> StringResource(R.string.error_this_field_is_required)
                else -> null
            }
            val percentageValue = currentState.percentage.text.value
            // The percentage is checked only when percentage reduction is selected; with another
            // type or none, takeIf turns any error into null.
            val shouldPercentageBeValidated = (
                InputValidators.getRequiredError(percentageValue) ?: when {
                    percentageValue == null -> null
                    percentageValue.isNotEmpty() -> InputValidators.getPercentageError(percentageValue)
                    else -> null
                }
                ).takeIf { currentState.discountType.selectedType == DiscountTypeIndex.PERCENTAGE_REDUCTION }
            val currencyValue = currentState.currency.text.value
            // The currency amount works the same way: it is checked as a price only under currency
            // reduction.
            val shouldCurrencyBeValidated = (
                InputValidators.getRequiredError(currencyValue) ?: when {
                    currencyValue == null -> null
                    currencyValue.isNotEmpty() -> InputValidators.getPriceError(currencyValue)
                    else -> null
                }
                ).takeIf { currentState.discountType.selectedType == DiscountTypeIndex.CURRENCY_REDUCTION }

            hasError = (
                hasError ||
                    shouldDiscountTypeBeValidated != null ||
                    shouldPercentageBeValidated != null ||
                    shouldCurrencyBeValidated != null
                )

            // Currency takes focus before percentage, and a discount type error on its own focuses
            // nothing.
            val focusedField = when {
                shouldTitleBeValidated != null -> FormField.TITLE
                shouldCurrencyBeValidated != null -> FormField.CURRENCY_DISCOUNT
                shouldPercentageBeValidated != null -> FormField.PERCENTAGE_DISCOUNT
                else -> null
            }

            currentState.copy(
                title = currentState.title.copy(
                    errorMessage = shouldTitleBeValidated,
                    shouldFocus = focusedField == FormField.TITLE,
                ),
                isValid = !hasError,
                discountType = currentState.discountType.copy(
                    errorMessage = shouldDiscountTypeBeValidated,
                ),
                percentage = currentState.percentage.copy(
                    errorMessage = shouldPercentageBeValidated,
                    shouldFocus = focusedField == FormField.PERCENTAGE_DISCOUNT,
                ),
                currency = currentState.currency.copy(
                    errorMessage = shouldCurrencyBeValidated,
                    shouldFocus = focusedField == FormField.CURRENCY_DISCOUNT,
                ),
                location = currentState.location?.copy(
                    errorMessage = shouldLocationBeValidated,
                ),
            )
        }
    }

    formState.emit(newState)

    if (newState.isValid) {
        // Only deal forms have a price, so whether a discount form has changes depends on the
        // title alone.
        val isPriceChanged = newState is DealFormState && newState.price.text.isChanged
        // While editing, the page counts as changed only if the title or the price was changed
        val hasChanges = !(isEdition && !newState.title.text.isChanged && !isPriceChanged)
        pageEvents.emit(ThreadDiscountEvent.PageValidated(hasChanges))
    } else {
        pageEvents.emit(ThreadDiscountEvent.ValidationFailed)
    }
}
