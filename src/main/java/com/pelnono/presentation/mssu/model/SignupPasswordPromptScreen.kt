package com.pelnono.presentation.mssu.model

import kotlinx.parcelize.Parcelize

/** Sign-up asks for a password. */
@Parcelize
data class SignupPasswordPromptScreen(override val title: String, override val hint: String? = null) : ScreenData(), StepTexts
