package bottomsheet

import androidx.annotation.MenuRes
import androidx.annotation.StringRes

/** A bottom sheet that lists the items of [menu] under [title]; the chosen item's id goes to [onResult]. */
class BottomSheetMenu(
    @StringRes val title: Int,
    @MenuRes val menu: Int,
    val onResult: (Int) -> Unit,
)
