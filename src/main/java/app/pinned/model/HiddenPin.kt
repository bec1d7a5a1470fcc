package app.pinned.model

import app.list.state.ListItem

/** A pinned thread the user hid, with its card and the place it had, to put it back on undo. */
data class HiddenPin(val id: Long, val item: ListItem, val position: Int)
