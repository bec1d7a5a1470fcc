package tracking

/** Tracks what the user does on a screen for analytics. */
interface Tracker
