/*
 * Writes three conversations and one list row on a worker thread, runs
 * deleteOrphanedConversations, and reads back the ids that survive. join makes the thread's
 * results visible to the assertions.
 */
package com.pelnono.database

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import kotlin.concurrent.thread

/** Conversations that no list holds any more are the rows the sync leaves for removal. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CleanupTest {
    @Test
    fun cleanupRemovesTheConversationsNoListHoldsAndKeepsTheOthers() {
        val database = PepperDatabase.build(RuntimeEnvironment.getApplication())
        var deleted = 0
        var left = emptyList<Long>()
        thread {
            val db = database.openHelper.writableDatabase
            // Conversations 1 to 3 are written with identical values apart from the id.
            for (id in 1L..3L) db.execSQL("INSERT INTO conversations VALUES (?, 1, 1, 0, 0, 0, 0, 0, 0)", arrayOf(id))
            // The list row's first value is 2; conversation 2 is the one expected to survive.
            db.execSQL("INSERT INTO conversation_lists VALUES (2, 'inboxConversations', 0, 1)")
            deleted = database.cleanupDao().deleteOrphanedConversations()
            left = db.query("SELECT conversations_id FROM conversations").use { c -> generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList() }
        }.join()
        // Three conversations less the one the list holds leaves 2 deleted.
        assertEquals(2, deleted)
        assertEquals(listOf(2L), left)
    }
}
