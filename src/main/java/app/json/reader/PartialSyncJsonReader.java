/*
 * Applies a partial sync response to the locally cached conversation IDs in localIds. Each of the
 * "deleted", "edited", "new", "unchanged" and "undeleted" arrays strikes the IDs it names from
 * localIds. "deleted" IDs are also queued as deletions in batches of 200. The other four arrays
 * are read item by item through one shared UserCacheSyncer. When deleteMissing is set,
 * onResponseEnd queues every ID still in localIds, meaning every cached ID the response never
 * named, as one more batch. localIds is changed in place, so the caller's list ends up holding
 * those leftovers.
 */
package app.json.reader;

import logging.Logger2;
import logging.LogCategory;

import android.content.Context;
import android.util.JsonReader;

import app.api.json.CountingJsonReader;
import app.userprofile.ProfileGateway;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads a partial sync response and works out which locally cached
 * conversations have to be deleted.
 */
public final class PartialSyncJsonReader extends CountingJsonReader {
    /**
     * Holds Long IDs and must be non-null, since readDataField and onResponseEnd use it without a
     * check.
     */
    public final ArrayList localIds;
    public final boolean deleteMissing;
    /**
     * One reader is reused for every item of the four non-deleted arrays; its conversationId after
     * each read gives the ID to strike.
     */
    public final UserCacheSyncer unchangedReader;

    public PartialSyncJsonReader(
            Context context,
            SyncResult settings,
            ArrayList localIds,
            boolean deleteMissing,
            ProfileGateway profileGateway) {
        super(context, settings);
        this.localIds = localIds;
        this.deleteMissing = deleteMissing;
        this.unchangedReader = new UserCacheSyncer(
                context, settings, null, profileGateway);
    }

    @Override
    public final void onItemStart() {
    }

    @Override
    public final void onItemEnd() {
    }

    @Override
    public final void onResponseStart() {
        // Resets the item count at the start of each response.
        dataCount = 0;
    }

    @Override
    public final void onResponseEnd() {
        // Without deleteMissing, leftover IDs stay local and nothing is queued.
        if (deleteMissing) {
            if (!localIds.isEmpty()) {
                final int iterationCount = localIds.size();
                final ArrayList deletions;
                long cur;

                // The leftovers are copied into a new list, so later changes to localIds do not
                // alter the queued batch.
                deletions = new ArrayList(iterationCount);
                // IDs that the response did not mention are deleted locally.
                for (Object localId : localIds) {
                    cur = (Long) localId;

                    Logger2.log(
                            LogCategory.JSON_PARSER,
                            "PartialSyncJsonReader",
                            "onReadFinished() localId = " + cur + " to be deleted",
                            null
                    );
                    deletions.add(localId);
                }

                // false here, against true for server deletions. addDeletions overwrites
                // deleteRequested, so the last call decides its value.
                settings.addDeletions(deletions, "inboxConversations", false);
            } else {
                Logger2.log(
                        LogCategory.JSON_PARSER,
                        "PartialSyncJsonReader",
                        "onReadFinished() mLocalIds is empty, nothing to delete",
                        null
                );
            }
        }
    }

    @Override
    public final void readDataField(JsonReader reader, String name) throws IOException {
        if ("deleted".equals(name)) {
            final int iterationCount;
            final ArrayList deletions = new ArrayList();
            long cur;

            // IDs that were deleted on the server.
            reader.beginArray();
            {
                while (reader.hasNext()) {
                    cur = reader.nextLong();
                    // Long.valueOf makes this remove(Object) rather than remove by index; an ID
                    // that is not cached is ignored but still queued.
                    localIds.remove(Long.valueOf(cur));
                    deletions.add(Long.valueOf(cur));
                }
            }
            reader.endArray();

            iterationCount = deletions.size();

            if (iterationCount > 0) {
                // Example: 450 IDs give 450 / 200 = 2 full batches, [0,200) and [200,400), then
                // 450 % 200 = 50 left over, queued as [400,450). 200 IDs give one batch and no
                // remainder, and 150 IDs go out whole through the else branch.
                if (iterationCount / 200 > 0) {
                    int i = 0;

                    // Deletions are handed on in batches of 200.
                    for (; i < iterationCount / 200; ++i) {
                        // subList returns views of deletions; the list is local and is not changed
                        // after this point.
                        settings.addDeletions(
                                deletions.subList(i * 200, (i + 1) * 200),
                                "inboxConversations",
                                true
                        );
                    }
                    if (iterationCount % 200 > 0) {
                        settings.addDeletions(
                                deletions.subList((iterationCount / 200) * 200, iterationCount),
                                "inboxConversations",
                                true
                        );
                    }
                } else {
                    settings.addDeletions(
                            deletions,
                            "inboxConversations",
                            true
                    );
                }
            }
        } else if ("edited".equals(name)) {
            reader.beginArray();
            {
                while (reader.hasNext()) {
                    // Each item is read as the server gives it now and kept locally.
                    unchangedReader.cursorOffset = this.cursorOffset;
                    unchangedReader.dataCount = 0;
                    unchangedReader.readDataItem(reader);
                    // Read after readDataItem, so it is the ID of the item just parsed.
                    localIds.remove(Long.valueOf(unchangedReader.conversationId));
                }
            }
            reader.endArray();
        } else if ("new".equals(name)) {
            reader.beginArray();
            {
                while (reader.hasNext()) {
                    // Each item is read as the server gives it now and kept locally.
                    unchangedReader.cursorOffset = this.cursorOffset;
                    unchangedReader.dataCount = 0;
                    unchangedReader.readDataItem(reader);
                    // Handled the same way as "edited".
                    localIds.remove(Long.valueOf(unchangedReader.conversationId));
                }
            }
            reader.endArray();
        } else if ("unchanged".equals(name)) {
            reader.beginArray();
            {
                while (reader.hasNext()) {
                    // Each unchanged item is read and its ID kept locally.
                    final UserCacheSyncer listState = this.unchangedReader;

                    // loadFromDatabase is on only for this single read. The copied cursorOffset and
                    // dataCount of 0 make each entry read as a fresh first item.
                    listState.loadFromDatabase = true;
                    listState.cursorOffset = this.cursorOffset;
                    listState.dataCount = 0;
                    listState.readDataItem(reader);
                    listState.loadFromDatabase = false;

                    localIds.remove(Long.valueOf(listState.conversationId));
                }
            }
            reader.endArray();
        } else if ("undeleted".equals(name)) {
            reader.beginArray();
            {
                while (reader.hasNext()) {
                    // Each item is read as the server gives it now and kept locally.
                    unchangedReader.cursorOffset = this.cursorOffset;
                    unchangedReader.dataCount = 0;
                    unchangedReader.readDataItem(reader);
                    // Handled the same way as "edited" and "new".
                    localIds.remove(Long.valueOf(unchangedReader.conversationId));
                }
            }
            reader.endArray();
        } else {
            // Unknown keys are skipped, so extra response fields do not stop the parse.
            skipValue(reader);
        }
    }
}
