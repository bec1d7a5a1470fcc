package com.pelnono.presentation.mssu.model

import kotlinx.parcelize.Parcelize

/** The account was made and its user is signed in. */
@Parcelize
data class SignupConfirmationScreen(override val title: String, override val hint: String? = null) : ScreenData(), StepTexts
