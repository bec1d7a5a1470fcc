package app.threaddetail.display

/**
 * Where a click on the thread detail leads: another screen, with what that screen needs to open.
 */
abstract class NavDestination
