package app.comments.store

import androidx.room.CoroutinesRoom
import app.badges.UserBadgeItem
import app.data.db.UserBadgeEntity
import db.DaoCallable

/** Converts [items] to entities for [userId], keeping their position, and stores them in one transaction. */
suspend fun BadgeContext.mapUserBadges(items: List<UserBadgeItem>, userId: Long) {
    val dao = userBadgeDao
    // Missing count, source id and level are stored as zero, and the list index becomes the stored
    // position.
    val entities = items.mapIndexed { index, item ->
        UserBadgeEntity(item.badgeId, userId, item.count ?: 0, item.sourceId?.value ?: 0L, item.level ?: 0, index)
    }
    CoroutinesRoom.execute(dao.database, true, DaoCallable(23, dao, entities))
}
