/*
 * One reader class works in two modes chosen by kind: kind 0 parses badges into BadgeDraft
 * targets, and any other kind parses smileys into ProfileCache targets. readDataField writes
 * values into the current target. onItemStart converts the target into a Badge or SmileyEntity
 * when its required fields are non-null and records it in the shared settings, keyed by id for
 * badges and appended to a list for smileys. onItemEnd swaps in a fresh empty draft. Only the
 * badge mode resets dataCount and sets settings.hasChanges at response and array start.
 */
package app.json.reader;

import android.content.Context;
import android.util.JsonReader;

import app.api.json.CountingJsonReader;
import app.api.json.PepperJsonReader;
import collections.LongObjectMap;
import app.data.db.Badge;
import app.data.db.BadgeDraft;
import app.data.db.ProfileCache;
import app.data.db.SmileyEntity;

import java.io.IOException;
import java.util.ArrayList;

public final class DataItemJsonReader
        extends CountingJsonReader {

    /**
     * Holds the draft being filled: a BadgeDraft when kind is 0 and a ProfileCache otherwise.
     * Every cast in this class relies on that pairing.
     */
    public Object target;  public final int kind;

    /**
     * kind is fixed at construction and selects the branch in every callback, so one instance
     * never mixes badges and smileys.
     */
    public DataItemJsonReader(Context ctx, SyncResult result, int kind) {
        super(ctx, result);
        this.kind = kind;
    }

    @Override
    public void onResponseStart() {
        // In badge mode the base start handling is replaced by a counter reset and a change flag;
        // every other kind keeps the base behaviour.
        switch (kind) {
            case 0:
                dataCount = 0;
                this.settings.hasChanges = true;
                return;
            default:
                super.onResponseStart();
                return;
        }
    }

    @Override
    public void onDataArrayStart() {
        // Only badge mode flags changes when the data array opens; smiley mode does nothing here.
        switch (kind) {
            case 0:
                this.settings.hasChanges = true;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onItemStart() {
        switch (kind) {
            case 0:
                // A Badge is built only when all seven required strings are set: description,
                // detail, the four image URIs and the name. The id and lockedDescription are taken
                // as they are, so lockedDescription may be null.
                Badge badge = null;
                String description = ((BadgeDraft) target).description;
                String detail = ((BadgeDraft) target).detail;
                String imageUri = ((BadgeDraft) target).largeGreyscaleUri;
                String imageUri2 = ((BadgeDraft) target).smallGreyscaleUri;
                String imageUri3 = ((BadgeDraft) target).largeUri;
                String imageUri4 = ((BadgeDraft) target).smallUri;
                String name = ((BadgeDraft) target).name;
                if (description != null && detail != null && imageUri != null && imageUri2 != null && imageUri3 != null && imageUri4 != null && name != null) {
                    long badgeId = ((BadgeDraft) target).id;
                    String lockedDescription = ((BadgeDraft) target).lockedDescription;
                    // Image arguments are passed in the order large greyscale, small greyscale,
                    // large, then small.
                    badge = new Badge(
                            badgeId, description, detail, imageUri, imageUri2,
                            imageUri3, imageUri4, lockedDescription,
                            name);
                }
                if (badge != null) {
                    // The lookup map is created on the first accepted badge, so it stays null when
                    // no badge qualifies.
                    if (settings.messageLookup == null) {
                        settings.messageLookup = new LongObjectMap(0);
                    }
                    this.settings.messageLookup.put(badge.id, badge);
                }
                return;
            default:
                // A smiley needs both a name and a URL. It is built from the version, createdAt
                // and expiresAt values written by readDataField, with null and 0 for the third and
                // sixth arguments.
                SmileyEntity smiley = null;
                String name2 = ((ProfileCache) target).name;
                String imageUrl = ((ProfileCache) target).url;
                if (name2 != null && imageUrl != null) {
                    int displayOrder = ((ProfileCache) target).version;
                    long lastUpdatedAt = ((ProfileCache) target).createdAt;
                    long availableInEditor = ((ProfileCache) target).expiresAt;
                    smiley = new SmileyEntity(
                            name2, displayOrder, null, lastUpdatedAt, availableInEditor, 0,
                            imageUrl);
                }
                if (smiley != null) {
                    if (settings.mentions == null) {
                        // The list is created on the first accepted smiley, so it stays null when
                        // none qualifies.
                        settings.mentions = new ArrayList();
                    }
                    this.settings.mentions.add(smiley);
                }
                return;
        }
    }

    @Override
    public final void onItemEnd() {
        switch (kind) {
            case 0:
                // A fresh draft has every field unset, so a key missing from the next item cannot
                // inherit the previous item's value.
                target = new BadgeDraft();
                return;
            default:
                target = new ProfileCache();
                return;
        }
    }

    @Override
    public final void readDataField(JsonReader reader, String name) throws IOException {
        switch (kind) {
            case 0:
                // Badge keys map straight onto the draft; images is the only nested structure.
                if ("badge_id".equals(name)) {
                    ((BadgeDraft) target).id = reader.nextLong();
                } else if ("description".equals(name)) {
                    ((BadgeDraft) target).description = reader.nextString();
                } else if ("locked_description".equals(name)) {
                    ((BadgeDraft) target).lockedDescription = reader.nextString();
                } else if ("name".equals(name)) {
                    ((BadgeDraft) target).name = reader.nextString();
                } else if ("detail".equals(name)) {
                    ((BadgeDraft) target).detail = reader.nextString();
                } else if ("images".equals(name)) {
                    // Expects an object such as {"small":{"uri":…,"greyscale_uri":…},"large":{…}}.
                    // Unknown sizes and fields are skipped so each beginObject meets its matching
                    // endObject.
                    reader.beginObject();
                    while (reader.hasNext()) {
                        String size = reader.nextName();
                        if ("small".equals(size)) {
                            reader.beginObject();
                            while (reader.hasNext()) {
                                String field = reader.nextName();
                                if ("uri".equals(field)) {
                                    ((BadgeDraft) target).smallUri = reader.nextString();
                                } else if ("greyscale_uri".equals(field)) {
                                    ((BadgeDraft) target).smallGreyscaleUri = reader.nextString();
                                } else {
                                    PepperJsonReader.skipValue(reader);
                                }
                            }
                            reader.endObject();
                        } else if ("large".equals(size)) {
                            reader.beginObject();
                            while (reader.hasNext()) {
                                String field = reader.nextName();
                                if ("uri".equals(field)) {
                                    ((BadgeDraft) target).largeUri = reader.nextString();
                                } else if ("greyscale_uri".equals(field)) {
                                    ((BadgeDraft) target).largeGreyscaleUri = reader.nextString();
                                } else {
                                    PepperJsonReader.skipValue(reader);
                                }
                            }
                            reader.endObject();
                        } else {
                            PepperJsonReader.skipValue(reader);
                        }
                    }
                    // Closes the images object itself, after both size objects have been closed
                    // inside the loop.
                    reader.endObject();
                } else {
                    PepperJsonReader.skipValue(reader);
                }
                return;
            default:
                // In smiley mode the text key carries the image URL, which onItemStart requires
                // together with the name.
                if ("text".equals(name)) {
                    ((ProfileCache) target).url = reader.nextString();
                } else if ("name".equals(name)) {
                    ((ProfileCache) target).name = reader.nextString();
                } else if ("available_in_editor".equals(name)) {
                    ((ProfileCache) target).version = reader.nextInt();
                } else if ("order".equals(name)) {
                    ((ProfileCache) target).expiresAt = reader.nextInt();
                } else if ("last_updated_at".equals(name)) {
                    ((ProfileCache) target).createdAt = reader.nextLong();
                } else {
                    // Unrecognised smiley keys are consumed so the item's object loop stays
                    // aligned.
                    PepperJsonReader.skipValue(reader);
                }
                return;
        }
    }
}
