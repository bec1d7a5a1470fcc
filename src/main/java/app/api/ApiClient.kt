package app.api

import java.util.concurrent.TimeUnit

/** The clock the settings stores and list rules are given (`UiComponentFactory` is one). */
interface ApiClient {
    /** Wall-clock time in milliseconds since the epoch. */
    fun toMillis(): Long = System.currentTimeMillis()

    /** Time passed since [sinceMillis] (a [toMillis] value) in [unit], truncated. */
    fun elapsedSince(sinceMillis: Long, unit: TimeUnit): Long =
        unit.convert(toMillis() - sinceMillis, TimeUnit.MILLISECONDS)
}
