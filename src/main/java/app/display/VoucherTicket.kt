/*
 * Base for voucher tickets, adding a base model, an optional chip and a verified flag to
 * AlneRiaModel; Active and Expired subclass it.
 */
package app.display

import app.list.state.ListItem

sealed class VoucherTicket: AlneRiaModel()
{
    abstract val baseDisplayModel: Base
    abstract val voucherLabel: DrareRenHostFragment?
    abstract val isVerified: Boolean

    final override fun sameAs(other: ListItem?): Boolean
{
        if (this === other) return true
        // The class must match exactly, so Active never matches Expired; isVerified and label are
        // not compared.
        if (javaClass != other?.javaClass) return false

        other as VoucherTicket

        if (id != other.id) return false
        if (action != other.action) return false
        if (baseDisplayModel != other.baseDisplayModel) return false
        if (voucherLabel != other.voucherLabel) return false

        return true
    }
}
