package threaddomain

/**
 * Makes the pagers of a thread's comments.
 */
class CommentsPagerFactory
