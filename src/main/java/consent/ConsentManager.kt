package consent

/**
 * Keeps the user's consent choices.
 */
class ConsentManager
