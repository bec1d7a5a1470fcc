/*
 * Writes rows directly into the app's database with SQL, then reads them back through the DAO list
 * queries, checking order, filtering and joined relations. offMain runs each block on a new thread
 * and joins it, so the DAO calls and the flows' first emissions happen off the test thread. insert
 * fills every NOT NULL column a test leaves out, so each row names only the columns that matter.
 * The database is built once per test instance, in the field initializer.
 */
package com.pelnono.database

import android.app.Application
import androidx.sqlite.db.SupportSQLiteDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import kotlin.concurrent.thread

/** The list queries read back what was written, in the order they give. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ListQueriesTest {
    private val database = PepperDatabase.build(RuntimeEnvironment.getApplication())

    private fun <T> offMain(block: () -> T): T {
        // join makes the thread's write to result visible; if block returned null, null is
        // returned unchecked as T.
        var result: T? = null
        thread { result = block() }.join()
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /** Inserts a row of [table] with [values]; every other NOT NULL column gets 0 or ''. */
    private fun SupportSQLiteDatabase.insert(table: String, vararg values: Pair<String, Any>) {
        // linkedMapOf keeps the given order, so the column list and the bound values line up.
        val row = linkedMapOf(*values)
        query("PRAGMA table_info($table)").use { c ->
            while (c.moveToNext()) if (c.getInt(3) != 0 && c.getString(1) !in row) row[c.getString(1)] = if (c.getString(2) == "TEXT") "" else 0
        }
        // Values are bound through ? placeholders, while table and column names are written into
        // the SQL text.
        execSQL("INSERT INTO $table (${row.keys.joinToString()}) VALUES (${row.keys.joinToString { "?" }})", row.values.toTypedArray())
    }

    @Test
    fun threadsOfACriteriaComeHighestSortValueFirstWithoutThePinnedOnesAndWithTheirUsers() {
        val threads = offMain {
            val db = database.openHelper.writableDatabase
            db.insert("users", "users_id" to 7L, "users_username" to "ann", "users_title_style" to "title")
            // In "hot", threads 1 to 4 get sort values b, c, a and d.
            for ((id, sort) in listOf(1L to "b", 2L to "c", 3L to "a", 4L to "d")) {
                db.insert("threads", "threads_id" to id, "threads_title" to "Thread $id", "threads_user_id" to 7L)
                db.insert("criteria_thread_list", "criteria_thread_list_criteria_hash" to "hot", "criteria_thread_list_thread_id" to id, "criteria_thread_list_sort_value" to sort)
            }
            // Thread 3 also sits in "new" with "z"; it must not change thread 3's position or
            // count in "hot".
            db.insert("criteria_thread_list", "criteria_thread_list_criteria_hash" to "new", "criteria_thread_list_thread_id" to 3L, "criteria_thread_list_sort_value" to "z")
            // Pinning thread 4 in "hot" takes it out of the list, though its "d" would sort first.
            db.insert("criteria_pinned_thread", "criteria_pinned_thread_criteria_hash" to "hot", "criteria_pinned_thread_thread_id" to 4L)
            // The query result is returned as List<*> and cast element by element once outside the
            // thread.
            runBlocking { database.relatedEntityDao().getCriteriaThreadList("hot").first() } as List<*>
        }.map { it as app.thread2.ThreadFromCriteriaThreadList }
        // Highest sort value first gives c (2), b (1), a (3); thread 4 is gone because it is
        // pinned.
        assertEquals(listOf("Thread 2", "Thread 1", "Thread 3"), threads.map { it.thread.title })
        // The user is joined through threads_user_id 7, with username and title style.
        assertEquals("ann", threads[0].user!!.username)
        assertEquals("title", threads[0].user!!.titleStyle)
    }

    @Test
    fun commentsOfAThreadListComeInSortOrderWithTheirRepliesAndDetailsAndItsPinnedOnes() {
        val comments = offMain {
            val db = database.openHelper.writableDatabase
            db.insert("users", "users_id" to 7L, "users_username" to "ann")
            db.insert("user_statistics", "user_statistics_id" to 7L, "user_statistics_comment_count" to 3)
            // Comments 1 and 3 are top level with one child each; comment 2 replies to comment 1.
            for ((id, parent) in listOf(1L to null, 2L to 1L, 3L to null)) {
                db.insert("comments", "comments_id" to id, "comments_thread_id" to 9L, "comments_user_id" to 7L,
                    "comments_content_content" to "Comment $id", if (parent == null) "comments_children_count" to 1 else "comments_parent_comment_id" to parent)
                db.insert("reaction_counters", "reaction_counters_comment_id" to id, "reaction_counters_like" to id.toInt())
            }
            for ((id, sort) in listOf(1L to "a", 2L to "b", 3L to "c")) db.insert("comment_lists", "comment_lists_list_id_hash" to "t9", "comment_lists_comment_id" to id, "comment_lists_sort_value" to sort, "comment_lists_thread_id" to 9L)
            // List "t8" ranks comment 3 with "0"; it would come first if the query ignored the
            // list hash.
            db.insert("comment_lists", "comment_lists_list_id_hash" to "t8", "comment_lists_comment_id" to 3L, "comment_lists_sort_value" to "0", "comment_lists_thread_id" to 9L)
            db.insert("pinned_comment_lists", "pinned_comment_lists_list_id_hash" to "t9", "pinned_comment_lists_comment_id" to 3L, "pinned_comment_lists_sort_value" to "a", "pinned_comment_lists_thread_id" to 9L)
            // Both flows are read in one block and returned as a pair; the pinned list is checked
            // inside let, and the comments are kept.
            runBlocking { database.commentStore().observeCommentList("t9").first() to database.commentStore().observePinnedComments("t9").first() }
        }.let { (comments, pinned) -> assertEquals(listOf(3L), pinned.map { it.value_.comment.id }); comments }
        assertEquals(listOf("Comment 1", "Comment 2", "Comment 3"), comments.map { it.details.comment.content.content })
        // Only the reply keeps a parent id, 1.
        assertEquals(listOf(null, 1L, null), comments.map { it.details.comment.parentCommentId })
        assertEquals(listOf(1, 2, 3), comments.map { it.details.reactionCounters.like })
        // The second comment's user, "ann", and statistics, 3 comments, both join through user id
        // 7.
        assertEquals("ann" to 3, comments[1].details.user.username to comments[1].details.statistics!!.commentCount)
    }

    @Test
    fun userActivitiesComeNewestFirstWithTheirBadgeAndDestination() {
        val activities = offMain {
            val db = database.openHelper.writableDatabase
            db.insert("badges", "badges_id" to 3L, "badges_name" to "First deal")
            db.insert("destinations", "destinations_hash" to "d1", "destinations_destination_type" to "thread", "destinations_field_name" to "name",
                "destinations_field_type" to "type", "destinations_section" to "deals", "destinations_tab" to "hot", "destinations_thread_id" to 34L,
                "destinations_exploration_definition_id" to "e1")
            db.insert("exploration_definition", "exploration_definition_id" to "e1", "exploration_definition_whereabouts" to "DEALS",
                "exploration_definition_analytics_screen_name" to "deals", "exploration_definition_criteria_hash" to "c1")
            // Activity 1 has no badge or destination; activity 2 has both, through badge 3 and
            // destination "d1".
            db.insert("user_activities", "user_activities_id" to 1L, "user_activities_created" to 100L, "user_activities_line1" to "Older")
            db.insert("user_activities", "user_activities_id" to 2L, "user_activities_created" to 200L, "user_activities_line1" to "Newer",
                "user_activities_badge_id" to 3L, "user_activities_destination_hash" to "d1")
            runBlocking { database.userActivityDao().observeUserActivities().first() }
        }
        // Created 200 sorts before created 100, newest first.
        assertEquals(listOf("Newer", "Older"), activities.map { it.userActivityEntity.line1 })
        assertEquals(listOf("First deal", null), activities.map { it.badge?.name })
        assertEquals(34L, activities[0].destination!!.destination.threadId)
        // The stored whereabouts text "DEALS" reads back as the enum value, reached through d1's
        // definition e1.
        assertEquals(pepper.models.ExplorationSource.DEALS, activities[0].destination!!.children!!.definition!!.whereabouts)
        // With no destination hash, the relation is null.
        assertEquals(null, activities[1].destination)
    }

    @Test
    fun aStoredDestinationReadsBackWithItsExplorationDefinitionAndCriteria() {
        val dao = database.destinationDao()
        val read = offMain {
            dao.__insertAdapterOfDestinationEntity.insert(app.data.db.Destination2(
                "d1", app.data.db.DestinationType("thread"), null, null, 12, null, null, "e1", null, null, null, 34,
                app.data.db.ThreadType(2), null, 7L, false, true, "body", null, app.data.db.FieldName("name"),
                app.data.db.FieldType("type"), null, null, null, null, null, "Title", "1.99", "a,b", null, null, null,
                null, null, null, null, "q", null, app.data.db.Section("deals"), null, app.data.db.Tab("hot"), "https://x/1",
                null, null, null, null, null))
            val db = database.openHelper.writableDatabase
            db.insert("exploration_definition", "exploration_definition_id" to "e1", "exploration_definition_whereabouts" to "DEALS",
                "exploration_definition_analytics_screen_name" to "deals", "exploration_definition_criteria_hash" to "c1")
            // Criteria c1, matched by e1's criteria hash, has tab "new" and group 5.
            db.insert("criteria", "criteria_hash" to "c1", "criteria_tab" to "new", "criteria_group_id" to 5L)
            Pair(dao.getDestination("d1"), dao.getDestination("missing"))
        }
        val destination = read.first!!.destination
        assertEquals(listOf("thread", "hot", "deals", "name"), listOf(destination.destinationType.value, destination.tab.value, destination.section.value, destination.fieldName.value))
        assertEquals(listOf(34L, 12L, 2L, 7L), listOf(destination.threadId, destination.commentId, destination.threadType!!.value, destination.userId))
        assertEquals(listOf("Title", "a,b", "https://x/1"), listOf(destination.preFilledFieldsTitle, destination.preFilledFieldsShippingCosts, destination.url))
        // askForHistoryItem is true and appendDebugInfoToBody false, in the order the two booleans
        // were given.
        assertEquals(true to false, destination.askForHistoryItem to destination.appendDebugInfoToBody)
        val children = read.first!!.children!!
        assertEquals(pepper.models.ExplorationSource.DEALS, children.definition!!.whereabouts)
        // No top display value was set, so it reads back null.
        assertEquals(null, children.item!!.topDisplay)
        // The criteria row joins through e1's criteria hash "c1"; its tab text "new" becomes
        // CriteriaTab.NEW.
        assertEquals(pepper.models.CriteriaTab.NEW to 5L, children.item!!.criteria!!.tab to children.item!!.criteria!!.groupId)
        assertEquals(null, read.second)
    }
}
