package com.pelnono.presentation.mssu.model

import kotlinx.parcelize.Parcelize

/** Asks for the e-mail address to send a password reset link to. */
@Parcelize
data class LoginForgotPasswordScreen(override val title: String, override val hint: String? = null) : ScreenData(), StepTexts
