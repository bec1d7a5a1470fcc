package app.draft

import com.pelnono.presentation.thread.ThreadType

/**
 * What the posting form sends for a thread: its type, the thread being edited (null for a new one)
 * and its fields; blank fields are not sent.
 */
data class ThreadForm(
    val threadType: ThreadType,
    val threadId: Long? = null,
    val title: String? = null,
    val description: String? = null,
    val link: String? = null,
    val price: String? = null,
    val nextBestPrice: String? = null,
    val shippingCosts: String? = null,
    val voucherCode: String? = null,
    val groupId: Long? = null,
    val merchantName: String? = null,
    val imageIds: List<String> = emptyList(),
) {
    /** The form fields, under the names the API validates them by. */
    fun toFields(): Map<String, String> = linkedMapOf(
        "thread_type_id" to threadType.id.toString(),
        "title" to title,
        "description" to description,
        "uri" to link,
        "price" to price,
        "next_best_price" to nextBestPrice,
        "shipping_costs" to shippingCosts,
        "code" to voucherCode,
        "group_id" to groupId?.toString(),
        "merchant_name" to merchantName,
    ).filterValues { !it.isNullOrBlank() }.mapValues { it.value!!.trim() }
}
