package com.pelnono.presentation.model

import pepper.models.ExplorationSource

/** How an exploration is shown: on the home or list screens, on a screen of its own or on a profile. */
enum class ExplorationDisplayType {
    HOME_TOP,
    HOME,
    DISCUSSIONS,
    GROUP,
    FEEDBACK,
    MERCHANT,
    SEARCH,
    EVENT,
    KEYWORD_ALERTS,
    USER_SAVED_THREADS,
    USER,
    ACCOUNT,
}

/** How this exploration is shown: by where it was opened from; deals of a group show as the group's. */
val ExplorationDefinition.displayType: ExplorationDisplayType
    get() = when (source) {
        ExplorationSource.DEALS -> if (criteria.groupId != null) ExplorationDisplayType.GROUP else ExplorationDisplayType.HOME
        ExplorationSource.DISCUSSIONS -> if (criteria.groupId != null) ExplorationDisplayType.GROUP else ExplorationDisplayType.DISCUSSIONS
        ExplorationSource.FEEDBACK -> ExplorationDisplayType.FEEDBACK
        ExplorationSource.SEARCH -> ExplorationDisplayType.SEARCH
        ExplorationSource.MERCHANT -> ExplorationDisplayType.MERCHANT
        ExplorationSource.EVENT -> ExplorationDisplayType.EVENT
        ExplorationSource.USER -> ExplorationDisplayType.USER
        ExplorationSource.ACCOUNT -> ExplorationDisplayType.ACCOUNT
        ExplorationSource.USER_SAVED_THREADS -> ExplorationDisplayType.USER_SAVED_THREADS
        ExplorationSource.KEYWORD_ALERTS_FEED -> ExplorationDisplayType.KEYWORD_ALERTS
    }
