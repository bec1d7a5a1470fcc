package app.thread.model

import app.list.state.ListItem

/** The grey shape of a deal's card while its list loads. */
data class DealOrVoucherPlaceholderDisplayModel(override val id: Long) : ListItem

/** The grey shape of a discussion's card while its list loads. */
data class DiscussionPlaceholderDisplayModel(override val id: Long) : ListItem

/** The grey shape of a feedback thread's card while its list loads. */
data class FeedbackPlaceholderDisplayModel(override val id: Long) : ListItem

/** The grey shape of a voucher ticket while its list loads. */
data class VoucherTicketPlaceholderDisplayModel(override val id: Long) : ListItem

/** The banner that asks for cookie consent above a list. */
data class CookieBannerDisplayModel(override val id: Long) : ListItem

/** How many threads a search found, above its results. */
data class SearchResultCountDisplayModel(override val id: Long, val count: Int) : ListItem
