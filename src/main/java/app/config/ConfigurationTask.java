/*
 * execute fills a SyncResult through a ConfigurationJsonReader that holds only the chosen kind's
 * section reader, writes the result to the app database, then saves the hash the reader picked up
 * under keys built from the section name; a completed run returns 1.
 */
package app.config;

import android.content.Context;

import app.json.reader.ConfigurationJsonReader;
import app.json.reader.CountriesJsonReader;
import app.json.reader.DataItemJsonReader;
import app.json.reader.LocationsJsonReader;
import app.json.reader.SyncResult;
import app.lorlaza.PrefsHolder;
import app.ui.SyncResultWriter;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.app.PepperApplication;

import java.net.MalformedURLException;
import java.net.URL;

import http.HttpHeader;
import http.SyncRequest;
import prefs.PrefsEditor;
import syncing.BaseSyncTask;

/**
 * Fetches one configuration section (kind 0 countries, 1 locations, 2 smileys), stores it, and
 * records the section's token and the time (in seconds) it was fetched.
 */
public final class ConfigurationTask extends BaseSyncTask {
    public final int kind;

    public ConfigurationTask(Context context, int kind) {
        super(context);
        this.kind = kind;
    }

    @Override
    public final int execute(SyncRequest request) throws ErrorSyncableException {
        SyncResult result = new SyncResult();
        // Only the slot for kind gets a reader: kind 1 puts a LocationsJsonReader in the third
        // slot and leaves the other four null.
        ConfigurationJsonReader reader = new ConfigurationJsonReader(
                kind == 2 ? new DataItemJsonReader(context, result, 1) : null, null,
                kind == 1 ? new LocationsJsonReader(context, result) : null,
                kind == 0 ? new CountriesJsonReader(context, result) : null, null);
        // Any kind other than 0 or 1 takes the smileys section name, query flag and token.
        String section = kind == 0 ? "country" : kind == 1 ? "location" : "smileys";
        StringBuilder urlBuilder = request.urlBuilder;
        // The builder comes from the request and may still hold an earlier URL, so it is emptied
        // before the new one is appended.
        urlBuilder.setLength(0);
        urlBuilder.append("https://www.deals.example/rest_api/v2/configuration?");
        urlBuilder.append(kind == 0 ? "include_countries" : kind == 1 ? "include_locations" : "include_smileys").append("=true");
        try {
            request.getJson(new URL(urlBuilder.toString()), reader, new HttpHeader[0]);
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
        SyncResultWriter.postToDatabase(PepperApplication.pepperDatabaseInstance, result);
        // The hash is read only after getJson has run over the reader.
        String token = kind == 0 ? reader.countryConfigurationHash : kind == 1 ? reader.locationConfigurationHash : reader.smileysConfigurationHash;
        PrefsEditor editor = new PrefsHolder(context).edit();
        // For kind 1 the keys are pepper_location_configuration_token and
        // pepper_location_configuration_token_date; the date is in whole seconds, so 12,345 ms
        // gives 12.
        editor.editor.putString("pepper_" + section + "_configuration_token", token)
                .putLong("pepper_" + section + "_configuration_token_date", System.currentTimeMillis() / 1000L);
        editor.apply();
        return 1;
    }
}
