package filters

import app.grouplist.GroupSection

/** Restricts a group list to one [section]. */
class GroupSectionFilter(val section: GroupSection)
