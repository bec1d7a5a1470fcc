package app.onboarding

/** Whether an onboarding icon shows as enabled or stays hidden (IconState sets it from its flags). */
enum class IconVisibility { ENABLED, HIDDEN }
