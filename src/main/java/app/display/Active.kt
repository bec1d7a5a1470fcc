/*
 * Holds the voucher ticket shown for a thread that has not expired, keeping the data holder and
 * model that back its label and action.
 */
package app.display

import app.threaddetail.display.ThreadDataHolder

/**
 * Voucher deal that has not expired. action and label just expose the strippedAlneRiaModel
 * and dataHolder fields.
 */
data class Active(
    override val id: Long,
    val strippedAlneRiaModel: StrippedAlneRiaModel,
    override val baseDisplayModel: Base,
    val dataHolder: ThreadDataHolder,
    override val voucherLabel: DrareRenHostFragment?,
    override val isVerified: Boolean
): VoucherTicket() {
    override val label: ThreadDataHolder
        get() = dataHolder

    override val action: StrippedAlneRiaModel
        get() = strippedAlneRiaModel

    /**
     * Folds all six fields in constructor order with multiplier 31, starting from the id hash; a
     * null voucherLabel contributes 0. Keep this in step with the constructor when fields change.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + strippedAlneRiaModel.hashCode()
        result = 31 * result + baseDisplayModel.hashCode()
        result = 31 * result + dataHolder.hashCode()
        result = 31 * result + (voucherLabel?.hashCode() ?: 0)
        result = 31 * result + isVerified.hashCode()
        return result
    }
}
