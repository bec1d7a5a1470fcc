package app.threadlist

/** A group chosen for the discussion lists ([groupId] null: no group), posted to the tabs' view model. */
class GroupSelected(val groupId: Long?, val flag: Boolean, val title: String?)
