/*
 * Walks the nested location objects depth first and appends one LocationEntity to
 * settings.locations for each location below the root, counting each in dataCount. readDataItem
 * starts readLocation at the root with keep false. readLocation calls itself for each entry of
 * "children", passing its own id as their parent, so a location's children are added before the
 * location itself.
 */
package app.json.reader;

import android.content.Context;
import android.util.JsonReader;
import android.util.JsonToken;

import app.api.json.CountingJsonReader;
import app.api.json.PepperJsonReader;
import app.data.db.LocationEntity;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads the configuration's location tree, a root object whose "children" nest, into
 * settings.locations: every location below the root, under its parent's id.
 */
public final class LocationsJsonReader extends CountingJsonReader {

    public LocationsJsonReader(Context context, SyncResult settings) {
        super(context, settings);
    }

    @Override
    public final void readDataItem(JsonReader reader) throws IOException {
        // The root gets parent 0 and is not stored; its direct children point at its id.
        readLocation(reader, 0L, 0, false);
    }

    private void readLocation(JsonReader reader, long parentId, int index, boolean keep) throws IOException {
        long id = 0L;
        String name = null;
        int depth = 0;
        // Without an "order" field, a location takes its place among its siblings, so the third
        // child gets 2.
        int order = index;
        int children = 0;
        reader.beginObject();
        while (reader.hasNext()) {
            String field = reader.nextName();
            if ("location_id".equals(field)) {
                id = reader.nextLong();
            } else if ("name".equals(field) && reader.peek() != JsonToken.NULL) {
                name = reader.nextString();
            } else if ("depth".equals(field)) {
                depth = reader.nextInt();
            } else if ("order".equals(field)) {
                order = reader.nextInt();
            } else if ("children".equals(field)) {
                reader.beginArray();
                while (reader.hasNext()) {
                    // Children get the id read so far, so "location_id" must come before
                    // "children" in the object or the children get parent 0.
                    readLocation(reader, id, children++, true);
                }
                reader.endArray();
            } else {
                PepperJsonReader.skipValue(reader);
            }
        }
        reader.endObject();
        if (keep) {
            dataCount++;
            if (settings.locations == null) {
                settings.locations = new ArrayList<>();
            }
            settings.locations.add(new LocationEntity(id, parentId, children, depth, name, order));
        }
    }

    @Override
    public final void readDataField(JsonReader reader, String fieldName) throws IOException {
        // Everything is read in readDataItem, so other fields are skipped and the item hooks do
        // nothing.
        PepperJsonReader.skipValue(reader);
    }

    @Override
    public final void onItemStart() {
    }

    @Override
    public final void onItemEnd() {
    }
}
