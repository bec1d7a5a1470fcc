package navigation

/** Opens the app's screens. */
class AppNavigator
