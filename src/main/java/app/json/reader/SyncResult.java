/*
 * Gathers what the JSON readers produce during a sync into public lists and maps. These start null
 * and are created by whoever adds the first item. putItem files a conversation among the read or
 * unread items by its id. addDeletions appends a batch of IDs with a list name and sets the
 * deletion flag. One instance is passed to several readers, so they all add to the same
 * collections.
 */
package app.json.reader;

import app.data.db.ConversationEntity;
import app.data.db.CountryEntity;
import app.data.db.CountryListEntity;
import app.data.db.Group2;
import app.data.db.GroupList;
import app.data.db.LocationEntity;

import batching.DeletionBatch;
import collections.LongObjectMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the data collected by the JSON readers while parsing API responses.
 */
public final class SyncResult {
    public ArrayList recipients;

    public boolean deleteRequested;
    public boolean isFinished;
    public boolean isLoaded;

    public ArrayList inboxTasks;
    public LongObjectMap blockedUsers;
    public ArrayList conversationStates;
    public ArrayList conversationCriteria;
    public ArrayList attachments;
    public ArrayList pendingLinks;

    public LongObjectMap pendingConversationIds;

    public boolean hasChanges;
    public ArrayList tokenItems;
    public ArrayList deletions;
    public ArrayList conversationItems;
    public ArrayList conversationRecipients;
    public LongObjectMap messageCache;
    public LongObjectMap messageLookup;

    public LongObjectMap pendingMessageIds;

    public ArrayList conversations;
    public LongObjectMap unreadItems;
    public LongObjectMap readItems;
    public ArrayList draftItems;
    public LongObjectMap profileCache;
    public LongObjectMap userCache;

    public ArrayList inboxMessages;
    public ArrayList notifications;
    public ArrayList messageItems;
    public ArrayList mentions;

    public ArrayList pendingSearches;

    /** The groups a group list answer gave, and their places in that list. */
    public ArrayList<Group2> groups;
    public ArrayList<GroupList> groupLists;

    /** The configuration's countries with their places in the country list, and its locations. */
    public ArrayList<CountryEntity> countries;
    public ArrayList<CountryListEntity> countryLists;
    public ArrayList<LocationEntity> locations;

    public SyncResult() {

    }

    /**
     * The read flag decides which of the two maps gets the conversation; the other map is left
     * untouched.
     */
    public final void putItem(ConversationEntity newItem, boolean read) {
        long searchId = newItem.id;

        if (read) {
            if (readItems == null) {
                readItems = new LongObjectMap(0);
            }

            readItems.put(searchId, newItem);
        } else {
            if (unreadItems == null) {
                unreadItems = new LongObjectMap(0);
            }

            unreadItems.put(searchId, newItem);
        }
    }

    public final void addDeletions(List localIds, String restoration, boolean value) {
        // Overwritten on each call, so after several calls it holds the last caller's value.
        deleteRequested = value;

        if (deletions == null) {
            deletions = new ArrayList();
        }

        // Each call appends one batch; batches with the same name are not merged.
        deletions.add(new DeletionBatch(
                restoration,
                localIds)
        );
    }
}
