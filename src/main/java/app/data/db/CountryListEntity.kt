/*
 * Immutable row placing a country, by ISO string, in a list with top flag and order.
 */
package app.data.db

data class CountryListEntity(val countryIso: String, val isTop: Boolean, val order: Long)
