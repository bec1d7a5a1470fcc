/*
 * One click listener class serves several views, with id fixing both the type that receiver is
 * cast to and the action taken. Ids 0 to 7 each cast receiver to their own type and run its
 * action, and the else branch closes the receiver activity with a result code. A receiver that
 * does not match its id fails with a ClassCastException only when the view is clicked.
 */
package app.threadlist

import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import actions.ActionHolder
import bindings.ClickBinding
import callbacks.ClickAction
import clicks.GroupClickAction
import com.pelnono.apps.android.app.activity.EditDraraLixActivity
import com.pelnono.presentation.user.LoyaltyProgramDetailActivity
import display.ClickableModel
import groupdisplay.GroupDisplayModel
import groupdisplay.SelectableGroupDisplayModel
import app.callback.CallbackHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.ItemClickAction
import screens.ScreenHost
import screens.runScreenAction
import app.grouplist.GroupSection
import selection.GroupSelectionCallback

class ClickHandler(val receiver: Any, val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            0 -> {
                // requireActivity throws if the fragment is no longer attached when the click
                // arrives.
                val activity = (receiver as LoyaltyFragment).requireActivity()
                activity.startActivity(Intent(activity, LoyaltyProgramDetailActivity::class.java))
                return
            }
            1 -> {
                val action = (receiver as ActionHolder).action as ClickAction
                action.invoke()
                return
            }
            2 -> {
                (receiver as Function0<*>).invoke()
                return
            }
            3 -> {
                (receiver as ClickableModel).onClick()
                return
            }
            4 -> {
                val viewModel = (receiver as ScreenHost).viewModel
                // The click returns at once; runScreenAction runs later on a background dispatcher
                // inside the view model's scope.
                viewModel.viewModelScope.launch(Dispatchers.Default) { runScreenAction(viewModel) }
                return
            }
            5 -> {
                val binding = receiver as ClickBinding
                val action = binding.primary as GroupClickAction
                // The clicked view's tag must hold the group's DataHolder, and the binding carries
                // both the action and the section it belongs to.
                action.onItemClick(view.tag as GroupDisplayModel.DataHolder, view.context, binding.secondary as GroupSection)
                return
            }
            6 -> {
                val callback = (receiver as CallbackHolder).callback as GroupSelectionCallback
                // The callback gets the selectable item from the view's tag, not from the
                // receiver.
                callback.invoke(view.tag as SelectableGroupDisplayModel.DataHolder)
                return
            }
            7 -> {
                val action = (receiver as ActionHolder).action as ItemClickAction
                action.invoke()
                return
            }
            else -> {
                // The else branch catches every id outside 0 to 7, so the receiver must then be
                // EditDraraLixActivity.
                val activity = receiver as EditDraraLixActivity
                // Edit mode gives result code 5, otherwise 4; neither equals Activity.RESULT_OK,
                // so a caller that checks only for RESULT_OK treats both as not OK.
                val resultCode = (if (activity.editMode) 5 else 4)
                activity.setResult(resultCode)
                activity.finish()
                return
            }
        }
    }
}
