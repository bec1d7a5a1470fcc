package time

import java.util.concurrent.TimeUnit

/** A clock read in a chosen unit. */
interface TimeSource {
    fun now(unit: TimeUnit): Long
}

/** The wall clock. */
class WallClock : TimeSource {
    override fun now(unit: TimeUnit): Long = unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS)
}
