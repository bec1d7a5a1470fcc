/*
 * Holds the voucher ticket shown for an expired thread; label and action return dataHolder and
 * strippedAlneRiaModel, and list sameness comes from VoucherTicket.
 */
package app.display

import app.threaddetail.display.ThreadDataHolder

data class Expired(
    override val id: Long,
    val strippedAlneRiaModel: StrippedAlneRiaModel,
    override val baseDisplayModel: Base,
    val dataHolder: ThreadDataHolder,
    override val voucherLabel: DrareRenHostFragment?,
    override val isVerified: Boolean
) : VoucherTicket() {
    override val label: ThreadDataHolder
        get() = dataHolder

    override val action: StrippedAlneRiaModel
        get() = strippedAlneRiaModel

    /**
     * Folds all six constructor fields with multiplier 31; a null voucherLabel adds 0.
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
