/*
 * Sealed root of home feed items; every subtype supplies hash and position.
 */
package app.homefeed

sealed class HomeItem {
    abstract val hash: String
    abstract val position: Int
}
