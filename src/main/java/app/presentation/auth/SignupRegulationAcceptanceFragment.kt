package app.presentation.auth

/** Sign-up's acceptance of the rules and regulations. */
class SignupRegulationAcceptanceFragment : MssuFragment() {
    override fun getStep(): String = "signup_regulation_acceptance"

    override val inputArgument: String? = ARG_ACCEPT
}
