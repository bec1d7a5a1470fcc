package app.grouplist

/** The section a group list is restricted to. */
enum class GroupSection(val value: String) {
    DEALS("deals"),
    DISCUSSIONS("discussions"),
}
