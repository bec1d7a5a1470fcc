package logging

/**
 * The area a log line comes from; [Logger] puts it in front of the message.
 */
enum class LogCategory {
    ANALYTICS,
    API_CALL,
    API_VALIDATOR,
    BITMAP_MANIPULATION,
    DESTINATION,
    ERROR,
    EXPLORATION,
    FRAGMENT_MANAGER,
    JSON_PARSER,
    LEGACY_JAVA,
    LEGACY_KT,
    LOG_ACTIVITIES_LIFECYCLE,
    LORLAZA,
    NOTIFICATION,
    PEPPER_CONFIGURATION,
    POST_DEVICE,
    REFLECTION,
    SPONSORED_THREAD,
    THREAD_LIST,
    TOOLS,
    USER_ACTIVITY,
    WELREZO,
}
