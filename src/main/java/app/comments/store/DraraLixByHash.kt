/*
 * Looks up one subscribed keyword alert row by its hash and maps it to a DraraLix, returning null
 * when no row matches. A pooled one-argument query runs through CursorQueries against the user
 * activity holder's database. Column indices are resolved by name before any row is read. The
 * cursor is closed and the pooled query released in a finally block, so both are released even if
 * reading throws.
 */
package app.comments.store

import android.database.Cursor
import app.data.db.SubscribedDraraLixEntity
import app.display.model.DraraLix
import app.sqlite.QueryPool
import app.submission2.CursorQueries

class DraraLixByHash(private val keywordHash: String) {
    suspend operator fun invoke(itemFetcher: ItemFetcher): DraraLix? {
        val holder = itemFetcher.userActivityHolder
        val query = QueryPool.acquire(
            1,
            "\n            SELECT *\n            FROM subscribed_keyword_alerts\n            WHERE subscribed_keyword_alerts_hash = ?\n        "
        )
        // Binds the hash to the single ? placeholder at index 1.
        query.bindString(1, keywordHash)
        val db = holder.db
        // Called before the cursor is opened, so any query restriction the database enforces fails
        // first.
        db.assertQueryAllowed()
        val cursor: Cursor = CursorQueries.query(db, query, false)
        val alertEntity = try {
            val idIndex = com.facebook.appevents.m.v(cursor, "subscribed_keyword_alerts_id")
            val hashIndex = com.facebook.appevents.m.v(cursor, "subscribed_keyword_alerts_hash")
            val labelIndex = com.facebook.appevents.m.v(cursor, "subscribed_keyword_alerts_label")
            val temperatureIndex = com.facebook.appevents.m.v(cursor, "subscribed_keyword_alerts_temperature")
            val imageUrlIndex = com.facebook.appevents.m.v(cursor, "subscribed_keyword_alerts_image_url")
            val instantEmailIndex = com.facebook.appevents.m.v(cursor, "subscribed_keyword_alerts_instant_email")
            val analyticsSourceIndex = com.facebook.appevents.m.v(cursor, "subscribed_keyword_alerts_analytics_source")
            val subscriptionTypeIndex =
                com.facebook.appevents.m.v(cursor, "subscribed_keyword_alerts_analytics_subscription_type")
            // Only the first row is read: extra rows with the same hash are ignored, and an empty
            // cursor yields null.
            if (cursor.moveToFirst()) {
                val alertId = cursor.getLong(idIndex)
                val hash = cursor.getString(hashIndex)
                val label = cursor.getString(labelIndex)
                val temperature = cursor.getInt(temperatureIndex)
                // Image URL, analytics source and subscription type are checked with isNull first;
                // the remaining columns are read without a null check.
                val imageUrl = if (cursor.isNull(imageUrlIndex)) null else cursor.getString(imageUrlIndex)
                // The flag is stored as an integer: 0 becomes false, and any other value, such as
                // 1, becomes true.
                val instantEmail = cursor.getInt(instantEmailIndex) != 0
                val analyticsSource =
                    if (cursor.isNull(analyticsSourceIndex)) null else cursor.getString(analyticsSourceIndex)
                val analyticsSubscriptionType =
                    if (cursor.isNull(subscriptionTypeIndex)) null else cursor.getString(subscriptionTypeIndex)
                SubscribedDraraLixEntity(
                    alertId,
                    hash,
                    label,
                    temperature,
                    imageUrl,
                    instantEmail,
                    analyticsSource,
                    analyticsSubscriptionType
                )
            } else {
                null
            }
        } finally {
            cursor.close()
            query.release()
        }
        // Entity fields are reordered for DraraLix with temperature first, and the eighth
        // argument is always null.
        return if (alertEntity == null) null else DraraLix(
            alertEntity.temperature,
            alertEntity.alertId,
            alertEntity.hash,
            alertEntity.label,
            alertEntity.imageUrl,
            alertEntity.analyticsSource,
            alertEntity.analyticsSubscriptionType,
            null,
            alertEntity.instantEmail
        )
    }
}
