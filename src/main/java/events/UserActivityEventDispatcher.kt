package events

import app.command.CommandHandler
import app.loyalty.LoyaltyProgramEvent
import com.pelnono.presentation.user.LoyaltyProgramDetailActivity

/**
 * Acts on a screen's events, picked by [kind]: 27 the loyalty program's (sign in first opens the
 * sign-in screen for a result). Commands beyond the screen go to [commandHandler].
 */
class UserActivityEventDispatcher(private val kind: Int, private val host: Any, private val commandHandler: CommandHandler) {
    fun dispatch(event: Any?) {
        when (kind) {
            27 -> {
                val activity = host as LoyaltyProgramDetailActivity
                when (event as LoyaltyProgramEvent?) {
                    LoyaltyProgramEvent.SignIn -> {
                        activity.viewModel.consumeEvent()
                        activity.resultLauncher.launch(Unit)
                    }
                    null -> Unit
                }
            }
            else -> throw IllegalArgumentException("No event dispatcher of kind $kind")
        }
    }
}
