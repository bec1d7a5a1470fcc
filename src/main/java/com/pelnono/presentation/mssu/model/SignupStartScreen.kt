package com.pelnono.presentation.mssu.model

import kotlinx.parcelize.Parcelize

/** The first screen of sign-up: signing up with an e-mail address or switching to log in. */
@Parcelize
data class SignupStartScreen(override val title: String, override val hint: String? = null) : ScreenData(), StepTexts
