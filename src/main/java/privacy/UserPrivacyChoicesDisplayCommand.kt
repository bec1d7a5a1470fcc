package privacy

/** What the privacy choices screen is told to do. */
sealed interface UserPrivacyChoicesDisplayCommand

/** The choices are saved: the screen closes. */
object CloseUserPrivacyChoices : UserPrivacyChoicesDisplayCommand
