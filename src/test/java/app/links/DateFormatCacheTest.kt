/*
 * Formats a date five minutes old and one far past the one-day threshold with a
 * relative-then-absolute model under the US locale, checking the relative text and the start of
 * the absolute one.
 */
package app.links

import app.display.model.AbsoluteFormatOptions
import app.display.model.DateDisplayModel
import app.display.model.RelativeThenAbsolute
import app.display.model.SwitchThreshold
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Dates in lists: the time since a date while recent, then the date itself; each result stands alone. */
@RunWith(RobolectricTestRunner::class)
class DateFormatCacheTest {

    @Test
    fun recentDateIsRelativeUntilTheThresholdThenAbsolute() {
        val locale = Locale.getDefault()
        // The default locale is forced to US so the output is English, and it is put back in
        // finally so later tests keep their own locale.
        Locale.setDefault(Locale.US)
        try {
        val cache = DateFormatCache(RuntimeEnvironment.getApplication().resources)
        val format = RelativeThenAbsolute(AbsoluteFormatOptions(true, true, false), SwitchThreshold.ONE_DAY)
        val now = System.currentTimeMillis()
        // Five minutes is well under the one-day threshold, so the relative form is chosen.
        assertEquals("5 minutes ago", cache.format(DateDisplayModel(now - 5 * 60_000L, format)))
        val old = cache.format(DateDisplayModel(1_700_000_000_000L, format))
        // The absolute text depends on the time zone, so either of the two calendar days is
        // accepted; the actual text is the failure message.
        assertTrue(old, old.startsWith("Nov 14, 2023") || old.startsWith("Nov 15, 2023"))
        } finally {
            Locale.setDefault(locale)
        }
    }
}
