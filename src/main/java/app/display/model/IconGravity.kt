package app.display.model

/** Which side of its text an icon stands on. */
enum class IconGravity { START, END }
