package dialogs

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The app's bottom sheet dialog: drawn edge to edge and opened fully expanded. */
class SheetDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme) {
    init {
        behavior.skipCollapsed = true
        behavior.state = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
    }
}
