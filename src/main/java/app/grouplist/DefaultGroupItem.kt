/*
 * Group-list entry for a default section, summarised as "default".
 */
package app.grouplist

import app.kit.AppUtils

data class DefaultGroupItem(val section: GroupSection) : AppUtils() {

    override val summary: String
        get() = "default"

    /**
     * The label joins a fixed prefix to the section key, so key "x" gives
     * "groupListdefaultsectionx".
     */
    override val label: String
        get() = "groupListdefaultsection${section.key}"

    override fun toString() = "Default(section=$section)"
}
