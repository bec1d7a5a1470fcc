package com.pelnono.presentation.mssu.model

import kotlinx.parcelize.Parcelize

/** The password reset link was sent. */
@Parcelize
data class LoginResetPasswordConfirmationScreen(override val title: String, override val hint: String? = null) : ScreenData(), StepTexts
