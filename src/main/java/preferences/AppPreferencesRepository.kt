package preferences

/** The signed-in user's preferences on this device ([store]), and those of its session. */
class AppPreferencesRepository(val store: AppPreferencesStore)
