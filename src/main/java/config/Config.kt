package config

/** The app's configuration, as the config holders carry it. */
interface Config
