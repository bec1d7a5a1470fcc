/*
 * Each row reuses ArrayAdapter's standard view, then checks its CheckedTextView from the dialog's
 * checkedStates at the same position. ChoiceClickListener flips those states and calls
 * notifyDataSetChanged, which redraws the rows with the new marks. Null entries give an empty
 * list.
 */
package app.settings

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView

/** The rows of the notification channels dialog, each checked as the dialog's state says. */
class ChoiceAdapter(
    private val dialog: PepperNotificationsSettingsFragment.NotificationChannelsDialogFragment,
    context: Context,
    layoutId: Int,
    entries: Array<CharSequence>?,
) : ArrayAdapter<CharSequence>(context, layoutId, android.R.id.text1, entries ?: emptyArray()) {

    /**
     * checkedStates must be set and at least as long as the entries; otherwise the !! or the index
     * throws.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        (view.findViewById<View>(android.R.id.text1) as? CheckedTextView)?.isChecked = dialog.checkedStates!![position]
        return view
    }
}
