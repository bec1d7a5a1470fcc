package app.threadusecase

/**
 * Reads and changes the threads the user looks at.
 */
class ThreadUseCase
