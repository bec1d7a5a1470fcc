package com.pelnono.presentation.mssu.model

/** The texts of a step's screen: its title and, where it asks for something, the field's hint. */
interface StepTexts {
    val title: String
    val hint: String?
}
