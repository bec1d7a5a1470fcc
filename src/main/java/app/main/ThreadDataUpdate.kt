package app.main

/**
 * What a thread screen's fragment tells its activity about the shown thread (its data, the comment
 * order, how far the list is scrolled).
 */
abstract class ThreadDataUpdate
