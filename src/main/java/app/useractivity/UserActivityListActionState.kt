/*
 * Holds the footer type of the user activity list; two states are equal, and hash alike, exactly
 * when their footerType values are equal, and toString prints that value.
 */
package app.useractivity

import app.list.state.FooterType

class UserActivityListActionState(val footerType: FooterType) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserActivityListActionState) return false

        if (footerType != other.footerType) return false

        return true
    }

    override fun hashCode(): Int {
        return footerType.hashCode()
    }

    override fun toString(): String {
        return "UserActivityListActionState(footerType=$footerType)"
    }
}
