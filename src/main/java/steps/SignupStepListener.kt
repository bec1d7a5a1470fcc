package steps

/** The host of the sign-up steps. */
interface SignupStepListener
