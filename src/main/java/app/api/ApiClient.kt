package app.api

/** The clock the settings stores and list rules are given (`UiComponentFactory` is one). */
interface ApiClient
