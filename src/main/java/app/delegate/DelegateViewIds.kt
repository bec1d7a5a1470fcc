package app.delegate

import java.util.concurrent.atomic.AtomicInteger

/**
 * The view types of delegates made at run time: each delegate takes its own, above the small view
 * types the layout-only delegates are given, so that no two delegates of a list share one.
 */
object DelegateViewIds {
    private val next = AtomicInteger(0x100000)

    fun next(): Int = next.getAndIncrement()
}
