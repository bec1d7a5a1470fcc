package com.pelnono.presentation.mssu.model

import kotlinx.parcelize.Parcelize

/** The first screen of log-in: logging in with an e-mail address or switching to sign-up. */
@Parcelize
data class LoginStartScreen(override val title: String, override val hint: String? = null) : ScreenData(), StepTexts
