package app.display.model

/** An icon that a list item shows; [ListItemModel] is one. */
interface ListItemIcon
