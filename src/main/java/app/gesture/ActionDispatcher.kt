/*
 * Routes several unrelated callbacks through one function object: the constructor's id picks a
 * branch, and target supplies that branch's receiver, cast to the type the branch needs. Ids 0 to
 * 10 each select their own body, and every other id, negative ones included, runs the
 * privacy-choices handling on a PreferenceActivity. Most branches perform one side effect and
 * return Unit, such as filling a shared float reference, setting a selected index, tinting a card,
 * or posting a command or event to a view model. Id 7 returns 1 or 2 instead, so only its callers
 * can use the result. For every branch, both target and obj must have the types that branch
 * expects, or the casts throw ClassCastException.
 */
package app.gesture

import androidx.lifecycle.lifecycleScope
import app.listbanner.model.AdditionalInfo
import app.listbanner.model.EventPromotionViewHolder
import com.pelnono.apps.android.app.activity.PreferenceActivity
import com.pelnono.presentation.model.Destination
import commands.CommandViewModel
import commands.ScreenCommand
import app.display.model.ColorResource
import app.feed.items.AvatarItemDelegate
import app.feed.items.BaseItemDelegate
import app.feed.items.ListItemDelegate
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import labels.LabeledItem
import app.ui.ImageButtonHelpers
import app.ui.resolveColorStateList
import app.effect2.OpenDestinationCommand
import preferences.PrivacyChoicesLauncher
import privacy.CloseUserPrivacyChoices
import privacy.IgnoreUserPrivacyChoices
import privacy.RefreshUserPrivacyChoices
import privacy.ShowUserPrivacyChoices
import privacy.UserPrivacyChoicesDisplayCommand
import profile.OwnProfileViewModel
import listing.ThreadDescriptionItemData
import app.loyalty.UserProfileViewModel

// Several callbacks share this class; id selects which body runs on target.
class ActionDispatcher(val target: Any?, val id: Int) : (Any?) -> Any? {
    /**
     * The nesting tests one id per level, so the body for id n sits in the else of the `id != n`
     * test, and the innermost else catches every id above 10 or below 0.
     */
    override fun invoke(obj: Any?): Any? {
        // For id 0, the branch takes the low 32 bits of obj's q() value as an integer and converts
        // that number to a float in the shared FloatRef. For example, a low half of 0x000000C8
        // gives 200f, because the bits are converted by value and not reinterpreted as float bits.
        return if (id != 0) {
            if (id != 1) {
                // Ids 2, 3 and 4 store obj, which must be an Int, as selectedIndex on an
                // AvatarItemDelegate, a BaseItemDelegate and a ListItemDelegate respectively.
                if (id != 2) {
                    if (id != 3) {
                        if (id != 4) {
                            if (id != 5) {
                                if (id != 6) {
                                    if (id != 7) {
                                        // For id 8, the else branch resets the promotion card's
                                        // background tint to the platform's transparent colour,
                                        // resolved against the context of the holder's item view.
                                        if (id != 8) {
                                            if (id != 9) {
                                                if (id == 10) {
                                                    // For id 10, the destination is wrapped in an
                                                    // OpenDestinationCommand tagged "user_profile" and
                                                    // emitted on the user profile's snackbar events. Id
                                                    // 9 does the same with the tag "own_user_profile" on
                                                    // navigationEvents.
                                                    val obj2: Destination = obj as Destination
                                                    (target as UserProfileViewModel)
                                                            .snackbarEventsMutable.l(
                                                                    ImageButtonHelpers.newThirdModel(
                                                                            OpenDestinationCommand(
                                                                                    obj2,
                                                                                    "user_profile"
                                                                            )
                                                                    )
                                                            )
                                                    Unit
                                                } else {
                                                    // This branch is reached by every id outside 0 to
                                                    // 10, so obj must be a privacy-choices display
                                                    // command and target must be a PreferenceActivity.
                                                    val obj3: UserPrivacyChoicesDisplayCommand =
                                                            obj as UserPrivacyChoicesDisplayCommand
                                                    val preferenceActivity: PreferenceActivity =
                                                            target as PreferenceActivity
                                                    // Show is matched by equality. It launches
                                                    // PrivacyChoicesLauncher in the activity's
                                                    // lifecycleScope, so the coroutine is cancelled when
                                                    // that lifecycle is destroyed. Show never reaches
                                                    // the refresh step further down.
                                                    if (obj3 == ShowUserPrivacyChoices) {
                                                        val scope = preferenceActivity.lifecycleScope
                                                        // Fails when the dispatcher provider was never injected.
                                                        preferenceActivity.coroutineDispatcherProvider
                                                        scope.launch(
                                                                Yi.J_2.a,
                                                                block = PrivacyChoicesLauncher(
                                                                        preferenceActivity,
                                                                        null
                                                                )
                                                        )
                                                    } else {
                                                        if (obj3 is CloseUserPrivacyChoices) {
                                                            // When finishOnSaveOrBackPressed is set, closing
                                                            // ends the whole activity. Otherwise the activity
                                                            // sets its title from a fixed resource id and pops
                                                            // one fragment from the back stack.
                                                            if (preferenceActivity.finishOnSaveOrBackPressed
                                                            ) {
                                                                preferenceActivity.finish()
                                                            } else {
                                                                preferenceActivity.setTitle(
                                                                        2131886160
                                                                )
                                                                preferenceActivity
                                                                        .getSupportFragmentManager()
                                                                        .popBackStack()
                                                            }
                                                        } else if (obj3 != RefreshUserPrivacyChoices &&
                                                                obj3 != IgnoreUserPrivacyChoices
                                                        ) {
                                                            // Only the four known commands pass this check, and
                                                            // any other UserPrivacyChoicesDisplayCommand fails
                                                            // the way an exhaustive when with no matching branch
                                                            // would.
                                                            throw NoWhenBranchMatchedException()
                                                        }
                                                        // Close and Refresh both refresh the privacy choices
                                                        // through the settings view model, while Ignore
                                                        // leaves them as they are.
                                                        if (obj3 !is IgnoreUserPrivacyChoices) {
                                                            preferenceActivity
                                                                    .settingsViewModel
                                                                    .privacyChoices
                                                                    .refresh(preferenceActivity)
                                                        }
                                                    }
                                                    Unit
                                                }
                                            } else {
                                                // For id 9, the destination is wrapped with the tag
                                                // "own_user_profile" and emitted on the own
                                                // profile's navigationEvents.
                                                val obj4: Destination = obj as Destination
                                                (target as OwnProfileViewModel).navigationEvents.l(
                                                        ThreadDescriptionItemData(
                                                                OpenDestinationCommand(
                                                                        obj4,
                                                                        "own_user_profile"
                                                                )
                                                        )
                                                )
                                                Unit
                                            }
                                        } else {
                                            (target as EventPromotionViewHolder).card
                                                    .setBackgroundTintList(
                                                            ColorResource(
                                                                            android.R.color.transparent
                                                                    )
                                                                    .resolveColorStateList(
                                                                            target.itemView
                                                                                    .getContext()
                                                                    )
                                                    )
                                            Unit
                                        }
                                    } else {
                                        // Id 7 is the only branch with a non-Unit result. It
                                        // passes the index and target to xi.l.w0 and yields 2 when
                                        // the returned value is an AdditionalInfo, otherwise 1.
                                        if (xi.l.w0(obj as Int, target as yi.b_2<*>) !is AdditionalInfo) 1 else 2
                                    }
                                } else {
                                    // Id 6 passes target itself, as a String, to the second call.
                                    // Id 5 makes the same two calls but takes the text from a
                                    // LabeledItem's label.
                                    val receiver: T0.j_2 = obj as T0.j_2
                                    T0.r_2.a.a(receiver, true)
                                    T0.q_2.t.a(receiver, target as String)
                                    Unit
                                }
                            } else {
                                val receiver: T0.j_2 = obj as T0.j_2
                                T0.r_2.a.a(receiver, true)
                                T0.q_2.t.a(receiver, (target as LabeledItem).label)
                                Unit
                            }
                        } else {
                            (target as ListItemDelegate).selectedIndex = obj as Int
                            Unit
                        }
                    } else {
                        (target as BaseItemDelegate).selectedIndex = obj as Int
                        Unit
                    }
                } else {
                    (target as AvatarItemDelegate).selectedIndex = obj as Int
                    Unit
                }
            } else {
                // Id 1 hands the ScreenCommand to the view model's commandFlow through its m call,
                // with null as the first argument.
                val command: ScreenCommand = obj as ScreenCommand
                (target as CommandViewModel).commandFlow.m(null, command)
                Unit
            }
        } else {
            // The height is packed into the low 32 bits of the size.
            (target as Ref.FloatRef).element =
                    ((obj as K0.p_2).q() and 0xffffffffL).toInt().toFloat()
            Unit
        }
    }
}
