package threadmodel

import com.pelnono.presentation.thread.ThreadType
import votedirection.VoteDirection

/**
 * A thread as its detail screen shows it: the deal, voucher, discussion or feedback with its
 * poster, merchant, price, temperature and images.
 */
data class ThreadDetail(
    val threadId: Long,
    val type: ThreadType,
    val title: String,
    val threadUrl: String?,
    val description: String?,
    val price: String?,
    val nextBestPrice: String?,
    val shippingPrice: String?,
    val percentageOff: String?,
    val voucherCode: String?,
    val dealLink: String?,
    val merchantId: Long?,
    val merchantName: String?,
    val merchantLogoUrl: String?,
    val temperature: Int,
    val vote: VoteDirection,
    val canVote: Boolean,
    val posterId: Long,
    val posterName: String?,
    val posterAvatarUrl: String?,
    val images: List<String>,
    val commentCount: Int,
    val isLocal: Boolean,
    val isExpired: Boolean,
    val submitted: Long,
) {
    fun id(): Long = threadId

    fun title(): String = title

    fun url(): String? = threadUrl

    fun typeName(): String = type.name
}
