/*
 * Turns typed text into view model updates, with index choosing the field: index 0 treats the text
 * as a deal link, and other indices treat it as a voucher code. In both cases the same text goes
 * to the user data and link view models through separate launched coroutines, so neither call
 * waits for the other.
 */
package app.drareren

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class DrareRenTextLambda(
    val fragment: DrareRenFragment,
    val index: Int,
) : (String) -> Unit {
    override fun invoke(text: String) {
        when (index) {
            0 -> {
                val userDataViewModel = fragment.drareRenUserDataViewModel
                userDataViewModel.viewModelScope.launch(userDataViewModel.dispatchers.default) {
                    userDataViewModel.setDealLink(text)
                }
                val linkViewModel = fragment.drareRenLinkViewModel
                linkViewModel.viewModelScope.launch(linkViewModel.dispatchers.default) {
                    linkViewModel.setLink(text)
                }
            }

            else -> {
                val userDataViewModel = fragment.drareRenUserDataViewModel
                userDataViewModel.viewModelScope.launch(userDataViewModel.dispatchers.default) {
                    userDataViewModel.setVoucherCode(text)
                }
                val linkViewModel = fragment.drareRenLinkViewModel
                linkViewModel.viewModelScope.launch(linkViewModel.dispatchers.default) {
                    linkViewModel.setVoucherCode(text)
                }
            }
        }
    }
}
