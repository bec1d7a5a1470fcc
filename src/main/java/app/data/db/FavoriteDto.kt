package app.data.db

import content.CommentContent

/** A row of `tier_level_rewards`. */
data class FavoriteDto(
    val id: Long,
    val tierLevel: app.enummap.TierLevel?,
    val position: Long,
    val name: String,
    val description: String,
    val isEnabled: Boolean,
    val isPinned: Boolean,
    val commentContent: CommentContent,
)
