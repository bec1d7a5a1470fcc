package app.json.reader;

import android.content.Context;
import android.util.JsonReader;

import app.api.json.CountingJsonReader;
import app.api.json.PepperJsonReader;
import app.data.db.CountryEntity;
import app.data.db.CountryListEntity;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads the configuration's countries into settings.countries, and each one's place in the country
 * list, in the order the answer gives them, into settings.countryLists.
 */
public final class CountriesJsonReader extends CountingJsonReader {
    private String iso;
    private String name;

    public CountriesJsonReader(Context context, SyncResult settings) {
        super(context, settings);
    }

    @Override
    public final void onItemEnd() {
        iso = null;
        name = null;
    }

    @Override
    public final void readDataField(JsonReader reader, String fieldName) throws IOException {
        if ("iso".equals(fieldName)) {
            iso = reader.nextString();
        } else if ("name".equals(fieldName)) {
            name = reader.nextString();
        } else {
            PepperJsonReader.skipValue(reader);
        }
    }

    @Override
    public final void onItemStart() {
        // A country without its code or name is dropped.
        if (iso == null || name == null) {
            return;
        }
        if (settings.countries == null) {
            settings.countries = new ArrayList<>();
            settings.countryLists = new ArrayList<>();
        }
        settings.countries.add(new CountryEntity(iso, name));
        settings.countryLists.add(new CountryListEntity(iso, false, settings.countryLists.size()));
    }
}
