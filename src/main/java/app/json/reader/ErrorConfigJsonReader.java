/*
 * Collects the strings of an error and mascot card configuration object into public fields and
 * counts how many recognised keys were read, resetting the count when each object starts. icon_uri
 * and homepage_uri are consumed and counted but their values are discarded. toBundle copies the
 * texts and URIs as strings and converts the six color strings to ints with Color.parseColor.
 */
package app.json.reader;

import android.graphics.Color;
import android.os.Bundle;
import android.util.JsonReader;

import app.api.json.PepperJsonReader;

import java.io.IOException;

public final class ErrorConfigJsonReader
        extends PepperJsonReader {

    public String errorFromCampaignTitle;

    public String backgroundUri;

    public String errorFromCampaignSubtitle;

    public String errorSubtitle;

    public String errorImageUri;

    public String foregroundColor;

    public String errorTitle;

    public String errorGradientBottomColor;

    /**
     * Number of recognised keys read in the current object, 15 possible. A key that appears twice
     * counts twice, and unknown keys are not counted.
     */
    public int parsedFieldCount;

    public String mascotImageUri;

    public String errorSubtitleForegroundColor;

    public String backgroundColor;

    public String errorGradientTopColor;

    public String errorTitleForegroundColor;

    @Override
    public final void onDataObjectStart() {
        // Reset at every object start, so the count describes only the most recent object.
        parsedFieldCount = 0;
    }

    @Override
    public final void readDataField(JsonReader reader, String name) throws IOException {
        if ("foreground_color".equals(name)) {
            foregroundColor = reader.nextString();
            parsedFieldCount++;
        } else if ("background_color".equals(name)) {
            backgroundColor = reader.nextString();
            parsedFieldCount++;
        } else if ("background_uri".equals(name)) {
            backgroundUri = reader.nextString();
            parsedFieldCount++;
        } else if ("icon_uri".equals(name)) {
            // The value is read to keep the stream positioned and is counted, but it is not
            // stored.
            reader.nextString();
            parsedFieldCount++;
        } else if ("error_title".equals(name)) {
            errorTitle = reader.nextString();
            parsedFieldCount++;
        } else if ("error_subtitle".equals(name)) {
            errorSubtitle = reader.nextString();
            parsedFieldCount++;
        } else if ("homepage_uri".equals(name)) {
            reader.nextString();
            parsedFieldCount++;
        } else if ("error_from_campaign_subtitle".equals(name)) {
            errorFromCampaignSubtitle = reader.nextString();
            parsedFieldCount++;
        } else if ("error_from_campaign_title".equals(name)) {
            errorFromCampaignTitle = reader.nextString();
            parsedFieldCount++;
        } else if ("mascot_image_uri".equals(name)) {
            mascotImageUri = reader.nextString();
            parsedFieldCount++;
        } else if ("error_image_uri".equals(name)) {
            errorImageUri = reader.nextString();
            parsedFieldCount++;
        } else if ("error_title_foreground_color".equals(name)) {
            errorTitleForegroundColor = reader.nextString();
            parsedFieldCount++;
        } else if ("error_subtitle_foreground_color".equals(name)) {
            errorSubtitleForegroundColor = reader.nextString();
            parsedFieldCount++;
        } else if ("error_gradient_top_color".equals(name)) {
            errorGradientTopColor = reader.nextString();
            parsedFieldCount++;
        } else if ("error_gradient_bottom_color".equals(name)) {
            errorGradientBottomColor = reader.nextString();
            parsedFieldCount++;
        } else {
            // Unknown keys are skipped and leave parsedFieldCount unchanged.
            PepperJsonReader.skipValue(reader);
        }
    }

    /**
     * All six color fields must hold strings Color.parseColor accepts, for example #FF0000, which
     * becomes the int 0xFFFF0000. A missing or unparseable color makes the call throw after the
     * string entries have already been put.
     */
    public final void toBundle(Bundle outState) {
        // The title key is always written with a null value, so it exists in the bundle even
        // though no title is parsed.
        outState.putString("title", null);
        outState.putString("background_uri", backgroundUri);
        outState.putString("error_title", errorTitle);
        outState.putString("error_subtitle", errorSubtitle);
        outState.putString(
                "error_from_campaign_subtitle", errorFromCampaignSubtitle);
        outState.putString(
                "error_from_campaign_title", errorFromCampaignTitle);
        outState.putString("mascot_image_uri", mascotImageUri);
        outState.putString("error_image_uri", errorImageUri);
        // From here on, color strings are stored as packed ARGB ints rather than strings.
        outState.putInt(
                "foreground_color", Color.parseColor(foregroundColor));
        outState.putInt(
                "background_color", Color.parseColor(backgroundColor));
        outState.putInt("error_gradient_bottom_color",
                Color.parseColor(errorGradientBottomColor));
        outState.putInt("error_gradient_top_color",
                Color.parseColor(errorGradientTopColor));
        outState.putInt("error_title_foreground_color",
                Color.parseColor(errorTitleForegroundColor));
        outState.putInt("error_subtitle_foreground_color",
                Color.parseColor(errorSubtitleForegroundColor));
    }
}
