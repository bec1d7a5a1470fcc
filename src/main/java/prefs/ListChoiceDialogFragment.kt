package prefs

import androidx.fragment.app.DialogFragment

/** A dialog choosing one entry of a list: the entry clicked and the button that closed it. */
open class ListChoiceDialogFragment : DialogFragment() {
    @JvmField var clickedEntryIndex: Int = -1
    @JvmField var whichButtonClicked: Int = 0
}
