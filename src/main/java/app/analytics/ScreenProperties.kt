package app.analytics

import app.injection.MultiDelegate
import format.StringFormat

/** The properties a screen sends with its analytics, e.g. screen_name. */
data class ScreenProperties(val properties: Map<String, String>) {
    companion object {
        /** Screen properties holding one entry, e.g. of("screen_name", "maintenance"). */
        @JvmStatic
        fun of(key: String, value: String): MultiDelegate = StringFormat.of(key, value)
    }
}
