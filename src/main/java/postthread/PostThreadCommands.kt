package postthread

import bottomsheet.BottomSheetMenu

/** Opens the form to post a thread. */
data object StartPostThread

/** Shows [menu] in a bottom sheet. */
class ShowBottomSheet(val menu: BottomSheetMenu)
