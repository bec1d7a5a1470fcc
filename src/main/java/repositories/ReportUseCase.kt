package repositories

/**
 * Reports a thread or a comment.
 */
class ReportUseCase
