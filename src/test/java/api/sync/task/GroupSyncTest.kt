/*
 * Runs the group sync task, and a one-off sync task, against the local API server, with all task
 * and database work on a joined background thread. The first test checks three things: the list
 * order, that a second sync writes nothing new while the stored last-sync date remains, and that a
 * later sync updates rows rather than adding them. The second test checks that an error answer's
 * status, code and message reach the task's mapHttpError and that the run ends as failed.
 */
package api.sync.task

import android.app.Application
import apiserver.ApiServer
import app.json.reader.GroupParser
import app.lorlaza.PrefsHolder
import app.json.reader.SyncResult
import app.network.ApiHostRedirect
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException
import com.pelnono.apps.android.api.sync.base.`Syncable$ErrorCode`
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.database.PepperDatabase
import http.HttpHeader
import http.SyncRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import syncing.BaseSyncTask
import java.net.URL
import kotlin.concurrent.thread

/** The deal section's default group list, synced from the stand-in server into the app's database (at most once a day). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GroupSyncTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = ApiServer()
    private val database = PepperDatabase.build(context)

    /**
     * Runs block on a new thread and waits for it; the result is cast back to T, so a block
     * returning null gives null.
     */
    private fun <T> offMain(block: () -> T): T {
        var result: T? = null
        thread { result = block() }.join()
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /**
     * Returns the task's status from run; the first sync below expects 1.
     */
    private fun sync(): Int = offMain { GroupSync(context, 0, 1L, PrefsHolder(context)).run() }

    private fun groups(): List<String> = offMain { database.groupListDao().getGroups("default_deals").map { it.title } }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiHostRedirect.API_URL_PROPERTY)
    }

    @Test
    fun syncWritesTheListInOrderASecondSyncADayLaterUpdatesRowsInPlace() {
        val games = server.state.addGroup("Games")
        server.state.addGroup("Electronics")
        System.setProperty(ApiHostRedirect.API_URL_PROPERTY, server.start())
        // The test's database is set as the application's instance before any sync, so the task
        // writes where groups reads.
        PepperApplication.pepperDatabaseInstance = database

        assertEquals(1, sync())
        assertEquals(listOf("Games", "Electronics"), groups())
        // Renaming on the server and syncing straight away still shows the old title, because the
        // stored sync date holds the list back.
        games.title = "Video games"
        sync()
        assertEquals(listOf("Games", "Electronics"), groups())
        // commit writes synchronously, so the removed date is gone before the next sync reads the
        // preferences.
        PrefsHolder(context).preferences.edit().remove("last_date_sync_section_deal_groups").commit()
        sync()
        assertEquals(listOf("Video games", "Electronics"), groups())
        // Still two rows: the renamed group took over its old row.
        assertEquals(2, offMain { database.query("SELECT * FROM groups", null).use { it.count } })
    }

    @Test
    fun anErrorAnswerIsReadIntoItsExceptionAndMappedByTheTask() {
        System.setProperty(ApiHostRedirect.API_URL_PROPERTY, server.start())
        var error: HttpStatusCodeSyncableException? = null
        // Its execute asks for an endpoint the server does not have. mapHttpError is overridden
        // only to capture the exception, and it still returns the base mapping.
        val task = object : BaseSyncTask(context) {
            override fun execute(request: SyncRequest): Int {
                request.getJson(
                    URL("https://www.deals.example/rest_api/v2/no-such-endpoint"),
                    GroupParser(context, SyncResult(), "x"),
                    arrayOf(HttpHeader("Pepper-JSON-Format", "message=with_code")),
                )
                return 1
            }

            override fun mapHttpError(exception: HttpStatusCodeSyncableException, statusCode: Int, errorCode: `Syncable$ErrorCode`): Int {
                error = exception
                return super.mapHttpError(exception, statusCode, errorCode)
            }
        }
        // The 404 reaches mapHttpError instead of execute returning 1, and run reports
        // STATUS_FAILED.
        assertEquals(BaseSyncTask.STATUS_FAILED, offMain { task.run() })
        assertEquals(404, error!!.statusCode)
        // The error code and the message come from the error answer's body, not from the status
        // line.
        assertEquals(`Syncable$ErrorCode`.ERROR_CODE_20001, error!!.errorCode)
        assertEquals("No such endpoint: GET /no-such-endpoint", error!!.errorMessage)
    }
}
