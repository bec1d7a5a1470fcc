package threads

import threadmodel.ThreadDetail

/**
 * A thread as a list has it: the thread, whether the signed-in user bookmarked it, and whether
 * the list pins it above the others.
 */
data class ListedThread(
    val thread: ThreadDetail,
    val isSaved: Boolean,
    val isPinned: Boolean,
)
