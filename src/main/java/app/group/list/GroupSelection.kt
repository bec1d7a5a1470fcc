package app.group.list

/** A group chosen in the group list ([SelectGroup]). */
sealed class GroupSelection
