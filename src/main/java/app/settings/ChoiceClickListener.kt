package app.settings

import android.view.View
import android.widget.AdapterView
import android.widget.BaseAdapter
import androidx.appcompat.app.AlertDialog

/** Checks or unchecks a channel in the notification channels dialog; the dialog stays open. */
class ChoiceClickListener(
    private val fragment: PepperNotificationsSettingsFragment.NotificationChannelsDialogFragment,
    private val dialog: AlertDialog,
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        val states = fragment.checkedStates!!
        states[position] = !states[position]
        fragment.changed = true
        (dialog.listView.adapter as BaseAdapter).notifyDataSetChanged()
    }
}
