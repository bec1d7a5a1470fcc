/*
 * Extends the conversation reader to record each conversation of one inbox list, its membership in
 * that list, and which cached conversations the server no longer returns. The "updated" field
 * arrives in seconds and is stored in milliseconds. onItemStart saves a conversation entity with
 * that end time and an optional forced start, adds a list entry, and strikes the ID from localIds.
 * onResponseEnd hands any IDs still left in localIds to SyncResult as deletions for the list.
 * onResponseStart resets the counters, so one reader can take several responses.
 */
package app.json.reader;

import logging.Logger2;
import logging.LogCategory;

import android.content.Context;
import android.util.JsonReader;

import app.data.db.ConversationEntity;
import app.data.db.ConversationListEntity;
import app.userprofile.ProfileGateway;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads the conversations of the inbox list.
 */
public final class ListConversationsJsonReader extends ConversationJsonReader {
    /**
     * When this is not -1 it is forced onto each conversation as its start time; MessageJsonReader
     * sets it before reading an embedded conversation.
     */
    public long cutoffTime = -1L;
    /**
     * Milliseconds from the last "updated" field. An item that lacks the field reuses the previous
     * value until onResponseStart resets it to 0.
     */
    public long updatedTime = 0L;
    public final String listName;
    public final int listId;
    /**
     * IDs of the locally cached conversations; those not seen in the response are deleted.
     */
    public final ArrayList localIds;

    public ListConversationsJsonReader(
            Context context,
            SyncResult settings,
            UserProfileLoader userProfileLoader,
            ProfileGateway profileGateway,
            int listId,
            ArrayList localIds) {
        super(context, settings, userProfileLoader, profileGateway);

        this.listName = "inboxConversations";
        this.listId = listId;
        this.localIds = localIds;
    }

    @Override
    public final void readDataField(JsonReader reader, String name) throws IOException {
        if ("updated".equals(name)) {
            // Seconds become milliseconds: 1500 is stored as 1500000 and also becomes the
            // conversation's end time.
            updatedTime = reader.nextLong() * 1000L;
            conversation.endTime = updatedTime;
        } else {
            super.readDataField(reader, name);
        }
    }

    @Override
    public final void onItemStart() {
        // -1 means no cutoff, so the start time read from the response is kept.
        if (cutoffTime > -1L) {
            conversation.startTime = cutoffTime;
        }
        // This is a copy of the parsed conversation that takes the current cursorOffset as well.
        ConversationEntity conversation = new ConversationEntity(
                this.conversation.id,
                this.conversation.enabled,
                this.conversation.mode,
                this.conversation.muted,
                this.conversation.hidden,
                this.conversation.startTime,
                cursorOffset,
                this.conversation.endTime,
                this.conversation.updatedAt
        );

        // false files it among the unread items in SyncResult, keyed by its id.
        settings.putItem(conversation, false);
        ConversationListEntity item = new ConversationListEntity(
                listId,
                listName,
                conversationId,
                updatedTime
        );
        if (settings.inboxTasks == null) {
            settings.inboxTasks = new ArrayList();
        }

        settings.inboxTasks.add(item);

        // Long.valueOf makes this remove(Object) rather than remove-by-index; an ID that is not
        // present is ignored.
        if (localIds != null) {
            // The conversation is still on the server, so it is not to be deleted.
            localIds.remove(Long.valueOf(conversationId));
        }
    }

    @Override
    public final void onResponseStart() {
        dataCount = 0;
        updatedTime = 0L;
    }

    @Override
    public final void onResponseEnd() {
        // With null localIds, which MessageJsonReader passes, nothing is scheduled for deletion
        // and only a log line is written. addDeletions is called with false, so deleteRequested
        // becomes false.
        if (localIds != null) {
            if (!localIds.isEmpty()) {
                this.settings.addDeletions(
                        localIds,
                        listName,
                        false);
            } else {
                Logger2.log(
                        LogCategory.JSON_PARSER,
                        "ListConversationJsonRea",
                        "onReadFinished() mLocalIds is empty, nothing to delete",
                        null
                );
            }
        } else {
            Logger2.log(
                    LogCategory.JSON_PARSER,
                    "ListConversationJsonRea",
                    "onReadFinished() mLocalIds is NULL",
                    null
            );
        }
    }
}
