package app.grouplist

import filters.GroupSectionFilter

/** Which list of groups the API gives: the default one or the popular one. */
enum class GroupListType(val value: String) {
    DEFAULT("default"),
    POPULAR("popular");

    /** The id the list is stored under: its type, then the section when one filters it (e.g. "default_deals"). */
    fun key(filter: GroupSectionFilter?): String = if (filter == null) value else "${value}_${filter.section.value}"
}
