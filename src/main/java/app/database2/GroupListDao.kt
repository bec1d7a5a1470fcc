/*
 * Maintains `group_lists`, which links list ids to groups in a given order. replaceLists clears
 * the old rows of each list id it is given and then inserts the new rows, all in one transaction.
 * getGroups joins the rows of one list to `groups` and builds a Group2 from each row.
 */
package app.database2

import androidx.room.RoomDatabase
import app.data.db.Group2
import app.data.db.GroupList

/** The lists of groups (`group_lists`): which groups a list holds, in their order. */
class GroupListDao(val database: RoomDatabase) {
    /**
     * Built with kind 6. replaceLists inserts all the new rows through it.
     */
    val insertAdapter = MultiTableInsertAdapter(database, 6)
    /**
     * Built with kind 23. replaceLists binds one list id to it and runs it once per list.
     */
    val deleteListStatement = SqlStatementProvider(database, 23)

    /** Replaces the rows of each list in [rows] with [rows]. */
    fun replaceLists(rows: List<GroupList>) {
        database.assertNotSuspendingTransaction()
        database.runInTransaction {
            // Each list id is handled once. Rows for A, A and B lead to two runs, one for A and
            // one for B. Lists absent from [rows] keep their rows. Empty [rows] deletes nothing.
            for (listId in rows.map { it.listId }.distinct()) {
                val statement = deleteListStatement.acquire()
                try {
                    statement.bindString(1, listId)
                    statement.executeUpdateDelete()
                } finally {
                    // The statement is released even when binding or running it throws, so it can
                    // be acquired again.
                    deleteListStatement.release(statement)
                }
            }
            // The insert runs after every delete. An exception rolls the deletes back as well, so
            // a list is never left half replaced.
            insertAdapter.insert(rows)
        }
    }

    /** The groups of the list [listId], in the list's order. */
    fun getGroups(listId: String): List<Group2> {
        database.assertNotSuspendingTransaction()
        return database.query(
            "SELECT groups.* FROM group_lists INNER JOIN groups ON groups_id = group_lists_group_id " +
                "WHERE group_lists_list_id = ? ORDER BY group_lists_order",
            arrayOf(listId),
        ).use { c ->
            generateSequence { if (c.moveToNext()) c else null }.map {
                // s returns null for SQL NULL. b treats any nonzero value as true. Counts are read
                // as Long and narrowed with toInt.
                fun s(name: String) = c.getColumnIndexOrThrow(name).let { i -> if (c.isNull(i)) null else c.getString(i) }
                fun l(name: String) = c.getLong(c.getColumnIndexOrThrow(name))
                fun b(name: String) = l(name) != 0L
                // Arguments are positional and must follow the order of Group2's constructor. A
                // null title becomes an empty string.
                Group2(
                    l("groups_id"), l("groups_active_deal_count").toInt(), l("groups_active_voucher_count").toInt(),
                    l("groups_comment_count").toInt(), s("groups_description"), s("groups_description_without_line_breaks"),
                    l("groups_display_order"), l("groups_flag").toInt(), s("groups_hero_banner_smartphone_url"),
                    s("groups_hero_banner_tablet_url"), s("groups_icon_detail_url"), s("groups_icon_list_url"),
                    b("groups_default"), b("groups_assigned_by_system"), s("groups_title").orEmpty(), s("groups_pepper_url"),
                    b("groups_section_deals"), b("groups_section_discussions"), l("groups_sync_date"),
                    l("groups_thread_count").toInt(), b("groups_thread_type_deal"), b("groups_thread_type_deal_voucher"),
                    b("groups_thread_type_discussion_feedback"), b("groups_thread_type_voucher"),
                    b("groups_thread_type_referral_offer"), s("groups_shown_pixel_url"),
                )
            }.toList()
        }
    }
}
