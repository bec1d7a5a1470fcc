package domain

/** The screen a multi list exploration shows: its tab set. */
typealias ExplorationScreen = pepper.models.LocaleValue
