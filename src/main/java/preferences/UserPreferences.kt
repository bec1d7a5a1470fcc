package preferences

/** How the user likes lists shown: as compact cards or full ones. */
class UserPreferences(var compactCards: Boolean = false)
