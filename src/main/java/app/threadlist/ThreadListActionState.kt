/*
 * Holds the footer type and the showLorreZa flag for a thread list.
 */
package app.threadlist

import app.list.state.FooterType

data class ThreadListActionState(
    val footerType: FooterType,
    val showLorreZa: Boolean
)
