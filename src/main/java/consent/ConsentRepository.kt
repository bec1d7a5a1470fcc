package consent

/** The user's consents. */
class ConsentRepository
