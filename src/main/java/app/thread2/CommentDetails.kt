package app.thread2

import app.data.db.Badge
import app.data.db.Comment
import app.data.db.ReactionCountersEntity
import app.data.db.User
import app.data.db.UserStatisticsEntity

/** A comment with its reaction counts, its author, the author's best badge and statistics. */
data class CommentDetails(
    val comment: Comment,
    val reactionCounters: ReactionCountersEntity,
    val user: User,
    val badge: Badge?,
    val statistics: UserStatisticsEntity?,
)
