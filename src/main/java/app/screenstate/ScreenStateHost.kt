package app.screenstate

/** A screen whose fragments keep their state in its view models. */
interface ScreenStateHost
