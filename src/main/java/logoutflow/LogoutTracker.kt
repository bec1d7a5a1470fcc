package logoutflow

/** Tracks the logout screen's view; this build sends no analytics. */
class LogoutTracker
