/*
 * Immutable country value; data-class equality compares both ISO code and name.
 */
package app.data.db

data class CountryEntity(
    val iso: String,
    val name: String
)
