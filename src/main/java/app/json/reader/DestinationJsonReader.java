/*
 * Parses destination items from an API response into stored models and gathers them in the shared
 * SyncResult. readDataItem counts each item and passes it to readDestination. That method reads
 * one JSON object and decodes it with a Moshi adapter that has a criteria adapter registered. It
 * converts the result to a Credentials value with the WallClock, then maps that into a destination
 * entity, its URL list and three criteria-related models. Each target list in SyncResult is
 * created on its first add, so a list stays null when nothing of that kind appeared.
 */
package app.json.reader;

import android.content.Context;
import android.util.JsonReader;

import app.api.json.CountingJsonReader;
import time.WallClock;
import app.data.db.CriteriaEntity;
import app.data.db.Destination2;
import app.data.db.DestinationUrl;
import app.data.db.ExplorationDefinition2;
import app.data.db.TopDisplay2;
import app.dispatch3.AppUtils;

import com.pelnono.network.adapter.CriteriaApiRepresentationJsonAdapter;
import com.pelnono.network.apirepresentation.DestinationApiRepresentation;
import com.pelnono.network.apirepresentation.DestinationApiRepresentationKt;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import criteria.CriteriaMappers;
import domain.Credentials;
import urls.DestinationUrlMappers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class DestinationJsonReader extends CountingJsonReader {
    /**
     * Passed to toData and toTimedItems in readDestination; one instance serves every item this
     * reader parses.
     */
    public final WallClock converter = new WallClock();
    /**
     * Built once per reader. The criteria adapter is added before build() so that criteria nested
     * inside a destination decode through it.
     */
    public final JsonAdapter destinationAdapter = new Moshi.Builder()
            .add(new CriteriaApiRepresentationJsonAdapter())
            .build()
            .adapter(DestinationApiRepresentation.class);

    public DestinationJsonReader(
            Context context,
            SyncResult settings) {
        super(context, settings);
    }

    @Override
    public final void readDataField(JsonReader reader, String name) {

    }

    @Override
    public final void readDataItem(JsonReader reader) throws IOException {
        // The item is counted before parsing. Passing the current cursorOffset means
        // readDestination leaves the offset as it was.
        dataCount++;
        readDestination(reader, cursorOffset);
    }

    @Override
    public final void onItemStart() {

    }

    @Override
    public final void onItemEnd() {

    }

    /**
     * Other callers may pass a different startId, which replaces cursorOffset before the item is
     * read. The reader must be positioned at the start of a destination object.
     */
    public final void readDestination(JsonReader reader, long startId) throws IOException {
        cursorOffset = startId;
        JSONObject json = JsonObjects.readJsonObject(reader);

        // The raw JSON goes through Moshi and is then mapped to the stored models.
        DestinationApiRepresentation apiDestination = (DestinationApiRepresentation) destinationAdapter.fromJson(json.toString());
        Credentials credentials = DestinationApiRepresentationKt.toData(apiDestination, converter);
        Destination2 dbDestination = AppUtils.toEntityThread(credentials);
        List<DestinationUrl> destinationUrls = DestinationUrlMappers.toTimedItems(credentials, converter);
        ExplorationDefinition2 criteria = CriteriaMappers.toPostModel(credentials);
        TopDisplay2 responseGroup = CriteriaMappers.toTopDisplay(credentials);
        CriteriaEntity recipient = CriteriaMappers.toCriteriaEntity(credentials);

        // The destination entity is always added. Each of the other mapped values is added only
        // when it is non-null, so a destination without criteria leaves those lists untouched or
        // null.
        if (settings.conversationItems == null) {
            settings.conversationItems = new ArrayList<>();
        }
        settings.conversationItems.add(dbDestination);
        if (criteria != null) {
            if (settings.conversationCriteria == null) {
                settings.conversationCriteria = new ArrayList<>();
            }
            settings.conversationCriteria.add(criteria);
        }
        if (responseGroup != null) {
            if (settings.inboxMessages == null) {
                settings.inboxMessages = new ArrayList<>();
            }
            settings.inboxMessages.add(responseGroup);
        }
        if (recipient != null) {
            if (settings.recipients == null) {
                settings.recipients = new ArrayList<>();
            }
            settings.recipients.add(recipient);
        }
        // Each URL goes into conversationRecipients. Because the null check sits inside the loop,
        // an empty URL list adds nothing and creates no list.
        if (destinationUrls != null) {
            for (DestinationUrl cur : destinationUrls) {
                if (settings.conversationRecipients == null) {
                    settings.conversationRecipients = new ArrayList<>();
                }
                settings.conversationRecipients.add(cur);
            }
        }
    }
}
