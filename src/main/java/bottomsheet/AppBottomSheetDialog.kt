package bottomsheet

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The app's bottom sheet dialogs: Material's, with the sheet's [theme]. */
open class AppBottomSheetDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme)
