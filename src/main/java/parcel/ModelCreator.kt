/*
 * Rebuilds many unrelated model types from an Android Parcel through one Parcelable.Creator, with
 * the integer kind given at construction choosing the type. createFromParcel reads fields in a
 * fixed sequence for each kind. Several kinds nest by calling other creators on the same parcel,
 * so each read order must match what the matching writer put there. newArray uses the same kind
 * numbering to make a typed array of nulls. The two when blocks must stay in step, and any kind
 * outside 0 to 28 falls to the last branch in both.
 */
package parcel

import android.os.Parcel
import android.os.Parcelable
import androidx.versionedparcelable.ParcelImpl
import kotlin.jvm.functions.Function2
import com.pelnono.analytics.model.OcularContext
import com.pelnono.bottomsheet.BottomSheet
import com.pelnono.presentation.comment.CommentSortBy
import com.pelnono.presentation.comment.Reaction
import com.pelnono.presentation.csat.ShowCsatParams
import com.pelnono.presentation.solrolix.ManifestAliasId
import com.pelnono.presentation.model.Destination
import com.pelnono.presentation.model.id.WelrezoRecommendationId
import com.pelnono.presentation.mssu.model.LoginConfirmationScreen
import com.pelnono.presentation.mssu.model.LoginEmailUsernamePromptScreen
import com.pelnono.presentation.mssu.model.LoginForgotPasswordScreen
import com.pelnono.presentation.mssu.model.LoginPasswordPromptScreen
import com.pelnono.presentation.mssu.model.LoginResetPasswordConfirmationScreen
import com.pelnono.presentation.mssu.model.LoginStartScreen
import com.pelnono.presentation.mssu.model.SignupConfirmationScreen
import com.pelnono.presentation.mssu.model.SignupEmailAlreadyExistsScreen
import com.pelnono.presentation.mssu.model.SignupEmailPromptScreen
import com.pelnono.presentation.mssu.model.SignupPasswordPromptScreen
import com.pelnono.presentation.mssu.model.SignupRegulationAcceptanceScreen
import com.pelnono.presentation.mssu.model.SignupStartScreen
import app.signupprompt.SignupUsernamePromptScreen
import app.signupprompt.SocialSignupUsernamePromptScreen
import com.pelnono.presentation.settings.Setting
import com.pelnono.apps.android.api.content.SettingGroup
import com.pelnono.apps.android.api.content.SettingGroupArray
import com.pelnono.presentation.submissionform.SubmissionFormNavigationSource
import com.pelnono.presentation.useractivity.UserActivityChannelConfiguration
import com.pelnono.presentation.useractivity.UserActivityGroup
import com.pelnono.presentation.useractivity.UserActivityGroupType
import com.pelnono.richcontent.RichContentKey
import csat.SurveyType
import pepper.models.SettingType

/** Parcelable creator shared by several models; [kind] selects which model is read. */
class ModelCreator(private val kind: Int) : Parcelable.Creator<Any> {

    /**
     * Parcel reads are positional, so every branch must consume exactly the values its writer
     * wrote, in order. Reading one too many or too few shifts every later field, including those
     * of an enclosing object being read from the same parcel.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        return when (kind) {
            // The !! throws NullPointerException if the stored string is null, so this id is never
            // built with null.
            0 -> WelrezoRecommendationId(parcel.readString()!!)
            // Reads two nullable strings, then a flag int where any nonzero value becomes true.
            1 -> UserActivityChannelConfiguration(parcel.readString(), parcel.readString(), parcel.readInt() != 0)
            2 -> {
                // Layout is a long, two strings, an element count, then that many nested group
                // types, each read in full before the next.
                val readLong = parcel.readLong()
                val readString = parcel.readString()
                val readString2 = parcel.readString()
                val readInt = parcel.readInt()
                // Reads exactly readInt elements through the nested creator. A count of 0 gives an
                // empty array, and a negative count throws NegativeArraySizeException.
                val userActivityGroupTypeArr = Array(readInt) { UserActivityGroupType.CREATOR.createFromParcel(parcel) }
                UserActivityGroup(readLong, readString, readString2, userActivityGroupTypeArr)
            }
            3 -> {
                val readLong2 = parcel.readLong()
                val readString3 = parcel.readString()
                val readString4 = parcel.readString()
                // Both booleans come from ints, so 0 is false and anything else, such as 1 or -1,
                // is true.
                val z2 = parcel.readInt() != 0
                val z3 = parcel.readInt() != 0
                val readInt2 = parcel.readInt()
                // Nested configurations use the kind 1 layout of two strings and a flag int each.
                val userActivityChannelConfigurationArr = Array(readInt2) { UserActivityChannelConfiguration.CREATOR.createFromParcel(parcel) }
                UserActivityGroupType(readLong2, readString3, readString4, z2, z3, userActivityChannelConfigurationArr)
            }
            4 -> LoginConfirmationScreen(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0)
            5 -> LoginEmailUsernamePromptScreen(parcel.readString(), parcel.readString(), parcel.readString())
            6 -> LoginForgotPasswordScreen(parcel.readString(), parcel.readString(), parcel.readString())
            7 -> LoginPasswordPromptScreen(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
            8 -> LoginResetPasswordConfirmationScreen(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
            9 -> {
                // The int is read only to move past it. The result is always the single
                // LoginStartScreen object, whatever the int's value.
                parcel.readInt()
                LoginStartScreen
            }
            // Reads five strings, then two flag ints. Kotlin evaluates arguments left to right, so
            // the read order equals the parameter order.
            10 -> SignupConfirmationScreen(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0)
            11 -> SignupEmailAlreadyExistsScreen(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
            12 -> SignupEmailPromptScreen(parcel.readString(), parcel.readString(), parcel.readString())
            13 -> SignupPasswordPromptScreen(parcel.readString(), parcel.readString(), parcel.readString())
            14 -> {
                val readString5 = parcel.readString()
                val readString6 = parcel.readString()
                // Destinations sit between strings, so the sequence is string, string,
                // destination, string, destination, string, string.
                val createFromParcel = Destination.CREATOR.createFromParcel(parcel)
                val readString7 = parcel.readString()
                val createFromParcel2 = Destination.CREATOR.createFromParcel(parcel)
                val readString8 = parcel.readString()
                SignupRegulationAcceptanceScreen(readString5, readString6, createFromParcel, readString7, createFromParcel2, readString8, parcel.readString())
            }
            15 -> {
                // Same pattern as kind 9: one int is skipped and the singleton SignupStartScreen
                // is returned.
                parcel.readInt()
                SignupStartScreen
            }
            16 -> {
                val readString9 = parcel.readString()
                val readString10 = parcel.readString()
                val readString11 = parcel.readString()
                // The optional Integer is stored as a presence int, followed by the value only
                // when present. With ints 1, 42, 7 the fields become 42 and 7. With ints 0, 7 they
                // become null and 7, since no value int is read.
                SignupUsernamePromptScreen(readString9, readString10, readString11, if (parcel.readInt() == 0) null else Integer.valueOf(parcel.readInt()), parcel.readInt())
            }
            17 -> {
                val readString12 = parcel.readString()
                val readString13 = parcel.readString()
                val readString14 = parcel.readString()
                val readString15 = parcel.readString()
                // Uses the same optional-Integer encoding as kind 16, after four strings instead
                // of three.
                SocialSignupUsernamePromptScreen(readString12, readString13, readString14, readString15, if (parcel.readInt() == 0) null else Integer.valueOf(parcel.readInt()), parcel.readInt())
            }
            18 -> {
                // The key is built first and then filled from the parcel: id as a long, then type
                // as an int.
                val key = RichContentKey(0)
                key.id = -1L
                key.type = 0
                key.id = parcel.readLong()
                key.type = parcel.readInt()
                key
            }
            // Enums travel by name. valueOf throws IllegalArgumentException for a name with no
            // matching constant, and !! throws on null.
            19 -> CommentSortBy.valueOf(parcel.readString()!!)
            20 -> Reaction.valueOf(parcel.readString()!!)
            // ParcelImpl reads its own contents from the parcel in its constructor.
            21 -> ParcelImpl(parcel)
            // The stored object must deserialize to a Function2 instance, or the cast throws
            // ClassCastException.
            22 -> BottomSheet(parcel.readSerializable() as Function2<*, *, *>)
            // SettingType is decoded by name, between the two strings and the trailing flag int.
            23 -> Setting(parcel.readString(), parcel.readString(), SettingType.valueOf(parcel.readString()!!), parcel.readInt() != 0)
            24 -> {
                // The count comes before the settings while the two strings follow the list, so
                // the read order differs from the constructor's argument order. A negative count
                // makes ArrayList throw IllegalArgumentException.
                val readInt3 = parcel.readInt()
                val arrayList = ArrayList<Setting>(readInt3)
                for (i3 in 0 until readInt3) {
                    arrayList.add(Setting.CREATOR.createFromParcel(parcel))
                }
                SettingGroup(parcel.readString(), parcel.readString(), arrayList)
            }
            25 -> {
                // Here the string comes before the count, and each group inside uses the kind 24
                // layout.
                val readString17 = parcel.readString()
                val readInt4 = parcel.readInt()
                val arrayList2 = ArrayList<SettingGroup>(readInt4)
                for (i4 in 0 until readInt4) {
                    arrayList2.add(SettingGroup.CREATOR.createFromParcel(parcel))
                }
                SettingGroupArray(readString17, arrayList2)
            }
            26 -> SubmissionFormNavigationSource.valueOf(parcel.readString()!!)
            // Reads a single nullable string.
            27 -> OcularContext(parcel.readString())
            // Reads a long followed by the survey type's name.
            28 -> ShowCsatParams(parcel.readLong(), SurveyType.valueOf(parcel.readString()!!))
            else -> ManifestAliasId.valueOf(parcel.readString()!!)
        }
    }

    /**
     * Returns an array of i nulls whose element type matches the model the same kind reads; for
     * example, kind 3 gives Array<UserActivityGroupType?>. The numbers must map exactly as in
     * createFromParcel.
     */
    override fun newArray(i: Int): Array<out Any?> {
        return when (kind) {
            0 -> arrayOfNulls<WelrezoRecommendationId>(i)
            1 -> arrayOfNulls<UserActivityChannelConfiguration>(i)
            2 -> arrayOfNulls<UserActivityGroup>(i)
            3 -> arrayOfNulls<UserActivityGroupType>(i)
            4 -> arrayOfNulls<LoginConfirmationScreen>(i)
            5 -> arrayOfNulls<LoginEmailUsernamePromptScreen>(i)
            6 -> arrayOfNulls<LoginForgotPasswordScreen>(i)
            7 -> arrayOfNulls<LoginPasswordPromptScreen>(i)
            8 -> arrayOfNulls<LoginResetPasswordConfirmationScreen>(i)
            9 -> arrayOfNulls<LoginStartScreen>(i)
            10 -> arrayOfNulls<SignupConfirmationScreen>(i)
            11 -> arrayOfNulls<SignupEmailAlreadyExistsScreen>(i)
            12 -> arrayOfNulls<SignupEmailPromptScreen>(i)
            13 -> arrayOfNulls<SignupPasswordPromptScreen>(i)
            14 -> arrayOfNulls<SignupRegulationAcceptanceScreen>(i)
            15 -> arrayOfNulls<SignupStartScreen>(i)
            16 -> arrayOfNulls<SignupUsernamePromptScreen>(i)
            17 -> arrayOfNulls<SocialSignupUsernamePromptScreen>(i)
            18 -> arrayOfNulls<RichContentKey>(i)
            19 -> arrayOfNulls<CommentSortBy>(i)
            20 -> arrayOfNulls<Reaction>(i)
            21 -> arrayOfNulls<ParcelImpl>(i)
            22 -> arrayOfNulls<BottomSheet>(i)
            23 -> arrayOfNulls<Setting>(i)
            24 -> arrayOfNulls<SettingGroup>(i)
            25 -> arrayOfNulls<SettingGroupArray>(i)
            26 -> arrayOfNulls<SubmissionFormNavigationSource>(i)
            27 -> arrayOfNulls<OcularContext>(i)
            28 -> arrayOfNulls<ShowCsatParams>(i)
            else -> arrayOfNulls<ManifestAliasId>(i)
        }
    }
}
