package app.effect2

/**
 * An event a screen's view model sends for its screen to carry out.
 */
abstract class AppEvent
