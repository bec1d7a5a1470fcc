/*
 * Pairs a section title with an optional list of untyped items.
 */
package app.consent.ui2

class ContentSection(
    val title: String,
    val items: ArrayList<Any>?,
)
