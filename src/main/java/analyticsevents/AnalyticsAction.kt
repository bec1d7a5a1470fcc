package analyticsevents

/**
 * The actions the analytics events name.
 */
enum class AnalyticsAction {
    VIEW_APP_AD,
    CLICK_HIDE_AD,
    CLICK_NEXT_BEST_PRICE_INFO_BUTTON,
    TEMPERATURE_BOTTOM_SHEET_SCREEN_VIEW,
    SETTINGS_SCREEN_VIEW,
    POINTS_AND_REWARDS_SCREEN_VIEW,
    SETTINGS_PROFILE_SUBMISSION_SCREEN_VIEW,
}
