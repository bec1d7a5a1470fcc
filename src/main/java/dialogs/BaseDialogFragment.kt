package dialogs

import androidx.appcompat.app.AppCompatDialogFragment

/** The base of the app's dialogs: a dialog fragment of the app's compat theme. */
abstract class BaseDialogFragment : AppCompatDialogFragment()
