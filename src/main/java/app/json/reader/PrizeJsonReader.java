/*
 * Collects the fields of a prize object as raw strings for MascotCardJsonReader to write into its
 * bundle. Color values stay unparsed here, and unknown keys are skipped.
 */
package app.json.reader;

import android.util.JsonReader;

import app.api.json.PepperJsonReader;

import java.io.IOException;

public final class PrizeJsonReader extends PepperJsonReader {
    /**
     * MascotCardJsonReader.writeToBundle parses these color strings, falling back to white or
     * black.
     */
    public String backgroundColor;
    public String imageUri;
    public String instructions;
    public String instructionsForegroundColor;
    public String name;
    public String nameForegroundColor;

    @Override
    public final void readDataField(JsonReader jsonReader, String key) throws IOException {
        if (key.equals("instructions")) {
            instructions = jsonReader.nextString();
        } else if (key.equals("name")) {
            name = jsonReader.nextString();
        } else if (key.equals("image_uri")) {
            imageUri = jsonReader.nextString();
        } else if (key.equals("name_foreground_color")) {
            nameForegroundColor = jsonReader.nextString();
        } else if (key.equals("instructions_foreground_color")) {
            instructionsForegroundColor = jsonReader.nextString();
        } else if (key.equals("background_color")) {
            backgroundColor = jsonReader.nextString();
        } else {
            skipValue(jsonReader);
        }
    }
}
