/*
 * Parses a configuration response object one field at a time. Hash strings and the welrezo events
 * flag are stored in public fields, and nested arrays or objects are handed to the sub-readers
 * supplied at construction. Smileys, badges and countries go to array readers, the mascot card
 * configuration goes to an object reader, and locations go to the locations reader after its
 * settings are marked finished. When one of the other sub-readers is null, the value is logged and
 * skipped so the stream stays aligned for the next key.
 */
package app.json.reader;

import logging.Logger2;

import logging.LogCategory;

import android.util.JsonReader;

import app.api.json.CountingJsonReader;
import app.api.json.PepperJsonReader;

import java.io.IOException;

public final class ConfigurationJsonReader
        extends PepperJsonReader {

    public final CountriesJsonReader countriesReader;

    /**
     * Each configuration hash keeps the string the response sent and stays null when its key is
     * absent from the object.
     */
    public String smileysConfigurationHash;

    /**
     * Stays false unless the response carries enable_welrezo_events with a true value.
     */
    public boolean enableWelrezoEvents;

    public final DataItemJsonReader smileysReader;

    public String locationConfigurationHash;

    public String countryConfigurationHash;

    public final ErrorConfigJsonReader mascotcardReader;

    public String mascotcardConfigurationHash;

    public final LocationsJsonReader locationsReader;

    public final DataItemJsonReader badgesReader;

    public String badgeConfigurationHash;

    /**
     * The smileys, badges, countries and mascot card readers are checked for null before use; when
     * one is null its key is logged and skipped instead of parsed.
     */
    public ConfigurationJsonReader(
            DataItemJsonReader smileysReader,
            DataItemJsonReader badgesReader,
            LocationsJsonReader locationsReader,
            CountriesJsonReader countriesReader,
            ErrorConfigJsonReader mascotcardReader) {
        this.smileysReader = smileysReader;
        this.badgesReader = badgesReader;
        this.locationsReader = locationsReader;
        this.countriesReader = countriesReader;
        this.mascotcardReader = mascotcardReader;
    }

    @Override
    public final void readDataField(JsonReader reader, String name) throws IOException {
        // Every branch consumes exactly one value from the stream, so the enclosing object loop
        // can read the next name right after this method returns.
        if ("smileys_configuration_hash".equals(name)) {
            this.smileysConfigurationHash = reader.nextString();
        } else if ("country_configuration_hash".equals(name)) {
            this.countryConfigurationHash = reader.nextString();
        } else if ("mascotcard_configuration_hash".equals(name)) {
            this.mascotcardConfigurationHash = reader.nextString();
        } else if ("location_configuration_hash".equals(name)) {
            this.locationConfigurationHash = reader.nextString();
        } else if ("badge_configuration_hash".equals(name)) {
            this.badgeConfigurationHash = reader.nextString();
        } else if ("enable_welrezo_events".equals(name)) {
            this.enableWelrezoEvents = reader.nextBoolean();
        } else if ("smileys".equals(name)) {
            if (this.smileysReader != null) {
                this.smileysReader.readDataArray(reader);
            } else {
                Logger2.log(8, LogCategory.JSON_PARSER,
                        "ConfigurationJsonReader",
                        "onReadDataItemField() no parser to handle json key = "
                                .concat(name));
                // The array is skipped rather than left unread; otherwise the next nextName call
                // would land on the array and fail.
                reader.skipValue();
            }
        } else if ("badges".equals(name)) {
            if (this.badgesReader != null) {
                this.badgesReader.readDataArray(reader);
            } else {
                Logger2.log(8, LogCategory.JSON_PARSER,
                        "ConfigurationJsonReader",
                        "onReadDataItemField() no parser to handle json key = "
                                .concat(name));
                reader.skipValue();
            }
        } else if ("locations".equals(name)) {
            CountingJsonReader reader2 = this.locationsReader;
            // The finished flag is set on the locations reader's shared settings before it reads
            // the object from the same stream.
            reader2.settings.isFinished = true;
            reader2.readDataItem(reader);
        } else if ("countries".equals(name)) {
            if (this.countriesReader != null) {
                this.countriesReader.readDataArray(reader);
            } else {
                Logger2.log(8, LogCategory.JSON_PARSER,
                        "ConfigurationJsonReader",
                        "onReadDataItemField() no parser to handle json key = "
                                .concat(name));
                reader.skipValue();
            }
        } else if ("mascotcard_configuration".equals(name)) {
            if (this.mascotcardReader != null) {
                // The mascot card configuration is a single object, so it goes through
                // readDataItem rather than readDataArray.
                this.mascotcardReader.readDataItem(reader);
            } else {
                Logger2.log(8, LogCategory.JSON_PARSER,
                        "ConfigurationJsonReader",
                        "onReadDataItemField() no parser to handle json key = "
                                .concat(name));
                reader.skipValue();
            }
        } else {
            // Unknown keys are consumed through the base helper so that new server fields do not
            // break parsing.
            PepperJsonReader.skipValue(reader);
        }
    }
}
