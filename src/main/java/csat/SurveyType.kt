package csat

/**
 * The satisfaction surveys the app can show after an action.
 */
enum class SurveyType {
    NEW_POST_DEAL,
}
