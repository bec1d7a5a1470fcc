package app.threadlist

/** A command a screen sends beyond itself. */
abstract class ThreadListCommand
