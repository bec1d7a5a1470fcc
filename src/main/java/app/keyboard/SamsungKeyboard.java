package app.keyboard;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import kotlin.text.StringsKt;

/**
 * Helper for checking whether the default input method is the Samsung Honeyboard.
 */
public abstract class SamsungKeyboard {

    /**
     * Whether the device is made by Samsung and runs Android 13 (Tiramisu) or higher.
     */
    public static final boolean supported =
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) &&
                    StringsKt.equals(android.os.Build.MANUFACTURER, "Samsung", true);

    /**
     * Checks whether the default input method is the Samsung Honeyboard.
     *
     * @param context a context
     * @return true if the default input method is set to the Samsung Honeyboard, false otherwise
     */
    public static boolean isHoneyboardDefault(Context context) {
        if (!supported) {
            // not a Samsung device on Android 13+, skip the check
            return false;
        }

        // Returns null when no default input method is set, which the check below handles.
        String defaultKeyboard = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        // The value is a component name, so a prefix match accepts any service in that package.
        return (defaultKeyboard != null) &&
                StringsKt.startsWith(defaultKeyboard, "com.samsung.android.honeyboard", false);
    }
}
