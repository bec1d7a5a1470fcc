package com.pelnono.presentation.mssu.model

import kotlinx.parcelize.Parcelize

/** Sign-up's e-mail address has an account already: its password logs in instead. */
@Parcelize
data class SignupEmailAlreadyExistsScreen(override val title: String, override val hint: String? = null) : ScreenData(), StepTexts
