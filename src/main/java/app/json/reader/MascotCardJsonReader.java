/*
 * Collects the fields of a mascot card response, including a nested prize, then copies them into a
 * Bundle of arguments. readDataField stores each known field as a raw string and gives the "prize"
 * object to a PrizeJsonReader made on first use; any other field is skipped. writeToBundle puts
 * the text fields in as strings. It parses each color string with Color.parseColor and, when a
 * value is missing or malformed, logs the error and falls back to white or black. The prize image,
 * title, text and its own colors are written only when a prize was read.
 */
package app.json.reader;

import android.graphics.Color;
import android.os.Bundle;
import android.util.JsonReader;

import app.api.json.PepperJsonReader;
import app.ui.SharedHelpersKt;

import java.io.IOException;

public final class MascotCardJsonReader extends PepperJsonReader {
    /**
     * These hold raw strings as received; the color strings become ints only in writeToBundle.
     */
    public String mascotImageUri;
    public PrizeJsonReader prize;
    public String subtitle;
    public String title;
    public String buttonText;
    public String buttonUri;
    public String buttonBackgroundColor;
    public String buttonForegroundColor;
    public String foregroundColor;
    public String gradientBottomColor;
    public String gradientTopColor;

    @Override
    public final void readDataField(JsonReader reader, String s) throws IOException {
        if (s.equals("mascotcard_image_uri")) {
            mascotImageUri = reader.nextString();
        } else if (s.equals("button_uri")) {
            buttonUri = reader.nextString();
        } else if (s.equals("title")) {
            title = reader.nextString();
        } else if (s.equals("subtitle")) {
            subtitle = reader.nextString();
        } else if (s.equals("button_text")) {
            buttonText = reader.nextString();
        } else if (s.equals("button_background_color")) {
            buttonBackgroundColor = reader.nextString();
        } else if (s.equals("button_foreground_color")) {
            buttonForegroundColor = reader.nextString();
        } else if (s.equals("foreground_color")) {
            foregroundColor = reader.nextString();
        } else if (s.equals("gradient_top_color")) {
            gradientTopColor = reader.nextString();
        } else if (s.equals("gradient_bottom_color")) {
            gradientBottomColor = reader.nextString();
        } else if (s.equals("prize")) {
            if (prize == null) {
                // The prize reader is reused, so a second "prize" value reads into the same object
                // and overwrites only the fields it carries.
                prize = new PrizeJsonReader();
            }

            prize.readDataItem(reader);
        } else {
            skipValue(reader);
        }
    }

    /**
     * Call this after parsing. Text fields that were never read are written as null strings.
     */
    public final void writeToBundle(Bundle args) {
        args.putString("com.tippingcanoe.pepperpl:key:button_uri", buttonUri);
        args.putString("com.tippingcanoe.pepperpl:key:mascotcard_image_uri", mascotImageUri);
        args.putString("com.tippingcanoe.pepperpl:key:title", title);
        args.putString("com.tippingcanoe.pepperpl:key:subtitle", subtitle);
        args.putString("com.tippingcanoe.pepperpl:key:button_text", buttonText);
        // The instructions key always gets null here; the prize's instructions go under prize_text
        // instead.
        args.putString("com.tippingcanoe.pepperpl:key:instructions", null);
        // Color.parseColor throws on an unknown value and fails on null, so each color has its own
        // try block and one bad color does not stop the rest. For example, "#FF0000" and "red"
        // both parse, while "" falls back to white.
        try {
            args.putInt("com.tippingcanoe.pepperpl:key:prize_button_background_color", Color.parseColor(buttonBackgroundColor));
        } catch (Exception e) {
            SharedHelpersKt.logNonNetworkError(e);
            // Backgrounds and gradients fall back to white, and foreground colors fall back to
            // black.
            args.putInt("com.tippingcanoe.pepperpl:key:prize_button_background_color", Color.WHITE);
        }

        try {
            args.putInt("com.tippingcanoe.pepperpl:key:prize_button_foreground_color", Color.parseColor(buttonForegroundColor));
        } catch (Exception e) {
            SharedHelpersKt.logNonNetworkError(e);
            args.putInt("com.tippingcanoe.pepperpl:key:prize_button_foreground_color", Color.BLACK);
        }

        try {
            args.putInt("com.tippingcanoe.pepperpl:key:prize_foreground_color", Color.parseColor(foregroundColor));
        } catch (Exception e) {
            SharedHelpersKt.logNonNetworkError(e);
            args.putInt("com.tippingcanoe.pepperpl:key:prize_foreground_color", Color.BLACK);
        }

        try {
            args.putInt("com.tippingcanoe.pepperpl:key:prize_gradient_bottom_color", Color.parseColor(gradientBottomColor));
        } catch (Exception e) {
            SharedHelpersKt.logNonNetworkError(e);
            args.putInt("com.tippingcanoe.pepperpl:key:prize_gradient_bottom_color", Color.WHITE);
        }

        try {
            args.putInt("com.tippingcanoe.pepperpl:key:prize_gradient_top_color", Color.parseColor(gradientTopColor));
        } catch (Exception e) {
            SharedHelpersKt.logNonNetworkError(e);
            args.putInt("com.tippingcanoe.pepperpl:key:prize_gradient_top_color", Color.WHITE);
        }

        // Without a prize, the prize image, title, text, background, instructions and name colors
        // are left out of the bundle. The prize button and gradient colors above are written
        // either way.
        PrizeJsonReader rc = prize;
        if (rc != null) {
            args.putString("com.tippingcanoe.pepperpl:key:prize_image_uri", rc.imageUri);
            args.putString("com.tippingcanoe.pepperpl:key:prize_title", rc.name);
            args.putString("com.tippingcanoe.pepperpl:key:prize_text", rc.instructions);

            try {
                args.putInt("com.tippingcanoe.pepperpl:key:prize_background_color", Color.parseColor(rc.backgroundColor));
            } catch (Exception e) {
                SharedHelpersKt.logNonNetworkError(e);
                args.putInt("com.tippingcanoe.pepperpl:key:prize_background_color", Color.WHITE);
            }

            try {
                args.putInt("com.tippingcanoe.pepperpl:key:prize_instructions_color", Color.parseColor(rc.instructionsForegroundColor));
            } catch (Exception e) {
                SharedHelpersKt.logNonNetworkError(e);
                args.putInt("com.tippingcanoe.pepperpl:key:prize_instructions_color", Color.BLACK);
            }

            try {
                args.putInt("com.tippingcanoe.pepperpl:key:prize_name_color", Color.parseColor(rc.nameForegroundColor));
            } catch (Exception e) {
                SharedHelpersKt.logNonNetworkError(e);
                args.putInt("com.tippingcanoe.pepperpl:key:prize_name_color", Color.BLACK);
            }
        }
    }
}
