/*
 * Carries out the commands that screens cannot handle themselves. handleCommand matches each
 * command by type and starts an activity or shows a snackbar. handle(host, command) first takes
 * the post commands, which open the post form or a menu bottom sheet, and passes everything else
 * on to handleCommand. Every path goes through the activity property, so the host must be an
 * attached fragment or an activity. Snackbars also need rootView.
 */
package app.command

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import app.effect2.ThreadSnackbarEvent
import app.display.model.OpenUrlInBrowserCommand
import app.display.model.PlainString
import app.display.model.ResourceIdText
import app.display.model.TextModel
import app.threadlist.DisplayThread
import app.threadlist.ShowMessage
import bottomsheet.BottomSheetMenu
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.pelnono.apps.android.presentation.submissionform.PostThreadActivity
import com.pelnono.presentation.submissionform.SubmissionFormNavigationSource
import compat.getParcelableCompat
import com.pelnono.apps.android.app.activity.SearchActivity
import com.pelnono.presentation.search.history.SearchHistoryActivity
import searchsuggestions.ShowSearchHistory
import searchsuggestions.ShowSearchResults
import postthread.ShowBottomSheet
import postthread.StartPostThread
import com.pelnono.presentation.thread.ThreadType
import uimodel.FormattedText

/**
 * Carries out the commands a screen sends beyond itself: opening a thread on its type's detail
 * screen, opening a link, and showing a message or a snackbar model (with its action) in a snackbar on [rootView].
 */
class CommandHandler(private val host: Any, private val rootView: View?) {
    /**
     * Resolved on each access: a fragment host must be attached, since requireActivity throws
     * otherwise, and any other host must be an Activity, since the cast throws otherwise.
     */
    private val activity: Activity
        get() = (host as? Fragment)?.requireActivity() ?: host as Activity

    /**
     * The when has no else branch, so a command of any other type is ignored without an error.
     */
    fun handleCommand(command: Any) {
        when (command) {
            is DisplayThread -> activity.startActivity(threadIntent(command))
            is OpenUrlInBrowserCommand -> activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(command.url)))
            is ShowSearchResults -> activity.startActivity(Intent(activity, SearchActivity::class.java).putExtra(SearchActivity.EXTRA_QUERY, command.query))
            // This is an equality match rather than a type check, so ShowSearchHistory is compared
            // as a single object.
            ShowSearchHistory -> activity.startActivity(Intent(activity, SearchHistoryActivity::class.java))
            is ShowMessage -> {
                // Without a root view the message is dropped, because a snackbar needs a view to
                // attach to.
                val view = rootView ?: return
                val snackbar = Snackbar.make(view, textOf(command.message), Snackbar.LENGTH_LONG)
                val label = command.actionLabel
                val action = command.action
                // The action button is added only when both the label and the action are present.
                if (label != null && action != null) snackbar.setAction(textOf(label)) { action() }
                snackbar.show()
            }
            is ThreadSnackbarEvent -> {
                val view = rootView ?: return
                val model = command.snackbarModel
                val snackbar = Snackbar.make(view, textOf(model.text), model.duration)
                model.actionButton?.let { button -> snackbar.setAction(textOf(button.text)) { button.onClick() } }
                // elevation holds a dimension resource id, which getDimension turns into pixels
                // for the snackbar's view.
                model.elevation?.let { ViewCompat.setElevation(snackbar.view, view.resources.getDimension(it)) }
                snackbar.show()
            }
        }
    }

    /** [command] of a screen's events, as [handleCommand]. */
    fun handle(command: Any) = handleCommand(command)

    /** A command of [host]'s post action: the post form, or a bottom sheet of choices; anything else as [handleCommand]. */
    fun handle(host: Any, command: Any) {
        when (command) {
            // This command always opens the deal form; other thread types come in through
            // onPostThreadResult.
            StartPostThread -> PostThreadActivity.start(activity, ThreadType.DEAL, SubmissionFormNavigationSource.SUBMIT_SCREEN)
            is ShowBottomSheet -> showMenuSheet(command.menu)
            else -> handleCommand(command)
        }
    }

    /** The thread type chosen on the post sheet ([result]) opens its form; without a choice, a deal's. */
    fun onPostThreadResult(host: Any, result: Bundle) {
        // A bundle without the key, or with a value that is not a ThreadType, opens the deal form.
        val type = result.getParcelableCompat("result_key:thread_id_selected", ThreadType::class.java) ?: ThreadType.DEAL
        PostThreadActivity.start(activity, type, SubmissionFormNavigationSource.SUBMIT_SCREEN)
    }

    /** [sheet]'s menu items in a bottom sheet under its title; a tap hands the item's id to its result and closes the sheet. */
    private fun showMenuSheet(sheet: BottomSheetMenu) {
        val context = activity
        val dialog = BottomSheetDialog(context)
        // The PopupMenu is never shown; it only gives a Menu instance for the sheet's menu
        // resource to be inflated into.
        val items = android.widget.PopupMenu(context, null as android.view.View?).menu.also { android.view.MenuInflater(context).inflate(sheet.menu, it) }
        val list = android.widget.LinearLayout(context).apply { orientation = android.widget.LinearLayout.VERTICAL }
        // Converts 16dp to pixels and drops the fraction, so a density of 2.625 gives 42.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        list.addView(android.widget.TextView(context).apply { setText(sheet.title); setPadding(padding, padding, padding, padding) })
        for (index in 0 until items.size()) {
            val item = items.getItem(index)
            list.addView(android.widget.TextView(context).apply {
                text = item.title
                setPadding(padding, padding, padding, padding)
                setOnClickListener {
                    // The dialog is dismissed before onResult runs, so the result handler may open
                    // another screen or sheet.
                    dialog.dismiss()
                    sheet.onResult(item.itemId)
                }
            })
        }
        dialog.setContentView(list)
        dialog.show()
    }

    /** The detail screen of the thread's type: deals and vouchers, discussions, feedback. */
    private fun threadIntent(command: DisplayThread): Intent {
        // The when is used as a value and has no else branch, so it must cover every ThreadType
        // value the compiler knows of.
        val screen = when (command.type) {
            ThreadType.DEAL, ThreadType.VOUCHER -> "DealThreadActivity"
            ThreadType.DISCUSSION -> "DiscussionThreadActivity"
            ThreadType.FEEDBACK -> "FeedbackThreadActivity"
        }
        // The detail activity is named by a string, so it is resolved only at run time; a renamed
        // activity class is not caught when compiling.
        return Intent().setClassName(activity, "com.pelnono.apps.android.app.activity.$screen")
            .putExtra("com.tippingcanoe.pepperpl.extra:thread_id", command.threadId)
            .putExtra("com.tippingcanoe.pepperpl.extra:thread_type_id", command.type.id)
            .putExtra("com.tippingcanoe.pepperpl.extra:go_to_bottom", command.goToComments)
            .apply {
                // The tracking extra is added only when the command carries one.
                command.extraTrackingInformation?.let { putExtra("com.tippingcanoe.pepperpl.extra:extra_tracking_information", it) }
            }
    }

    /**
     * Uses the same resolution as the list's empty-state delegate, but reads strings through the
     * activity.
     */
    private fun textOf(text: TextModel): CharSequence = when (text) {
        is ResourceIdText -> activity.getString(text.resourceId)
        is FormattedText -> activity.getString(text.resId, *text.args.map { textOf(it) }.toTypedArray())
        is PlainString -> text.text
        else -> text.toString()
    }
}
