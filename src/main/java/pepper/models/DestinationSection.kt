package pepper.models

/**
 * The section of the app or of its settings a destination opens.
 */
enum class DestinationSection {
    HOME,
    DEALS,
    NOTIFICATIONS,
    DISCUSSIONS,
    ABOUT,
    FEEDBACK,
    LEGAL_DOCUMENTS,
    APPLICATION_DATA,
    MANAGE_ALERTS,
    THREAD_LIST_SETTINGS,
    GENERAL,
    ACCOUNT_CREDENTIALS,
    PUSH_NOTIFICATIONS,
    MUTED_USERS,
    FOLLOWED_USERS,
    PRIVACY_POLICY,
    UNKNOWN,
}
