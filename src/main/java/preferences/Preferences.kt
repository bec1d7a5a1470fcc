package preferences

/**
 * The app's stored preferences as the thread detail reads them.
 */
class Preferences
