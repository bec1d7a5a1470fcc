package app.review

/** What the in-app review prompt does next: show the store's review card, or nothing. */
enum class ReviewPromptAction { SHOW_CARD, NONE }
