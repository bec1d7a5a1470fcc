/*
 * Parses private messages into comment entities cached by ID in SyncResult.messageCache. Sender
 * and recipient are read through a user loader, and an embedded conversation through a
 * ListConversationsJsonReader. The fields of the current message collect in a ListState whose
 * fields serve as slots for message values. onItemStart turns them into a CommentEntity, and
 * onItemEnd clears them for the next message. The constructor looks up the current user once so
 * that each message can be flagged as sent by that user.
 */
package app.json.reader;

import android.content.Context;
import android.util.JsonReader;

import app.api.json.PaginationJsonReader;
import app.data.db.CommentEntity;
import app.data.db.ListState;
import app.userprofile.ProfileGateway;
import profile.ProfileRequest;

import collections.LongObjectMap;

import content.CommentContent;
import app.result.Result;
import pepper.models.UserProfile;

import java.io.IOException;

/**
 * Reads private messages together with the conversations they belong to.
 */
public final class MessageJsonReader extends PaginationJsonReader {
    /**
     * Stored on each message as pageIndex.
     */
    public final int pageSize;
    /**
     * Used as the list ID of the embedded conversation reader.
     */
    public final int state;
    public final UserProfileLoader userReader;
    public final ProfileGateway session;

    /**
     * Created for the first embedded conversation and reused after that.
     */
    public ListConversationsJsonReader conversationReader;
    /**
     * -1 when no profile could be loaded, which keeps the sent-by-current-user flag false.
     */
    public final long currentUserId;

    /**
     * -1 or 0 in these fields means nothing has been read yet.
     */
    public long conversationId = -1L;
    public long sentTime = 0L;
    public long firstMessageId = -1L;
    public long messageId = -1L;
    public ListState message;

    public MessageJsonReader(
            Context context,
            SyncResult settings,
            UserProfileLoader userProfileLoader,
            ProfileGateway session,
            int listState,
            int inputState) {
        super(context, settings);

        this.pageSize = listState;
        this.state = inputState;
        this.message = new ListState();

        // A null loader is replaced by a new one on the same context and SyncResult.
        if (userProfileLoader == null) {
            this.userReader = new UserProfileLoader(context, settings);
        } else {
            this.userReader = userProfileLoader;
        }

        this.session = session;
        // A result that is not a success, or a profile without a userId, leaves currentUserId at
        // -1.
        Result profile = session.getProfile(new ProfileRequest(
                Boolean.FALSE, false));
        UserProfile session2 = profile instanceof Result.Success ? (UserProfile) ((Result.Success) profile).getValue() : null;

        this.currentUserId = session2 != null && session2.userId != null
                ? session2.userId
                : -1L;
    }

    @Override
    public final void readDataField(
            JsonReader reader,
            String name
    ) throws IOException {
        if ("pm_message_id".equals(name)) {
            messageId = reader.nextLong();

            // Only the first message ID this reader sees is kept; nothing here resets
            // firstMessageId.
            if (firstMessageId == -1L) {
                firstMessageId = messageId;
            }
            message.firstItemId = messageId;
        } else if ("conversation_id".equals(name)) {
            conversationId = reader.nextLong();
            message.lastItemId = conversationId;
        } else if ("read".equals(name)) {
            message.isRefreshing = reader.nextBoolean();
        } else if ("sent".equals(name)) {
            // Seconds to milliseconds: 90 becomes 90000. The first nonzero value read is also kept
            // in sentTime.
            final long value = reader.nextLong() * 1000L;

            if (this.sentTime == 0L) {
                this.sentTime = value;
            }
            message.lastUpdated = value;
        } else if ("infraction".equals(name)) {
            message.isLoading = reader.nextBoolean();
        } else if ("can_reply".equals(name)) {
            message.hasMore = reader.nextBoolean();
        } else if ("sender".equals(name)) {
            // parseUser returns the user's ID, which is stored and compared with the current user.
            final long value = userReader.parseUser(reader, cursorOffset);

            message.anchorOffset = value;
            // Example: with currentUserId 42, a sender of 42 sets the flag; with currentUserId -1
            // the flag is always false.
            message.isEmpty = currentUserId > -1L && currentUserId == value;
        } else if ("recipient".equals(name)) {
            message.anchorId = userReader.parseUser(reader, cursorOffset);
        } else if ("message_html".equals(name)) {
            // The message is kept as the HTML the server formatted (formatted_text=html), without
            // tags of its own.
            message.error = new CommentContent(reader.nextString(), "");
        } else if ("conversation".equals(name)) {
            if (conversationReader == null) {
                // null localIds means the nested reader strikes no IDs and schedules no deletions.
                conversationReader = new ListConversationsJsonReader(
                        context,
                        settings,
                        userReader,
                        session,
                        this.state,
                        null
                );
            }

            // The nested reader gets this message's cursorOffset and a zeroed dataCount before
            // each conversation.
            conversationReader.cursorOffset = cursorOffset;
            // The current message ID becomes the conversation's start time.
            conversationReader.cutoffTime = messageId;
            conversationReader.dataCount = 0;
            conversationReader.readDataItem(reader);
        } else {
            skipValue(reader);
        }
    }

    @Override
    public final void onItemEnd() {
        // A fresh ListState per message keeps the fields of one message from carrying into the
        // next; firstMessageId and sentTime are not reset.
        message = new ListState();
        messageId = -1L;
    }

    @Override
    public final void onItemStart() {
        message.lastRequested = cursorOffset;
        message.pageIndex = pageSize;

        final CommentContent content;

        // A message without message_html produces no entity, but the cache map is still created.
        if (message.error != null) {
            content = message.error;
        } else {
            content = null;
        }

        final CommentEntity entity;

        if (content != null) {
            // firstItemId holds the message ID and lastItemId the conversation ID; -1 and null
            // fill two slots that no message field sets.
            entity = new CommentEntity(
                    message.firstItemId,
                    -1L,
                    message.lastItemId,
                    message.hasMore,
                    null,
                    message.pageIndex,
                    message.isLoading,
                    message.isRefreshing,
                    message.anchorId,
                    message.anchorOffset,
                    message.isEmpty,
                    message.lastUpdated,
                    message.lastRequested,
                    content
            );
        } else {
            entity = null;
        }

        if (settings.messageCache == null) {
            settings.messageCache = new LongObjectMap(0);
        }

        if (entity != null) {
            // The key is the entity's id, taken from the message ID slot.
            settings.messageCache.put(entity.getId(), entity);
        }
    }
}
