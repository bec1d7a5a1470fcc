package format

import app.injection.MultiDelegate

/**
 * Small builders of the values the screens send with their analytics.
 */
object StringFormat {

    /** Screen properties holding one entry, e.g. of("screen_name", "settings_about"). */
    @JvmStatic
    fun of(key: String, value: String): MultiDelegate = MultiDelegate().apply { put(value, key) }

    /** Screen properties holding one entry, as [of]. */
    @JvmStatic
    fun create(key: String, value: String): MultiDelegate = of(key, value)

    /** [prefix] followed by [value], as the loaders log a value. */
    @JvmStatic
    fun concat(value: Long, prefix: String): String = prefix + value

    /** Appends [value], then each of [parts]: how the image spans write one attribute and open the next. */
    @JvmStatic
    fun appendStringAttribute(sb: StringBuilder, value: String?, vararg parts: String): StringBuilder {
        sb.append(value)
        parts.forEach { sb.append(it) }
        return sb
    }
}
