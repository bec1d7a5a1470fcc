package screens

/**
 * Reports the screens the user opens.
 */
class ScreenTracker
