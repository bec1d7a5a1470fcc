/*
 * Group-list entry for a postable thread type, summarised as "postable".
 */
package app.grouplist

import app.kit.AppUtils
import session.DateTimeValue

data class PostableGroupItem(val threadType: DateTimeValue) : AppUtils() {

    override val summary: String
        get() = "postable"

    /**
     * The label joins a fixed prefix to the thread type's key, so key "x" gives
     * "groupListpostablethreadTypex".
     */
    override val label: String
        get() = "groupListpostablethreadType${threadType.key}"

    override fun toString() = "Postable(threadType=$threadType)"
}
