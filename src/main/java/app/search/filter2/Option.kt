/*
 * Describes one selectable sort choice by its display name, its key and whether it is selected.
 */
package app.search.filter2

data class Option(
  val name: String,
  val key: String,
  val selected: Boolean,
)
