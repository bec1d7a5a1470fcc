package com.pelnono.presentation.mssu.model

import kotlinx.parcelize.Parcelize

/** The user is signed in. */
@Parcelize
data class LoginConfirmationScreen(override val title: String, override val hint: String? = null) : ScreenData(), StepTexts
