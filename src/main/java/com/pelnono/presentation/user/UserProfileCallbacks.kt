package com.pelnono.presentation.user

/** The screen that hosts a user's profile header and pages. */
interface UserProfileCallbacks
