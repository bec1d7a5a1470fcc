/*
 * Batch-loads related rows into maps supplied by the caller and observes the thread list of one
 * criteria hash. Every load method follows one path. It returns on an empty map and splits maps of
 * more than 999 keys into recursive chunks. Otherwise it builds an IN query with one placeholder
 * per key and binds the keys starting at index 1. It then walks the cursor and puts an entity
 * under each requested key that a row matches. Keys without a row keep their existing value, and
 * the maps are filled in place, so callers put in the ids to resolve.
 */
package app.database2

import app.database.MultiTableInsertionAdapter
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.recursiveFetchHashMap
import app.data.db.Merchant
import app.data.db.LorveVexEntity
import app.data.db.VoucherLabel
import kotlinx.coroutines.flow.Flow
import pepper.models.TitleStyle
import app.thread2.ThreadRefBundle
import app.data.db.Id as SourceRef
import java.util.HashMap

class RelatedEntityDao(@JvmField val database: RoomDatabase) {
    val merchantsLoader = MultiTableInsertionAdapter(database, 18)
    val criteriaHashLoader: CleanupStatement
    val voucherLabelLoader: CleanupStatement
    val criteriaThreadLoader: CleanupStatement
    val userLoader: CleanupStatement

    init {
        // These adapters are built but not kept
        MultiTableInsertionAdapter(database, 19)
        MultiTableInsertionAdapter(database, 20)
        MultiTableInsertionAdapter(database, 21)
        MultiTableInsertionAdapter(database, 22)
        MultiTableInsertionAdapter(database, 23)
        MultiTableInsertionAdapter(database, 24)
        MultiTableInsertionAdapter(database, 25)
        MultiTableInsertionAdapter(database, 26)
        MultiTableInsertionAdapter(database, 15)
        MultiTableInsertionAdapter(database, 16)
        MultiTableInsertionAdapter(database, 17)
        // These vals have no initializer, so each must be assigned exactly once here in init.
        criteriaHashLoader = CleanupStatement(database, 18)
        voucherLabelLoader = CleanupStatement(database, 19)
        criteriaThreadLoader = CleanupStatement(database, 20)
        userLoader = CleanupStatement(database, 21)
    }

    /**
     * Fills the map with the merchants whose ids are its keys.
     */
    fun loadMerchants(map: HashMap<Long, Merchant?>) {
        val keySet = map.keys
        // An empty map returns without touching the database.
        if (keySet.isEmpty()) return
        if (map.size > 999) {
            // false marks the values as single entities. With 1500 keys this reenters with chunks
            // of 999 and 501, each running its own query, and the results end up in this map.
            recursiveFetchHashMap(map, false) { loadMerchants(it) }
            return
        }
        // The order of the SELECT list fixes the column positions read below, from 0 for
        // merchants_id to 10 for merchants_url_name.
        val stringBuilder = StringBuilder(
            "SELECT `merchants_id`,`merchants_description`,`merchants_description_without_line_breaks`,`merchants_external_url`,`merchants_hero_banner_smartphone_url`,`merchants_hero_banner_tablet_url`,`merchants_icon_detail_uri`,`merchants_icon_list_uri`,`merchants_name`,`merchants_pepper_url`,`merchants_url_name` FROM `merchants` WHERE `merchants_id` IN ("
        )
        val inputSize = keySet.size
        appendPlaceholders(stringBuilder, inputSize)
        stringBuilder.append(")")
        // acquire takes the bind count, which matches the number of placeholders appended above.
        val query = RoomSQLiteQuery.acquire(stringBuilder.toString(), inputSize)
        val inputArray = keySet.iterator()
        var i = 1
        while (inputArray.hasNext()) {
            query.bindLong(i, inputArray.next())
            i += 1
        }
        // false skips copying the cursor, and null passes no cancellation signal.
        val query2 = androidx.room.util.query(database, query, false, null)
        try {
            val columnIndex = getColumnIndex(query2, "merchants_id")
            // Without the id column no row can be matched, so nothing is filled; the finally block
            // still closes the cursor.
            if (columnIndex == -1) {
                return
            }
            while (query2.moveToNext()) {
                val key = query2.getLong(columnIndex)
                // Only rows whose id is one of the requested keys are stored.
                if (map.containsKey(key)) {
                    val id = query2.getLong(0)
                    val description = query2.getString(1)
                    val descriptionWithoutLineBreaks = query2.getString(2)
                    // Nullable columns go through isNull, so SQL NULL becomes Kotlin null.
                    var externalUri = if (!query2.isNull(3)) {
                        query2.getString(3)
                    } else {
                        null
                    }
                    var url = if (!query2.isNull(4)) {
                        query2.getString(4)
                    } else {
                        null
                    }
                    var tabletUrl = if (!query2.isNull(5)) {
                        query2.getString(5)
                    } else {
                        null
                    }
                    var detailUri = if (!query2.isNull(6)) {
                        query2.getString(6)
                    } else {
                        null
                    }
                    var listUri = if (!query2.isNull(7)) {
                        query2.getString(7)
                    } else {
                        null
                    }
                    val name = query2.getString(8)
                    val platformUrl = if (!query2.isNull(9)) {
                        query2.getString(9)
                    } else {
                        null
                    }
                    var urlName = query2.getString(10)
                    val nullResult: Merchant? = Merchant(
                        id,
                        description,
                        descriptionWithoutLineBreaks,
                        externalUri,
                        url,
                        tabletUrl,
                        detailUri,
                        listUri,
                        name,
                        platformUrl,
                        urlName
                    )
                    // put on a key that is already present is not a structural change, so the map
                    // can safely be updated while its contents are in use.
                    map.put(key, nullResult)
                }
            }
        } finally {
            query2.close()
        }
    }

    /**
     * Same path as loadMerchants, keyed by thread id and filling each key with its thread reminder
     * row.
     */
    fun loadThreadReminders(map: HashMap<Long, LorveVexEntity?>) {
        val set = map.keys
        if (set.isEmpty()) return
        // Comparing with 999L applies the same 999-key chunk threshold.
        if (map.size > 999L) {
            recursiveFetchHashMap(map, false) { loadThreadReminders(it) }
            return
        }
        val stringBuilder = StringBuilder(
            "SELECT `thread_reminders_thread_id`,`thread_reminders_date`,`thread_reminders_thread_title`,`thread_reminders_thread_type`,`thread_reminders_thread_merchant_name`,`thread_reminders_thread_image_url`,`thread_reminders_thread_price`,`thread_reminders_alarm_id` FROM `thread_reminders` WHERE `thread_reminders_thread_id` IN ("
        )
        val inputSize = set.size
        appendPlaceholders(stringBuilder, inputSize)
        stringBuilder.append(")")
        val query = RoomSQLiteQuery.acquire(stringBuilder.toString(), inputSize)
        val criteriaSet = set.iterator()
        var i = 1
        while (criteriaSet.hasNext()) {
            query.bindLong(i, criteriaSet.next())
            i += 1
        }
        val query2 = androidx.room.util.query(database, query, false, null)
        try {
            val columnIndex = getColumnIndex(query2, "thread_reminders_thread_id")
            if (columnIndex == -1) {
                return
            }
            while (query2.moveToNext()) {
                val key = query2.getLong(columnIndex)
                if (map.containsKey(key)) {
                    var imageUrl: String? = null
                    var threadId = query2.getLong(0)
                    // Column 1 is passed on as dateInMilliseconds.
                    var frameTime = query2.getLong(1)
                    var threadTitle = query2.getString(2)
                    var threadType = query2.getLong(3)
                    var merchantName = if (!query2.isNull(4)) {
                        query2.getString(4)
                    } else {
                        null
                    }
                    imageUrl = if (!query2.isNull(5)) {
                        query2.getString(5)
                    } else {
                        null
                    }
                    val threadPrice = if (!query2.isNull(6)) {
                        query2.getString(6)
                    } else {
                        null
                    }
                    // The alarm id is read as Int, while the thread type in column 3 is read as
                    // Long.
                    var alarmId = query2.getInt(7)
                    val nullResult: LorveVexEntity? =
                        LorveVexEntity(
                            threadId = threadId,
                            dateInMilliseconds = frameTime,
                            threadTitle = threadTitle,
                            threadType = threadType,
                            threadMerchantName = merchantName,
                            threadImageUrl = imageUrl,
                            threadPrice = threadPrice,
                            alarmId = alarmId
                        )
                    map.put(key, nullResult)
                }
            }
        } finally {
            query2.close()
        }
    }

    /**
     * Same path keyed by user id. The key set is viewed as MutableSet<*>, so each key is cast back
     * to Long when bound.
     */
    fun loadUsers(map: HashMap<Long, ThreadRefBundle?>) {
        val arrayList = map.keys as MutableSet<*>
        if (arrayList.isEmpty()) return
        if (map.size > 999) {
            recursiveFetchHashMap(map, false) { loadUsers(it) }
            return
        }
        val stringBuilder = StringBuilder(
            "SELECT `users_id`,`users_username`,`users_title`,`users_title_style`,`users_should_display_title_in_thread_list`,`users_followable`,`users_status`,`users_icon_list_url`,`users_icon_detail_url`,`users_joined`,`users_user_type_icon_url`,`users_user_type_expired_icon_url`,`users_flags` FROM `users` WHERE `users_id` IN ("
        )
        // map.size equals the number of keys, so the placeholders and the bindings agree.
        val inputSize = map.size
        appendPlaceholders(stringBuilder, inputSize)
        stringBuilder.append(")")
        val query = RoomSQLiteQuery.acquire(stringBuilder.toString(), inputSize)
        val y = arrayList.iterator()
        var i = 1
        while (y.hasNext()) {
            query.bindLong(i, y.next() as Long)
            i += 1
        }
        val query2 = androidx.room.util.query(database, query, false, null)
        try {
            val columnIndex = getColumnIndex(query2, "users_id")
            if (columnIndex == -1) {
                return
            }
            while (query2.moveToNext()) {
                val key = query2.getLong(columnIndex)
                if (map.containsKey(key)) {
                    var moderatorIconUrl: String? = null
                    val id = query2.getLong(0)
                    var username = query2.getString(1)
                    var iconUrl = if (!query2.isNull(2)) {
                        query2.getString(2)
                    } else {
                        null
                    }
                    var titleStyle = if (!query2.isNull(3)) {
                        query2.getString(3)
                    } else {
                        null
                    }
                    // The stored title style string goes through TitleStyle.findNullableByValue,
                    // and only the value of the result is kept, or null when that call returns
                    // null.
                    var parsedTitleStyle = TitleStyle.findNullableByValue(titleStyle)
                    // Booleans are stored as integers: 0 reads as false and any other value as
                    // true.
                    val shouldDisplayTitleInThreadList = query2.getInt(4) != 0
                    val following = query2.getInt(5) != 0
                    val status = query2.getString(6)
                    var detailIconUrl = if (!query2.isNull(7)) {
                        query2.getString(7)
                    } else {
                        null
                    }
                    var hasRequiredArg = if (!query2.isNull(8)) {
                        query2.getString(8)
                    } else {
                        null
                    }
                    val joined = query2.getLong(9)
                    var expiredIconUrl = if (!query2.isNull(10)) {
                        query2.getString(10)
                    } else {
                        null
                    }
                    moderatorIconUrl = if (!query2.isNull(11)) {
                        query2.getString(11)
                    } else {
                        null
                    }
                    // The local names do not follow the columns. Column 2 (users_title) goes to
                    // title, 7 to iconListUrl, 8 to iconDetailUrl, 10 to userTypeIconUrl and 11 to
                    // userTypeExpiredIconUrl.
                    var nullResult: ThreadRefBundle? = ThreadRefBundle(
                        id = id,
                        username = username,
                        title = iconUrl,
                        titleStyle = parsedTitleStyle?.value,
                        shouldDisplayTitleInThreadList = shouldDisplayTitleInThreadList,
                        followable = following,
                        status = status,
                        iconListUrl = detailIconUrl,
                        iconDetailUrl = hasRequiredArg,
                        joined = joined,
                        userTypeIconUrl = expiredIconUrl,
                        userTypeExpiredIconUrl = moderatorIconUrl,
                        flags = query2.getInt(12)
                    )
                    map.put(key, nullResult)
                }
            }
        } finally {
            query2.close()
        }
    }

    /**
     * Keyed by voucher label id strings, so keys are bound with bindString instead of bindLong.
     */
    fun loadVoucherLabels(map: HashMap<String, VoucherLabel?>) {
        val set = map.keys
        if (set.isEmpty()) return
        if (map.size > 999) {
            recursiveFetchHashMap(map, false) { loadVoucherLabels(it) }
            return
        }
        val stringBuilder = StringBuilder(
            "SELECT `voucher_label_id`,`voucher_label_label` FROM `voucher_label` WHERE `voucher_label_id` IN ("
        )
        val inputSize = set.size
        appendPlaceholders(stringBuilder, inputSize)
        stringBuilder.append(")")
        val query = RoomSQLiteQuery.acquire(stringBuilder.toString(), inputSize)
        val setIterator = set.iterator()
        var index = 1
        while (setIterator.hasNext()) {
            query.bindString(index, setIterator.next())
            ++index
        }
        val query2 = androidx.room.util.query(database, query, false, null)
        try {
            val columnIndex = getColumnIndex(query2, "voucher_label_id")
            if (columnIndex == -1) {
                return
            }
            while (query2.moveToNext()) {
                // The key is read as text so that it matches the String keys of the map.
                val key = query2.getString(columnIndex)
                if (map.containsKey(key)) {
                    var impl: SourceRef? = null
                    // Column 0 is wrapped in SourceRef. A NULL id throws IllegalStateException and
                    // ends the whole load, though the finally block still closes the cursor.
                    val labelIdKey: String? =
                        if (query2.isNull(0)) null else query2.getString(0)
                    if (labelIdKey != null) impl =
                        SourceRef(labelIdKey)
                    if (impl == null) {
                        throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.thread.VoucherLabelId', but it was NULL.")
                    } else {
                        val nullResult = VoucherLabel(
                            impl,
                            query2.getString(1)
                        )
                        map.put(key, nullResult)
                    }
                }
            }
        } finally {
            query2.close()
        }
    }

    /**
     * Reads the threads listed for one criteria hash, joined to their thread rows, leaving out
     * threads pinned for the same hash and putting the highest sort value first.
     */
    fun getCriteriaThreadList(criteriaHash: String
    ): Flow<Any?> {
        val sql = RoomSQLiteQuery.acquire(
            "\n            SELECT *\n            FROM criteria_thread_list\n            INNER JOIN threads\n                ON criteria_thread_list_thread_id = threads_id\n            WHERE criteria_thread_list_criteria_hash = ?\n                AND criteria_thread_list_thread_id NOT IN (\n                    SELECT criteria_pinned_thread_thread_id\n                    FROM criteria_pinned_thread\n                    WHERE criteria_pinned_thread_criteria_hash = ?\n                )\n            ORDER BY criteria_thread_list_sort_value DESC\n        ",
            2
        )
        // Both placeholders take the same hash: the first selects the list rows and the second
        // selects the pinned ids to exclude.
        sql.bindString(1, criteriaHash)
        sql.bindString(2, criteriaHash)
        // Runs in a transaction. Because users, merchants, thread_reminders and voucher_label are
        // listed with the queried tables, writes to those tables also make the Flow query and emit
        // again.
        return CoroutinesRoom.createFlow(
            database,
            true,
            arrayOf(
                "users",
                "merchants",
                "thread_reminders",
                "voucher_label",
                "criteria_thread_list",
                "threads",
                "criteria_pinned_thread"
            ),
            ThreadListCallable(this, sql, 1)
        )
    }
}
