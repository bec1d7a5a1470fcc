package user

/** The users the comment detail shows; their names come with the comments. */
class UserRepository
