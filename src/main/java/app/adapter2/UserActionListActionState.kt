package app.adapter2

import app.list.state.ListFooterType

/**
 * As a data class, two states with the same footer type compare equal.
 */
data class UserActionListActionState(val footerType: ListFooterType)
