package com.pelnono.presentation.mssu.model

import kotlinx.parcelize.Parcelize

/** Sign-up asks for the e-mail address. */
@Parcelize
data class SignupEmailPromptScreen(override val title: String, override val hint: String? = null) : ScreenData(), StepTexts
