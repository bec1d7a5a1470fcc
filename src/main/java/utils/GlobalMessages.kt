package utils

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import messages.GlobalMessageViewModel

/** Shows each global message of [viewModel] in a dialog on [activity]; with [closeOnDismiss], dismissing it closes the screen. */
fun observeGlobalMessages(activity: AppCompatActivity, viewModel: GlobalMessageViewModel, closeOnDismiss: Boolean) {
    viewModel.globalMessage.observe(activity) { message ->
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> if (closeOnDismiss) activity.finish() }
            .setOnDismissListener { if (closeOnDismiss) activity.finish() }
            .show()
    }
}
