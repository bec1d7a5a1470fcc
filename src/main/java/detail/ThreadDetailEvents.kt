package detail

import com.pelnono.analytics.model.OcularContext
import com.pelnono.presentation.csat.ShowCsatParams
import com.pelnono.presentation.thread.ThreadType
import app.category.ThreadCategory

/** Opens the reply composer for the comment [commentId]. */
data class ReplyToCommentEvent(val commentId: Long, val userName: String?, val quotedText: String?)

/** Opens the profile of the user [userId]. */
data class OpenUserProfileEvent(val userId: Long, val userName: String?)

/** Shares the thread's link. */
data class ShareThreadEvent(val threadId: Long, val ocularContext: OcularContext, val url: String?, val title: String)

/** Shows the satisfaction survey. */
data class ShowCsatEvent(val params: ShowCsatParams)

/** Opens another thread. */
data class OpenThreadEvent(val threadId: Long, val threadType: ThreadType, val category: ThreadCategory)

/** Opens the comment [commentId] on its own screen. */
data class OpenCommentEvent(val commentId: Long)

/** Opens the merchant's page. */
data class OpenMerchantEvent(val merchantId: Long, val merchantName: String, val merchantLogoUrl: String?)

/** Offers an alert on threads like [threadId], named after its [title]. */
data class CreateAlertEvent(val threadId: Long, val title: String)

/** Opens the options of the thread [dataHolder] describes. */
data class ShowThreadOptionsEvent(val dataHolder: ThreadItemDataHolder)

/** Scrolls the list to the comment [commentId]. */
data class ScrollToCommentEvent(val commentId: Long)
