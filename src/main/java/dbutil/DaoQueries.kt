package dbutil

import androidx.room.RoomSQLiteQuery
import session.DateTimeValue

/** A pooled query for [sql] with [argumentCount] arguments (release it after use). */
fun acquireQuery(argumentCount: Int, sql: String): RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, argumentCount)

/** A stored thread type number read back as its value, or null for NULL. */
fun Long?.toTimestamp(): DateTimeValue? = this?.let(::DateTimeValue)
