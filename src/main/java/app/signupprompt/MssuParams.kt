package app.signupprompt

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the user has entered in the flow's steps so far. */
@Parcelize
data class MssuParams(
    val email: String? = null,
    val username: String? = null,
    val password: String? = null,
    val acceptRulesAndRegulations: Boolean? = null,
) : Parcelable
