package commentlist

import app.list.state.ListItem

/** A state of the comment detail's list from which more replies can be loaded. */
interface LoadableState

/** The comment and its replies, as loaded. */
data class ContentState(val items: List<ListItem>) : LoadableState

/** Placeholders shown while the first replies load. */
data class SkeletonState(val items: List<ListItem>)

/** Placeholders shown while a restored screen loads its replies again. */
data class RestoredContentState(val items: List<ListItem>)

/** The placeholder of the comment at the top. */
data class HeaderSkeletonItem(override val id: Long) : ListItem

/** The placeholder of a reply. */
data class CommentSkeletonItem(override val id: Long) : ListItem

/** Why the user is asked to sign in. */
enum class LoginReason {
    SHOW_COMMENT_REPLIES,
    REACT_TO_COMMENT,
    REPORT_COMMENT,
}

/** Ask the user to sign in, for [reason]. */
data class LoginPromptEvent(val reason: LoginReason)

/** Show the server's [message]. */
data class CommentMessageEvent(val message: CharSequence)
