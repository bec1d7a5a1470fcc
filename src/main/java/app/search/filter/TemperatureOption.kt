/*
 * Pairs one temperature option value with its count.
 */
package app.search.filter

data class TemperatureOption(
    val value: String,
    val count: Int,
)
