package helpers

import java.util.Locale

/** The locales the app reads its texts in. */
object LocaleUtils {
    /** The JVM's default locale (the device's, unless the app set another). */
    @JvmStatic
    fun defaultLocale(): Locale = Locale.getDefault()
}
