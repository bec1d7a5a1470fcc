package app.analytics

/** The properties a screen sends with its analytics, e.g. screen_name. */
data class ScreenProperties(val properties: Map<String, String>)
