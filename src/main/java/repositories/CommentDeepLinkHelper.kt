package repositories

/**
 * Resolves the links that point at a comment.
 */
class CommentDeepLinkHelper
