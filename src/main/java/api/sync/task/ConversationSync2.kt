/*
 * Downloads one page of messages for a conversation and stores them, looking the conversation up
 * by numeric id or, when the id is -1 or lower, by the other user's name. sync requires an auth
 * token and builds the URL in the request's shared builder through the companion helpers. It then
 * runs the request with a MessageJsonReader, posts the SyncResult, and on a full fetch rebuilds
 * the conversation and inbox-list rows from the first message it read. conversationId is replaced
 * by the id from the response. mapErrorCode turns certain 404 error codes into fixed results,
 * deleting the conversation's related rows for ERROR_CODE_20001.
 */
package api.sync.task

import H2.g_2
import android.content.Context
import android.database.Cursor
import http.HttpHeader
import http.SyncRequest
import syncing.BaseSyncTask
import app.auth.SyncAuthHelper
import app.bridge.AdapterDelegate
import app.contract.PepperContract
import app.data.db.ConversationEntity
import app.data.db.ConversationListEntity
import app.destination.TableNames
import app.json.reader.MessageJsonReader
import app.json.reader.SyncResult
import app.ui.postToDatabase
import app.userprofile.ProfileGateway
import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException
import com.pelnono.apps.android.api.exception.ErrorSyncableException
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException
import com.pelnono.apps.android.api.sync.base.Syncable.ErrorCode
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.database.PepperDatabase
import app.database2.CleanupDao
import app.dispatch3.m
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder

/**
 * afterTimestamp is in milliseconds, and 0 means a full fetch rather than an incremental one.
 * useInboxDao chooses the inserter path with flag 1 over the updater path with flag 0.
 * conversationId is a var because sync overwrites it with the server's id.
 */
class ConversationSync2(
    context: Context,
    private var conversationId: Long,
    private val userName: String?,
    private val markAsRead: Boolean,
    private val useInboxDao: Boolean,
    private val afterTimestamp: Long,
    private val session: ProfileGateway?,
    callback: m?
) : BaseSyncTask(context) {

    /**
     * Returns 2 when the response held no messages and 1 otherwise. Both URL branches throw
     * AuthTokenRequiredSyncableException before building anything when the request has no auth
     * token.
     */
    @Throws(AuthTokenRequiredSyncableException::class, ErrorSyncableException::class)
    override fun sync(request: SyncRequest): Int {
        val result = SyncResult()
        val reader =
            MessageJsonReader(context, result, null, session, 0, 0)
        val authHelper = SyncAuthHelper(context)
        // This local keeps the starting id for choosing the URL branch even after
        // this.conversationId is overwritten further down.
        val conversationId = this.conversationId
        val userName = this.userName
        val markAsRead = this.markAsRead
        val afterTimestamp = this.afterTimestamp
        // For example, id 42 with markAsRead true gives
        // "conversation/42/messages?limit=25&sort_direction=desc&mark_as_read=true". An
        // afterTimestamp of 90500 then appends "&after=90".
        if (conversationId > -1L) {
            if (!request.hasAuthToken()) {
                throw AuthTokenRequiredSyncableException()
            }
            val b = request.uriBuilder
            b.setLength(0)

            // Build the URI..
            appendBase(b).append("conversation").append('/').append(conversationId).append('/')
                .append("messages").append('?')
            appendLimit(b)
            appendMarkAsRead(b, markAsRead)
            appendAfter(b, afterTimestamp)
        } else {
            if (!request.hasAuthToken()) {
                throw AuthTokenRequiredSyncableException()
            }
            val b = request.uriBuilder
            b.setLength(0)

            // Build the URI..
            try {
                // The user name is URL-encoded as UTF-8 so that reserved characters stay inside
                // one path segment; the encoding exception is rethrown as ErrorSyncableException.
                appendBase(b).append("conversation").append('/').append("with-user-name")
                    .append('/').append(URLEncoder.encode(userName, "UTF-8")).append('/')
                    .append("messages").append('?')
                appendLimit(b)
                appendMarkAsRead(b, markAsRead)
                appendAfter(b, afterTimestamp)
            } catch (ex: UnsupportedEncodingException) {
                throw ErrorSyncableException(ex)
            }
        }

        // Execute the request..
        try {
            val b = request.uriBuilder
            val uri = b.toString()
            val extraHeader = authHelper.extraHeader()
            // The array is sized 2 or 3 by whether an extra header exists, so every slot passed to
            // execute is filled.
            val headers = arrayOfNulls<HttpHeader>(if (extraHeader == null) 2 else 3)
            headers[0] = authHelper.authorizationHeader()
            // uri was read from the builder before this delegate wraps it, so the URL being
            // requested is already fixed.
            headers[1] = AdapterDelegate(b).apply {
                appendParam("user", "full")
                appendParam("badge", "user")
                addMessageFormat()
                setMessageWithCode()
            }
                .buildJsonFormat()
            if (extraHeader != null) {
                headers[2] = extraHeader
            }
            request.execute(URL(uri), reader, headers, authHelper)
        } catch (ex: MalformedURLException) {
            throw ErrorSyncableException(ex)
        }

        // Nothing to store when the response held no messages
        val messageCount = reader.countMessages()
        if (messageCount == 0) {
            return 2
        }
        // When the conversation was looked up by name, this is where the real id is learned. If
        // that request fails instead, conversationId is still -1, so mapErrorCode skips the
        // deletion.
        val newConversationId = reader.conversationId
        this.conversationId = newConversationId
        // Only a full fetch adds the conversation id to result.conversations, creating the list
        // first if it is null.
        if (afterTimestamp == 0L) {
            if (result.conversations == null) {
                result.conversations = ArrayList()
            }
            result.conversations.add(newConversationId)
        }

        // Store the parsed data in the database..
        postToDatabase(PepperApplication.pepperDatabaseInstance, result)

        // Update the conversation entries from the newest stored message..
        if (afterTimestamp == 0L && messageCount > 0) {
            // A value of -1 means the reader recorded no message id, so nothing is rebuilt.
            val messageId: Long = reader.firstMessageId
            if (messageId > -1L) {
                val currentConversationId = this.conversationId
                val table = TableNames.resolve(PepperContract.MESSAGES_TABLE)
                val sh = g_2(table)
                sh.c = arrayOf(
                    "messages_can_reply", "messages_infraction", "messages_read",
                    "messages_sent", "messages_sync_date", "messages_sender",
                    "messages_sender_connected_user", "messages_recipient"
                )
                // The argument order, message id then conversation id, matches the order of the
                // two placeholders in the selection.
                val selectionArgs = arrayOf(messageId.toString(), currentConversationId.toString())
                sh.d = "messages_id = ? AND messages_conversation_id = ?"
                sh.e = selectionArgs
                val query = sh.b()
                val c: Cursor? = PepperApplication.pepperDatabaseInstance.q(query)
                if (c != null) {
                    // Only an exactly single matching row is used; with zero or several rows
                    // nothing is written, and the cursor is still closed below.
                    if (c.count == 1) {
                        if (c.moveToNext()) {
                            // Parse the data..
                            val messageRead = c.getInt(c.getColumnIndex("messages_read")) == 1
                            val messageCanReply = c.getInt(c.getColumnIndex("messages_can_reply")) == 1
                            val messageInfraction = c.getInt(c.getColumnIndex("messages_infraction")) == 1
                            val messageSentTime = c.getLong(c.getColumnIndex("messages_sent"))
                            val otherPartyUserId: Long
                            // The other party is the recipient when the connected user sent the
                            // message, and the sender otherwise.
                            val selfIsSender = 1 == c.getInt(c.getColumnIndex("messages_sender_connected_user"))
                            otherPartyUserId =
                                if (selfIsSender) c.getLong(c.getColumnIndex("messages_recipient")) else c.getLong(
                                    c.getColumnIndex(
                                        "messages_sender"
                                    )
                                )
                            val updateTimestamp = c.getLong(c.getColumnIndex("messages_sync_date"))
                            // The same list entity, keyed on this conversation and the message's
                            // sent time, is written by either branch below.
                            val listEntity = ConversationListEntity(6, "inboxConversations", currentConversationId, messageSentTime)

                            // Write the conversation entries in one transaction..
                            if (!useInboxDao) {
                                val db: CleanupDao = PepperApplication.pepperDatabaseInstance.cleanupDao()
                                val entity = ConversationEntity(
                                    currentConversationId, messageCanReply, 0, messageInfraction,
                                    messageRead, messageId, updateTimestamp, messageSentTime, otherPartyUserId
                                )
                                val roomDatabase = db.database
                                roomDatabase.b()
                                roomDatabase.c()
                                try {
                                    db.conversationUpdater.l(entity)
                                    db.conversationListUpdater.l(listEntity)
                                    roomDatabase.t()
                                } finally {
                                    roomDatabase.n()
                                }
                            } else {
                                val db: CleanupDao = PepperApplication.pepperDatabaseInstance.cleanupDao()
                                val entity = ConversationEntity(currentConversationId, messageCanReply, 1, messageInfraction, messageRead, messageId, updateTimestamp, messageSentTime, otherPartyUserId)
                                val roomDatabase = db.database
                                roomDatabase.b()
                                roomDatabase.c()
                                try {
                                    db.conversationInserter.n(entity)
                                    db.conversationListInserter.n(listEntity)
                                    roomDatabase.t()
                                } finally {
                                    roomDatabase.n()
                                }
                            }
                        }
                    }
                    c.close()
                }
            }
        }
        return 1
    }

    /**
     * Only HTTP 404 is handled here. ERROR_CODE_20001, 20002, 20005 and 20015 map to fixed values,
     * and any other code or status falls back to the base mapping.
     */
    override fun mapErrorCode(ex: HttpStatusCodeSyncableException, httpStatusCode: Int, code: ErrorCode): Int {
        val errorType: Int
        if (httpStatusCode == HttpURLConnection.HTTP_NOT_FOUND) {
            if (code === ErrorCode.ERROR_CODE_20001) {
                val conversationId = this.conversationId
                // The related rows are deleted only for a known id; the cleaner gets the list,
                // cleanup and message DAOs, and the deletion finishes before 61478 is returned.
                if (conversationId > -1L) {
                    val database: PepperDatabase = PepperApplication.pepperDatabaseInstance
                    val conversationCleaner = database.conversationCleaner()
                    val conversationListDao = database.conversationListDao()
                    val cleanupDao = database.cleanupDao()
                    val messageDao = database.messageDao()
                    val roomDatabase = conversationCleaner.database
                    roomDatabase.c()
                    try {
                        conversationCleaner.deleteRelatedRows(conversationListDao, cleanupDao, messageDao, conversationId)
                        roomDatabase.t()
                    } finally {
                        roomDatabase.n()
                    }
                }
                errorType = 61478
            } else if (code === ErrorCode.ERROR_CODE_20002) {
                errorType = 61534
            } else if (code === ErrorCode.ERROR_CODE_20005) {
                errorType = 61535
            } else if (code === ErrorCode.ERROR_CODE_20015) {
                errorType = 6
            } else {
                errorType = super.mapErrorCode(ex, httpStatusCode, code)
            }
        } else {
            errorType = super.mapErrorCode(ex, httpStatusCode, code)
        }
        return errorType
    }

    companion object {
        private fun appendBase(b: StringBuilder): StringBuilder {
            return b.append("https://www.deals.example/rest_api/v2/")
        }

        /**
         * The limit is fixed at 25 with descending sort, and the trailing '&' means
         * appendMarkAsRead needs no leading separator, so the helpers must be called in the order
         * limit, mark_as_read, after.
         */
        private fun appendLimit(b: StringBuilder): StringBuilder {
            return b.append("limit").append('=').append(25)
                .append('&').append("sort_direction").append('=').append("desc")
                .append('&')
        }

        private fun appendAfter(b: StringBuilder, afterTimestamp: Long): StringBuilder {
            // appendAfter adds its own leading '&' and appends nothing when afterTimestamp is 0 or
            // negative.
            return if (afterTimestamp > 0L) {
                // Integer division drops the sub-second part, so 90999 ms becomes 90.
                b.append('&').append("after").append('=').append(afterTimestamp / 1000L) // in seconds
            } else {
                b
            }
        }

        private fun appendMarkAsRead(b: StringBuilder, markAsRead: Boolean): StringBuilder {
            return b.append("mark_as_read").append('=').append(markAsRead)
        }
    }
}
