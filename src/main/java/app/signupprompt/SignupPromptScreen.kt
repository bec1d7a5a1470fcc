package app.signupprompt

import com.pelnono.presentation.mssu.model.ScreenData

/** A sign-up step that asks for the user name. */
abstract class SignupPromptScreen : ScreenData()
