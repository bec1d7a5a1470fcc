/*
 * Overrides onItemStart to queue the current conversation into settings as a ConversationEntity,
 * with cursorOffset placed between startTime and endTime.
 */
package app.json.reader;

import android.content.Context;

import app.data.db.ConversationEntity;
import app.userprofile.ProfileGateway;

public final class UserCacheSyncer extends ConversationJsonReader {

    public UserCacheSyncer(Context context, SyncResult settings, UserProfileLoader metaReader, ProfileGateway handleReader) {
        super(context, settings, metaReader, handleReader);
    }

    @Override
    public final void onItemStart() {
        // Both branches build the same entity, and only the second argument of putItem differs,
        // which is true exactly when loadFromDatabase is set.
        if (this.loadFromDatabase) {
            this.settings.putItem(new ConversationEntity(conversation.id, conversation.enabled, conversation.mode, conversation.muted, conversation.hidden, conversation.startTime, cursorOffset, conversation.endTime, conversation.updatedAt), true);
        } else {
            this.settings.putItem(new ConversationEntity(conversation.id, conversation.enabled, conversation.mode, conversation.muted, conversation.hidden, conversation.startTime, cursorOffset, conversation.endTime, conversation.updatedAt), false);
        }
    }
}
