/*
 * Routes events from the privacy choices screen. A ConsentState rebuilds the purpose switches and
 * rewires the three buttons, the close event ends the activity with RESULT_OK, and anything else
 * goes to commandHandler. Switches are created in the order of LifecycleBase.PURPOSES, and labels,
 * checked states and the saved selection all line up with that order by index.
 */
package app.threaddetail.callbacks

import android.app.Activity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.LifecycleOwner
import app.command.CommandHandler
import app.consent.ConsentAction
import app.lifecycle.LifecycleBase
import app.privacy.ConsentActionHandler
import com.pelnono.presentation.R
import com.pelnono.presentation.userprivacychoices.UserPrivacyChoicesActivity
import consent.ConsentState
import privacy.CloseUserPrivacyChoices

/**
 * Carries out the privacy choices screen's events on [root]: the stored consents as a switch per
 * purpose with the accept all, deny all and save buttons; closing once they are saved; other
 * commands through [commandHandler].
 */
class EventDispatcher(
    private val activity: UserPrivacyChoicesActivity,
    private val commandHandler: CommandHandler,
    private val root: ViewGroup,
    private val lifecycleOwner: LifecycleOwner,
) {
    fun dispatch(event: Any) {
        // Events are matched by type, or by equality with the CloseUserPrivacyChoices object.
        when (event) {
            is ConsentState -> showChoices(event)
            CloseUserPrivacyChoices -> {
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
            else -> commandHandler.handleCommand(event)
        }
    }

    private fun showChoices(state: ConsentState) {
        val list = root.findViewById<LinearLayout>(R.id.user_privacy_choices_list)
        val labels = root.resources.getStringArray(R.array.user_privacy_choices_purposes)
        // Cleared first so a repeated ConsentState replaces the switches instead of adding a
        // second set.
        list.removeAllViews()
        val switches = LifecycleBase.PURPOSES.mapIndexed { index, type ->
            SwitchCompat(root.context).apply {
                // labels needs at least as many entries as PURPOSES, or this index throws.
                text = labels[index]
                // A purpose missing from the map, or stored as false, starts unchecked.
                isChecked = state.userPrivacyConsents[type] == true
                list.addView(this)
            }
        }
        val handler = ConsentActionHandler(activity)
        // services is evaluated at tap time, so save sends the switches' state at the moment of
        // the tap.
        fun onClick(id: Int, action: ConsentAction, services: () -> List<*>) =
            root.findViewById<Button>(id).setOnClickListener { handler(services(), action) }
        onClick(R.id.user_privacy_choices_accept_all, ConsentAction.ACCEPT_ALL) { LifecycleBase.PURPOSES }
        onClick(R.id.user_privacy_choices_deny_all, ConsentAction.DENY_ALL) { LifecycleBase.PURPOSES }
        onClick(R.id.user_privacy_choices_save, ConsentAction.MORE) {
            // Keeps each purpose whose switch at the same index is checked; with purposes A, B, C
            // and only B checked, save sends [B].
            LifecycleBase.PURPOSES.filterIndexed { index, _ -> switches[index].isChecked }
        }
    }
}
