/*
 * Reads conversation items from a paginated response into a reusable SettingsState, mapping each
 * JSON field onto one of its members, and resets that state and the id after each item. With
 * loadFromDatabase set, the conversation_id field triggers a Room query on the conversations
 * table. A found row seeds the state, and later fields of the same item still overwrite it; a
 * missing row is logged and the rest of the item's entries are skipped. Participants go through a
 * user reader, which is created when none is passed. The recent message goes through a
 * MessageJsonReader that shares that user reader.
 */
package app.json.reader;

import logging.Logger2;

import logging.LogCategory;

import android.content.Context;
import android.database.Cursor;
import android.util.JsonReader;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.api.json.PaginationJsonReader;
import app.api.json.PepperJsonReader;
import app.database2.CleanupDao;
import app.data.db.ConversationEntity;
import app.data.db.SettingsState;
import app.userprofile.ProfileGateway;

import com.pelnono.apps.android.app.PepperApplication;

import java.io.IOException;

public abstract class ConversationJsonReader
        extends PaginationJsonReader {

    /**
     * -1 means no id has been read for the current item; onItemEnd restores it after each
     * conversation.
     */
    public long conversationId = -1L;

    public boolean loadFromDatabase = false;

    /**
     * Holder for the conversation being parsed, filled field by field and replaced with a fresh
     * instance at every item end.
     */
    public SettingsState conversation = new SettingsState();

    public final UserProfileLoader participantReader;

    public final MessageJsonReader recentMessageReader;

    /**
     * A null userReader makes the class build its own UserProfileLoader; the recent message reader
     * receives that same participantReader, so message senders and conversation partners are
     * parsed by one loader.
     */
    public ConversationJsonReader(
            Context context,
            SyncResult result,
            UserProfileLoader userReader,
            ProfileGateway messageReader) {
        super(context, result);
        if (userReader == null) {
            this.participantReader = new UserProfileLoader(context, result);
        } else {
            this.participantReader = userReader;
        }
        this.recentMessageReader = new MessageJsonReader(
                context, result, this.participantReader, messageReader,
                2, 0);
    }

    @Override
    public void onItemEnd() {
        // A new instance rather than a cleared one, so no value from the previous conversation
        // carries into the next item.
        conversation = new SettingsState();
        conversationId = -1L;
    }

    @Override
    public void readDataField(JsonReader reader, String name) throws IOException {
        if ("conversation_id".equals(name)) {
            // The id is stored before the database branch so the log line and the query both use
            // it.
            long id = reader.nextLong();
            conversationId = id;
            if (loadFromDatabase) {
                LogCategory category = LogCategory.JSON_PARSER;
                Logger2.log(
                        category, "ConversationJsonReader",
                        "onReadDataItemField() SELECT Conversation id  = "
                                + conversationId, null);
                CleanupDao dao =
                        PepperApplication.pepperDatabaseInstance
                                .cleanupDao();
                long convId = conversationId;
                dao.getClass();
                // Single-parameter query; bindLong fills the one placeholder with the conversation
                // id.
                RoomSQLiteQuery stmt =
                        RoomSQLiteQuery.acquire("\n            SELECT *\n            FROM conversations\n            WHERE conversations_id = ?\n        ", 1);
                stmt.bindLong(1, convId);
                RoomDatabase db = dao.database;
                // Room check that throws if this thread is inside a suspending transaction.
                db.assertNotSuspendingTransaction();
                Cursor c = DBUtil.query(db, stmt, false, null);
                ConversationEntity result;
                try {
                    // Column indexes are resolved by name once; getColumnIndexOrThrow throws if
                    // the table lacks any of them.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(c, "conversations_id");
                    int i6 = CursorUtil.getColumnIndexOrThrow(c, "conversations_can_reply");
                    int i7 = CursorUtil.getColumnIndexOrThrow(c, "conversations_count");
                    int i8 = CursorUtil.getColumnIndexOrThrow(c, "conversations_infraction");
                    int i9 = CursorUtil.getColumnIndexOrThrow(c, "conversations_read");
                    int i10 = CursorUtil.getColumnIndexOrThrow(c, "conversations_recent_message");
                    int i11 = CursorUtil.getColumnIndexOrThrow(c, "conversations_sync_date");
                    int i12 = CursorUtil.getColumnIndexOrThrow(c, "conversations_updated");
                    int i13 = CursorUtil.getColumnIndexOrThrow(c, "conversations_with");
                    // Only the first row is read; an empty cursor yields null and leads to the
                    // unknown-conversation path below.
                    if (c.moveToFirst()) {
                        long id5 = c.getLong(columnIndexOrThrow);
                        // SQLite keeps booleans as integers, so any non-zero value reads as true.
                        boolean canReply = c.getInt(i6) != 0;
                        int count = c.getInt(i7);
                        boolean isInfraction = c.getInt(i8) != 0;
                        boolean isHidden = c.getInt(i9) != 0;
                        long recentMessage = c.getLong(i10);
                        long syncDate = c.getLong(i11);
                        long updated = c.getLong(i12);
                        long with = c.getLong(i13);
                        result = new ConversationEntity(
                                id5, canReply, count, isInfraction,
                                isHidden, recentMessage, syncDate,
                                updated, with);
                    } else {
                        result = null;
                    }
                } finally {
                    // Runs even if reading a column throws, so the cursor is closed and the pooled
                    // statement released on every path.
                    c.close();
                    stmt.release();
                }
                if (result != null) {
                    // Same member mapping as the JSON branches below: count to mode, infraction to
                    // muted, read to hidden, recent message to startTime, updated to endTime and
                    // the partner to updatedAt.
                    SettingsState settingsState = this.conversation;
                    settingsState.id = result.id;
                    settingsState.enabled = result.canReply;
                    settingsState.mode = result.count;
                    settingsState.muted = result.infraction;
                    settingsState.hidden = result.read;
                    settingsState.startTime = result.recentMessage;
                    settingsState.endTime = result.updated;
                    settingsState.updatedAt = result.with;
                    // Returning here leaves the remaining fields of the item to be parsed
                    // normally, so JSON values replace stored ones field by field.
                    return;
                }
                Logger2.log(8, category, "ConversationJsonReader",
                        "onReadDataItemField() unknown Conversation to update. id = "
                                + conversationId);
                // Without a stored row the item cannot be updated, so the rest of the current
                // object's entries are consumed instead of parsed.
                while (reader.hasNext()) {
                    reader.skipValue();
                }
                return;
            }
            // Without database loading the id is only copied into the state.
            this.conversation.id = id;
        } else if ("count".equals(name)) {
            this.conversation.mode = reader.nextInt();
        } else if ("read".equals(name)) {
            boolean mode = reader.nextBoolean();
            this.conversation.hidden = mode;
        } else if ("updated".equals(name)) {
            // The server value is multiplied by 1000, as for seconds to milliseconds, so 90
            // becomes 90000.
            this.conversation.endTime = reader.nextLong() * 1000L;
        } else if ("infraction".equals(name)) {
            this.conversation.muted = reader.nextBoolean();
        } else if ("can_reply".equals(name)) {
            this.conversation.enabled = reader.nextBoolean();
        } else if ("with".equals(name)) {
            // The partner is parsed by the shared user reader at the current cursor offset, and
            // the value it returns is kept in updatedAt.
            this.conversation.updatedAt =
                    participantReader.parseUser(
                            reader, cursorOffset);
        } else if ("recent_message".equals(name)) {
            SettingsState conv = this.conversation;
            long dataOffset = cursorOffset;
            // The child reader receives this reader's cursor offset and a zeroed dataCount before
            // reading the single message object. Afterwards the message id it parsed becomes the
            // conversation's startTime.
            MessageJsonReader child = recentMessageReader;
            child.cursorOffset = dataOffset;
            child.dataCount = 0;
            child.readDataItem(reader);
            conv.startTime =
                    recentMessageReader.messageId;
        } else {
            PepperJsonReader.skipValue(reader);
        }
    }
}
