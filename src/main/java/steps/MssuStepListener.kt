package steps

/** The host of the sign-in and sign-up steps (the screen the step fragments are shown in). */
interface MssuStepListener
