package app.threaddetail.display

import app.list.state.FooterType

/**
 * action based state for the list of main comments
 */
data class MainCommentDetailActionState(
    val footerType: FooterType,
    val commentGapTypes: Map<Long, GapType>
)
