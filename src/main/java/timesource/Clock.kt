package timesource

import java.util.concurrent.TimeUnit

/**
 * The current time, in a form that tests can replace.
 */
open class Clock {
    open fun now(unit: TimeUnit): Long = unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS)
}
