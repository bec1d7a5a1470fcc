package app.main;

/**
 * Base type, with no members, for events such as ShowPostCommentUpdate.
 */
public abstract class UpdateEvent {}
