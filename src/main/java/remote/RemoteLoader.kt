package remote

/**
 * Loads the remote configuration.
 */
class RemoteLoader
