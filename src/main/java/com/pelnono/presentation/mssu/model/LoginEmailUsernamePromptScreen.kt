package com.pelnono.presentation.mssu.model

import kotlinx.parcelize.Parcelize

/** Log-in asks for the e-mail address or the user name. */
@Parcelize
data class LoginEmailUsernamePromptScreen(override val title: String, override val hint: String? = null) : ScreenData(), StepTexts
