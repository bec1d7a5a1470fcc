package config

/** The app's configuration. */
class AppConfig
