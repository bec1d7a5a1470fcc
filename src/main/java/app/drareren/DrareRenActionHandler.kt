/*
 * Sends one edited form value to two view models at once. A handler is built with a fixed field
 * number. Each call to invoke casts the incoming value to the type that field expects. It then
 * starts two coroutines on Dispatchers.Default: one in the essentials view model's viewModelScope
 * and one in the user data view model's viewModelScope. Each runs a field-specific update
 * continuation built from the view model, the value and a trailing null. The two launches are
 * independent, so neither waits for the other and their finishing order is not fixed. Pending work
 * is cancelled when its view model's scope is cleared.
 */
package app.drareren

import androidx.lifecycle.viewModelScope
import com.pelnono.presentation.submissionform.model.DiscountTypeIndex
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.postthread.CurrencyOffUpdateContinuation
import app.postthread.DiscountTypeUpdateContinuation
import app.postthread.NextBestPriceUpdateContinuation
import app.postthread.PercentageOffUpdateContinuation
import app.postthread.PriceUpdateContinuation
import app.postthread.ShippingCostUpdateContinuation
import app.postthread.TitleUpdateContinuation
import app.postthread.UserDataCurrencyOffUpdateContinuation
import app.postthread.UserDataDiscountTypeUpdateContinuation
import app.postthread.UserDataNextBestPriceUpdateContinuation
import app.postthread.UserDataPercentageOffUpdateContinuation
import app.postthread.UserDataPriceUpdateContinuation
import app.postthread.UserDataShippingCostUpdateContinuation
import app.postthread.UserDataTitleUpdateContinuation
import app.postthread.UserDataVoucherCodeUpdateContinuation
import app.postthread.VoucherCodeUpdateContinuation

/**
 * Forwards a changed form field to both the essentials and the user data view model.
 */
class DrareRenActionHandler(
    private val screen: DrareRenEssentialsFragment,
    private val index: Int
) : (Any?) -> Unit {

    /**
     * index picks the field: 0 title, 1 price, 2 next best price, 3 voucher code, 4 shipping cost,
     * 5 discount type, 6 percentage off. Any other value, including 7, is treated as currency off.
     * DrareRenScreenContent assigns these numbers, so both places must change together.
     */
    override fun invoke(value: Any?) {
        // The number is fixed at construction, so a given handler instance updates the same field
        // on every call; only the value changes between calls.
        when (index) {
            0 -> {
                // The value is Any?, but the cast is to a non-null String, so a null or a value of
                // any other type throws here before either launch starts.
                val title = value as String
                // The view model is read from the screen on each call instead of being stored, so
                // the handler uses whichever instance the fragment exposes at that moment.
                val essentialsViewModel = screen.drareRenEssentialsViewModel
                // launch returns at once and the update runs off the main thread, so invoke never
                // waits for the new title to be stored.
                essentialsViewModel.viewModelScope.launch(
                    Dispatchers.Default,
                    block = TitleUpdateContinuation(essentialsViewModel, title, null)
                )
                // This is a second, separate launch with the same title string, so the user data
                // copy receives exactly what the essentials view model received.
                val userDataViewModel = screen.drareRenUserDataViewModel
                userDataViewModel.viewModelScope.launch(
                    Dispatchers.Default,
                    block = UserDataTitleUpdateContinuation(userDataViewModel, title, null)
                )
            }
            1 -> {
                // Like the title, the price is forwarded as the raw String the field produced;
                // nothing here parses or checks it as a number.
                val price = value as String
                val essentialsViewModel = screen.drareRenEssentialsViewModel
                essentialsViewModel.viewModelScope.launch(
                    Dispatchers.Default,
                    block = PriceUpdateContinuation(essentialsViewModel, price, null)
                )
                val userDataViewModel = screen.drareRenUserDataViewModel
                userDataViewModel.viewModelScope.launch(
                    Dispatchers.Default,
                    block = UserDataPriceUpdateContinuation(userDataViewModel, price, null)
                )
            }
            2 -> {
                // Forwarded unparsed as a String, the same way as the price.
                val nextBestPrice = value as String
                val essentialsViewModel = screen.drareRenEssentialsViewModel
                essentialsViewModel.viewModelScope.launch(
                    Dispatchers.Default,
                    block = NextBestPriceUpdateContinuation(essentialsViewModel, nextBestPrice, null)
                )
                val userDataViewModel = screen.drareRenUserDataViewModel
                userDataViewModel.viewModelScope.launch(
                    Dispatchers.Default,
                    block = UserDataNextBestPriceUpdateContinuation(userDataViewModel, nextBestPrice, null)
                )
            }
            3 -> {
                // The voucher code is forwarded unchanged; an empty string is passed on like any
                // other text.
                val voucherCode = value as String
                val essentialsViewModel = screen.drareRenEssentialsViewModel
                essentialsViewModel.viewModelScope.launch(
                    Dispatchers.Default,
                    block = VoucherCodeUpdateContinuation(essentialsViewModel, voucherCode, null)
                )
                val userDataViewModel = screen.drareRenUserDataViewModel
                userDataViewModel.viewModelScope.launch(
                    Dispatchers.Default,
                    block = UserDataVoucherCodeUpdateContinuation(userDataViewModel, voucherCode, null)
                )
            }
            4 -> {
                // The shipping cost is forwarded as the raw String the field produced.
                val shippingCost = value as String
                val essentialsViewModel = screen.drareRenEssentialsViewModel
                essentialsViewModel.viewModelScope.launch(
                    Dispatchers.Default,
                    block = ShippingCostUpdateContinuation(essentialsViewModel, shippingCost, null)
                )
                val userDataViewModel = screen.drareRenUserDataViewModel
                userDataViewModel.viewModelScope.launch(
                    Dispatchers.Default,
                    block = UserDataShippingCostUpdateContinuation(userDataViewModel, shippingCost, null)
                )
            }
            5 -> {
                // This is the only branch that expects a DiscountTypeIndex rather than a String,
                // so a text value sent to handler 5 fails this cast.
                val discountTypeIndex = value as DiscountTypeIndex
                val essentialsViewModel = screen.drareRenEssentialsViewModel
                essentialsViewModel.viewModelScope.launch(
                    Dispatchers.Default,
                    block = DiscountTypeUpdateContinuation(essentialsViewModel, discountTypeIndex, null)
                )
                val userDataViewModel = screen.drareRenUserDataViewModel
                userDataViewModel.viewModelScope.launch(
                    Dispatchers.Default,
                    block = UserDataDiscountTypeUpdateContinuation(userDataViewModel, discountTypeIndex, null)
                )
            }
            6 -> {
                // The percentage off is forwarded as text; any range check happens in the
                // continuations, not here.
                val percentageOff = value as String
                val essentialsViewModel = screen.drareRenEssentialsViewModel
                essentialsViewModel.viewModelScope.launch(
                    Dispatchers.Default,
                    block = PercentageOffUpdateContinuation(essentialsViewModel, percentageOff, null)
                )
                val userDataViewModel = screen.drareRenUserDataViewModel
                userDataViewModel.viewModelScope.launch(
                    Dispatchers.Default,
                    block = UserDataPercentageOffUpdateContinuation(userDataViewModel, percentageOff, null)
                )
            }
            else -> {
                // Negative numbers also fall through to this branch, and the value must still be a
                // String.
                val currencyOff = value as String
                val essentialsViewModel = screen.drareRenEssentialsViewModel
                essentialsViewModel.viewModelScope.launch(
                    Dispatchers.Default,
                    block = CurrencyOffUpdateContinuation(essentialsViewModel, currencyOff, null)
                )
                val userDataViewModel = screen.drareRenUserDataViewModel
                userDataViewModel.viewModelScope.launch(
                    Dispatchers.Default,
                    block = UserDataCurrencyOffUpdateContinuation(userDataViewModel, currencyOff, null)
                )
            }
        }
    }
}
