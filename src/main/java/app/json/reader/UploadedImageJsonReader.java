/*
 * Fills one uploaded image object whose nested image is created in the constructor, so
 * readDataField can set its fields without null checks. image_ids is stored as a string. Only one
 * object of the parsed_html array is read, for the image's URLs, size and animation flag; other
 * keys are skipped.
 */
package app.json.reader;

import android.util.JsonReader;

import app.api.json.PepperJsonReader;
import com.pelnono.apps.android.api.object.PepperImage;
import com.pelnono.apps.android.tools.image.PepperUploadedImage;

import java.io.IOException;

public final class UploadedImageJsonReader extends PepperJsonReader {
    public final PepperUploadedImage uploadedImage;

    public UploadedImageJsonReader() {
        PepperUploadedImage image = new PepperUploadedImage();
        image.image = new PepperImage();
        uploadedImage = image;
    }

    @Override
    public final void readDataField(JsonReader reader, String name)
            throws IOException {
        if ("image_ids".equals(name)) {
            uploadedImage.imageIds = reader.nextString();
        } else if ("parsed_html".equals(name)) {
            reader.beginArray();
            {
                // Reads exactly one object from the array.
                reader.beginObject();
                {
                    while (reader.hasNext()) {
                        String string = reader.nextName();
                        if ("uri".equals(string)) {
                            uploadedImage.image.url = reader.nextString();
                        } else if ("large_uri".equals(string) || "animated_uri".equals(string)) {
                            uploadedImage.image.hash = reader.nextString();
                        } else if ("pix_image_id".equals(string)) {
                            uploadedImage.image.thumbnailUrl = reader.nextString();
                        } else if ("width".equals(string)) {
                            // nextInt throws for a fractional number such as 1.5.
                            uploadedImage.image.width = reader.nextInt();
                        } else if ("height".equals(string)) {
                            uploadedImage.image.height = reader.nextInt();
                        } else if ("is_animated".equals(string)) {
                            uploadedImage.image.animated = reader.nextBoolean();
                        } else {
                            skipValue(reader);
                        }
                    }
                }
                reader.endObject();
            }
            reader.endArray();
        } else {
            skipValue(reader);
        }
    }
}
