/*
 * Replaces the voucher code text with the new input through applyTextChange; forms other than deal
 * forms are left unchanged.
 */
package app.postthread

import formstate.DealFormState

internal suspend fun ThreadFormViewModel.updateVoucherCode(voucherCode: String) {
    val currentState = formState.value as? DealFormState ?: return
    formState.emit(
        currentState.copy(
            voucherCode = currentState.voucherCode.copy(
                text = currentState.voucherCode.text.applyTextChange(voucherCode),
            ),
        ),
    )
}
