package subscription

/** Maps an error reply to the app's failure. */
interface ErrorMapper
