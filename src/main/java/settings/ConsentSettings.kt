package settings

/** The consent settings of the app. */
class ConsentSettings
