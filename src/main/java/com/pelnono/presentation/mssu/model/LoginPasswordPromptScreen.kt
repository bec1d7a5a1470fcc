package com.pelnono.presentation.mssu.model

import kotlinx.parcelize.Parcelize

/** Log-in asks for the account's password. */
@Parcelize
data class LoginPasswordPromptScreen(override val title: String, override val hint: String? = null) : ScreenData(), StepTexts
