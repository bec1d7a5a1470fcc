/*
 * Holds a minimum and maximum temperature plus the temperature options offered.
 */
package app.search.filter

data class Temperature(
    val minTemperature: Int,
    val maxTemperature: Int,
    val options: List<TemperatureOption>,
)
