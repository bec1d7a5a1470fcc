/*
 * Reads a push notification settings response: a list of named, labelled on/off settings plus a
 * token. Each array entry is read into three locals. It becomes a setting object only when name
 * and label are non-empty and a value is present; otherwise it is reported as an error and
 * dropped. The device ID is read and discarded.
 */
package app.json.reader;

import android.text.TextUtils;
import android.util.JsonReader;

import app.api.json.PepperJsonReader;
import app.ui.SharedHelpersKt;

import com.pelnono.apps.android.api.exception.InvalidPushNotificationSettingsException;
import com.pelnono.apps.android.api.object.PepperPushNotificationSetting;

import java.io.IOException;
import java.util.ArrayList;

public final class PushNotificationSettingsJsonReader extends PepperJsonReader {
    public String firebaseToken;
    public ArrayList settings;

    @Override
    public final void readDataField(JsonReader reader, String key) throws IOException {
        if ("push_notification_settings".equals(key)) {
            String name = null;
            String label = null;
            Boolean value = null;

            // Each entry is checked on its own; invalid ones are reported and left out.
            reader.beginArray();
            {
                // A new list is made per array, so a second settings array replaces the first
                // instead of adding to it.
                settings = new ArrayList();
                while (reader.hasNext()) {
                    reader.beginObject();
                    {
                        while (reader.hasNext()) {
                            key = reader.nextName();
                            if ("name".equals(key)) {
                                name = reader.nextString();
                            } else if ("label".equals(key)) {
                                label = reader.nextString();
                            } else if ("value".equals(key)) {
                                // nextBoolean throws for a value that is not a JSON boolean, such
                                // as a quoted "true", which ends the parse.
                                value = reader.nextBoolean();
                            } else {
                                skipValue(reader);
                            }
                        }
                    }
                    reader.endObject();

                    // Example: {"name":"deals","label":"Deals"} has no value and is logged and
                    // dropped, and an empty name is dropped the same way.
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(label) && value != null) {
                        settings.add(new PepperPushNotificationSetting(name, label, value));
                    } else {
                        SharedHelpersKt.logNonNetworkError(new InvalidPushNotificationSettingsException(name, label, value));
                    }

                    // These are reset so a field missing from the next entry is not taken from
                    // this one.
                    name = null;
                    label = null;
                    value = null;
                }
            }
            reader.endArray();
        } else if ("firebase_token".equals(key)) {
            firebaseToken = reader.nextString();
        } else if ("device_id".equals(key)) {
            // The value is consumed only to move past it; a non-numeric device_id makes nextLong
            // throw.
            reader.nextLong();
        } else {
            skipValue(reader);
        }
    }
}
