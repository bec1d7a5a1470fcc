/*
 * Closes the bottom sheet for DismissResult; ContinueResult leaves it open.
 */
package app.lorvevex

internal fun ReminderInfoBottomSheetDialogFragment.dismissDialog(result: DialogResult) = when (result) {
    DismissResult -> dismiss()
    ContinueResult -> Unit
}
