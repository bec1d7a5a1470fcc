package app.data.db

/** A row of `voucher_label`. */
data class VoucherLabel(
    val id: Id,
    val label: String,
)
