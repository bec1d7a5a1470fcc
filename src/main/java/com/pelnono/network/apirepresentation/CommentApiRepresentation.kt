package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json

/**
 * A comment as the API writes it.
 */
data class CommentApiRepresentation(
    @Json(name = "comment_id") val commentId: Long,
    @Json(name = "thread_id") val threadId: Long,
    @Json(name = "parent_comment_id") val parentCommentId: Long? = null,
    @Json(name = "user") val user: UserFullApiRepresentation? = null,
    @Json(name = "content") val content: String? = null,
    @Json(name = "posted") val posted: Long = 0,
    @Json(name = "updated") val updated: Long? = null,
    @Json(name = "status") val status: String? = null,
    @Json(name = "likes") val likes: Int = 0,
    @Json(name = "reaction_counters") val reactionCounters: Map<String, Int>? = null,
    @Json(name = "user_reaction") val userReaction: String? = null,
    @Json(name = "can_like") val canLike: Boolean = false,
    @Json(name = "can_reply") val canReply: Boolean = false,
    @Json(name = "editable") val editable: Boolean = false,
    @Json(name = "can_be_reported") val canBeReported: Boolean = false,
    @Json(name = "reported") val reported: Boolean = false,
    @Json(name = "children_count") val childrenCount: Int = 0,
    @Json(name = "replied_to_comment_id") val repliedToCommentId: Long? = null,
    @Json(name = "replied_to_username") val repliedToUsername: String? = null,
    @Json(name = "is_from_thread_poster") val isFromThreadPoster: Boolean = false,
    @Json(name = "pinned") val pinned: Boolean = false,
    @Json(name = "permalink") val permalink: String? = null,
)

/**
 * What comes with a page of comments: the counts and sort order of the listing and its pinned
 * comments.
 */
data class CommentAdditionalDataApiRepresentation(
    @Json(name = "comment_listing_context") val commentListingContext: CommentListingContextApiRepresentation? = null,
    @Json(name = "pinned_comments") val pinnedComments: List<CommentApiRepresentation>? = null,
)

/** The counts and sort order of a comment listing. */
data class CommentListingContextApiRepresentation(
    @Json(name = "comment_count") val commentCount: Int = 0,
    @Json(name = "listed_comment_count") val listedCommentCount: Int = 0,
    @Json(name = "sort_by") val sortBy: String? = null,
)
