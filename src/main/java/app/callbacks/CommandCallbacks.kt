package app.callbacks

import app.command.CommandHandler
import app.display.model.UpdateTimeFrame
import app.threadlist.CriteriaNameToast
import app.threadlist.RefreshCommand
import app.threadlist.RefreshRequested
import app.threadlist.ShowTimeFrameMenu
import app.threadlist.ThreadInfoBottomSheetFragment
import app.threaddetail.display.ShowInsightsSheet
import androidx.core.os.bundleOf
import app.threadlist.ThreadListFragment
import app.ui.CommandEvent
import androidx.appcompat.widget.PopupMenu
import com.pelnono.presentation.thread.hottest.TimeFrame

/**
 * Hands the commands of a screen's view model ([id] 26: the thread list's) to the screen: the
 * list's own ones (the time frame menu, the thread's insights sheet, the criteria's name) it
 * handles itself, the others go to [handler].
 */
class CommandCallbacks(private val id: Int, private val handler: CommandHandler, private val host: Any) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val command = (if (value is CommandEvent<*>) value.getContentIfNotHandled() else value) ?: return
        val fragment = host as? ThreadListFragment
        when {
            fragment != null && command == RefreshCommand -> fragment.viewModel.refreshState.value = RefreshRequested
            fragment != null && command is ShowTimeFrameMenu -> showTimeFrameMenu(fragment, command)
            fragment != null && command is ShowInsightsSheet -> ThreadInfoBottomSheetFragment().apply {
                arguments = bundleOf(
                    "arg:thread_type" to command.threadType,
                    "arg:thread_is_local" to command.threadIsLocal,
                    "arg:extended_insight" to command.extendedInsight,
                )
            }.show(fragment.childFragmentManager, "ThreadInfoBottomSheetFragment")
            fragment != null && command is CriteriaNameToast -> Unit
            else -> handler.handleCommand(command)
        }
    }

    /** The time frames of the hottest list, the shown one checked; a choice reloads the list with it. */
    private fun showTimeFrameMenu(fragment: ThreadListFragment, command: ShowTimeFrameMenu) {
        val anchor = fragment.requireRecyclerView().getChildAt(0) ?: fragment.requireView()
        val menu = PopupMenu(fragment.requireContext(), anchor)
        TimeFrame.entries.sortedBy { it.position }.forEach { timeFrame ->
            menu.menu.add(0, timeFrame.viewId, timeFrame.position, timeFrame.labelResId).apply {
                isCheckable = true
                isChecked = timeFrame == command.current
            }
        }
        menu.setOnMenuItemClickListener { item ->
            val timeFrame = TimeFrame.entries.first { it.viewId == item.itemId }
            val viewModel = fragment.viewModel
            viewModel.onCriteriaChanged(UpdateTimeFrame(timeFrame, viewModel.askForHistoryItem))
            true
        }
        menu.show()
    }
}
