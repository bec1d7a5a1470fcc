/*
 * Gives the activity counter flush access to its DAO.
 */
package app.lorlaza

import app.database2.UserActivityDao

class UserActivityCounterHolder(
    val userActivityCounterDao: UserActivityDao,
)
