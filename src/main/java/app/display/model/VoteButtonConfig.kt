/*
 * Vote button settings: an enabled state every implementer must give, and a voteButtonColors
 * callback that defaults to null.
 */
package app.display.model

import functions.Function0Callback

interface VoteButtonConfig {

  val isEnabled: Boolean

  val voteButtonColors: Function0Callback? get() = null
}
