package com.pelnono.presentation.mssu.model

import kotlinx.parcelize.Parcelize

/** Sign-up asks to accept the rules and regulations. */
@Parcelize
data class SignupRegulationAcceptanceScreen(override val title: String, override val hint: String? = null) : ScreenData(), StepTexts
