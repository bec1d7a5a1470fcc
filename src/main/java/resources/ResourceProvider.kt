package resources

/**
 * The app's strings and other resources, for the code that has no context of its own.
 */
class ResourceProvider
