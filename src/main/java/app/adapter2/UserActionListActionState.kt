/*
 * Immutable holder for the footer type shown under the user action list.
 */
package app.adapter2

import app.list.state.FooterType

data class UserActionListActionState(val footerType: FooterType)
