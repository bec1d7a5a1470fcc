package app.lorlaza

import useractivity.UserActivityDao

/**
 * Holds the counter DAO so the flush coroutine can reach it and its database.
 */
class UserActivityCounterHolder(
    val userActivityCounterDao: UserActivityDao,
)
