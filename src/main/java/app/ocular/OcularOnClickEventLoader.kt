/*
 * Loads one ocular_on_click_event row by hash with a Room query run directly on the DAO's
 * database, then flattens the row into a string map. The cursor and the pooled statement are
 * released in finally before the JSON is parsed. A missing row yields Err(DefaultGlobalError(null,
 * 1)). A found row yields Ok with the map.
 */
package app.ocular

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.display.model.OcularOnClickEvent
import app.outcome.Err
import app.outcome.Ok
import app.result.Outcome
import app.result.DefaultGlobalError
import org.json.JSONObject

/**
 * Reads the stored on-click event for [hash] and turns it into an event map
 * holding the event name and the fields of its JSON data.
 */
class OcularOnClickEventLoader(
	val hash: String,
) : suspend (OcularEventSource) -> Outcome {
	override suspend fun invoke(source: OcularEventSource): Outcome {
		val dao = source.dao
		val statement = RoomSQLiteQuery.acquire(
			"\n            SELECT *\n            FROM ocular_on_click_event\n            WHERE ocular_on_click_event_hash = ?\n        ",
			1,
		)
		statement.bindString(1, hash)
		val database = dao.database
		// Room throws here if this blocking query is called inside a suspending transaction.
		database.assertNotSuspendingTransaction()
		val cursor = query(database, statement, false)

		val row = try {
			val hashIndex = getColumnIndexOrThrow(cursor, "ocular_on_click_event_hash")
			val eventNameIndex = getColumnIndexOrThrow(cursor, "ocular_on_click_event_event_name")
			val eventDataIndex = getColumnIndexOrThrow(cursor, "ocular_on_click_event_event_data")
			// Only the first matching row is read; further rows with the same hash are ignored.
			if (cursor.moveToFirst()) {
				OcularOnClickEvent(
					cursor.getString(hashIndex),
					cursor.getString(eventNameIndex),
					cursor.getString(eventDataIndex),
				)
			} else {
				null
			}
		} finally {
			cursor.close()
			statement.release()
		}

		return if (row != null) {
			val eventName = row.eventName
			val eventDataJson = row.eventData
			// The event name goes in first, so a JSON key named event overwrites it. For example,
			// name click with data {"event":"x","id":"7"} gives event=x and id=7.
			val eventDataMap = hashMapOf("event" to eventName)
			// Malformed event data makes the JSONObject constructor throw JSONException, which
			// this method does not catch.
			val eventDataJsonObject = JSONObject(eventDataJson)
			eventDataJsonObject.keys().forEach { key: String ->
				val value = eventDataJsonObject.getString(key)
				eventDataMap[key] = value
			}
			Ok(eventDataMap)
		} else {
			Err(DefaultGlobalError(null, 1))
		}
	}
}
