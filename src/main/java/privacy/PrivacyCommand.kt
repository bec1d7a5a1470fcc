package privacy

/** What the start does about the user's privacy choices before the main screen shows. */
sealed class PrivacyCommand {
    /** The choices are made: the main screen shows. */
    object Onboarding : PrivacyCommand()

    /** No choices yet: the privacy choices screen asks for them first. */
    object UserPrivacyChoices : PrivacyCommand()
}
