/*
 * One View.OnClickListener class serves many unrelated clicks. The integer type picks a branch in
 * onClick, and that branch casts target to the class it expects, so the pair given at construction
 * must match or the cast throws ClassCastException. Most branches pass the click on to a method or
 * a stored lambda of the target. Others build an Intent and start an activity or a system settings
 * page. Several branches also read a holder from view.getTag(), so those views must carry a tag of
 * the right class before any click arrives.
 */
package app.threaddetail.callbacks

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.support.v4.media.session.a_2
import android.text.Spanned
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.facebook.internal.Q_2
import com.google.android.material.datepicker.SingleDateSelector
import com.google.android.material.datepicker.o_2
import com.pelnono.apps.android.api.content.RichContentHolder
import com.pelnono.apps.android.app.activity.ConversationActivity
import com.pelnono.apps.android.preference.NotificationSettingsPreference
import com.pelnono.apps.android.presentation.MainActivity
import com.pelnono.apps.android.presentation.draralix.DraraLixListActivity
import com.pelnono.apps.android.text.style.PepperUserMentionSpan
import com.pelnono.apps.android.widget.TwoPartSwitchPreference
import com.pelnono.presentation.widget.UserTypeBanner
import com.pelnono.presentation.mssu.MssuActivity
import com.pelnono.richcontent.RichContentKey
import com.usercentrics.sdk.ui.PredefinedUIResponse
import com.usercentrics.sdk.ui.components.UCToggle
import com.usercentrics.sdk.ui.secondLayer.component.footer.UCSecondLayerFooter
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader
import actions.ActionHolder
import app.main.CommentDelegate
import app.main.ThreadDetailDelegate
import app.main.ThreadItemViewHolder
import consent.state.ComposerController
import consent.ConsentRepository
import app.dispatch3.DelegatingHandler
import app.dispatch3.MultiTypeHandler
import recycler.FeedController
import format.StringFormat
import app.consent.ui.InteractionType
import notifications.NotificationPermissionSheet
import permissions.PermissionController
import reactions.ReactionController
import bindings.ReactionHolder
import search.SearchSectionHolder
import search.SearchSectionItemHolder
import app.search.section.DestinationDataHolder
import app.consent.language.ShareDialogHolder
import textfield.PasswordFieldController
import textfield.SearchController
import textfield.SearchFieldController
import app.ui.MediaTypes
import app.viewholder.BaseMediaViewHolder
import app.viewholder.CardViewHolder
import app.viewholder.CompactCardViewHolder

// Shared click listener; [type] selects the action and [target] is the object it acts on.
class ThreadDetailClickListener(
    @JvmField val target: Any,
    @JvmField val type: Int
) : View.OnClickListener {
    /**
     * Wraps a plain lambda with type 17, the branch that casts target back to a function and calls
     * it with no arguments.
     */
    constructor(action: () -> Any?) : this(action, 17)

    override fun onClick(view: View) {
        when (this.type) {
            0 -> {
                val fragment = target as ConversationFragment
                val text = fragment.messageInput.getText()
                // Null or empty input clears the content with null rather than wrapping empty text
                // in a RichContentHolder.
                if (TextUtils.isEmpty(text)) {
                    fragment.updateContent(null)
                    return
                }
                fragment.updateContent(RichContentHolder.create(RichContentKey(), text))
                return
            }
            1 -> {
                (target as MssuActivity).onNextClick()
                return
            }
            2 -> {
                val preference = target as TwoPartSwitchPreference
                // Without a channel settings handler the click does nothing.
                val key = preference.channelSettingsHandler ?: return
                val host = key.host
                // Maps the preference key to a notification channel id; unknown keys fall back to
                // the default channel, as does the team chosen threads key.
                val channel = when (preference.A) {
                    "push_keyword_alerts" -> "notification_channel_keyword_alert"
                    "push_private_message" -> "notification_channel_conversation"
                    "push_community" -> "notification_channel_community"
                    "push_event" -> "notification_channel_event"
                    "push_team_chosen_threads" -> "notification_channel_default"
                    else -> "notification_channel_default"
                }
                // Opens the system page for one notification channel; the package extra names the
                // app whose channel is shown and the channel extra selects it.
                val intent = Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS")
                intent.putExtra("android.provider.extra.APP_PACKAGE", "com.tippingcanoe.pepperpl")
                intent.putExtra("android.provider.extra.CHANNEL_ID", channel)
                host.startActivity(intent)
                return
            }
            3 -> {
                UserTypeBanner.handleClick(target as UserTypeBanner)
                return
            }
            // The stored source is cast to a no-argument function returning Unit and called;
            // branch 25 does the same with an Any? result type.
            4 -> {
                ((target as ActionHolder).source as Function0<Unit>)()
                return
            }
            // Asks the permission launcher for the notification permission by its fixed name,
            // whereas branch 6 uses the name held by the sheet.
            5 -> {
                (target as PermissionController).permissionLauncher.a("android.permission.POST_NOTIFICATIONS")
                return
            }
            6 -> {
                val sheet = target as NotificationPermissionSheet
                val permissionName = sheet.permissionName
                sheet.permissionLauncher.a(permissionName)
                return
            }
            7 -> {
                (target as FeedController).onClick.invoke()
                return
            }
            8 -> {
                val handler = target as DelegatingHandler
                // The clicked row carries its CardViewHolder as the view tag; cardTime becomes the
                // mention span id and cardId the inserted name.
                val vh = view.getTag() as CardViewHolder
                val cc = handler.primary as ComposerController
                val controller = cc.binding
                val mentionId = vh.cardTime
                val message = vh.cardId
                val messageEditText = controller.messageInput
                var start = messageEditText.getSelectionStart()
                val end = messageEditText.getSelectionEnd()
                // A selected range sets start to -1, so text is replaced only at a collapsed
                // cursor.
                if (start != end) {
                    start = -1
                }
                if (start > -1) {
                    val editableStart = messageEditText.getText()
                    // Start of the partially typed mention before the cursor, or -1.
                    val index = MediaTypes.findMentionStart(editableStart, start)
                    if (index > -1) {
                        val replacement = StringFormat.concat("@", message)
                        // Replaces the partial mention from index up to the cursor with @name and
                        // a space. For example, with index 4 and a five-letter name, the
                        // replacement is 6 characters long and the span covers 4 to 10, which
                        // leaves the trailing space outside it.
                        editableStart.replace(index, start, replacement + " ")
                        val newEnd = replacement.length + index
                        val annotation = PepperUserMentionSpan(mentionId, null, null)
                        // Exclusive at both ends, so text typed right before or after the mention
                        // does not join the span.
                        editableStart.setSpan(annotation, index, newEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                // Called whether or not the text was changed.
                cc.onMentionSelected()
                return
            }
            9 -> {
                val handler = target as MultiTypeHandler
                val vh = view.getTag() as CompactCardViewHolder
                val b: ProfileCardDialog = handler.delegate as ProfileCardDialog
                // The dialog must still hold an activity; if it is null, !! throws
                // NullPointerException.
                val activity: Activity = b.activity!!
                val id = vh.compactId
                val time = vh.compactTime
                // compactId goes into the username extra and compactTime into the recipient id
                // extra, and the current activity finishes once the conversation activity has been
                // started.
                val intent = Intent(activity, ConversationActivity::class.java)
                intent.putExtra("com.tippingcanoe.pepperpl.extra:username", id)
                intent.putExtra("com.tippingcanoe.pepperpl.extra:insert_conversation", true)
                intent.putExtra("com.tippingcanoe.pepperpl.extra:recipient_id", time)
                activity.startActivity(intent)
                activity.finish()
                return
            }
            10 -> {
                // The reaction controller receives the BaseMediaViewHolder stored as the clicked
                // view's tag.
                val rc: ReactionController = (target as ReactionHolder).controller as ReactionController
                val vh = view.getTag() as BaseMediaViewHolder
                rc.onReactionClick(vh)
            }
            11 -> {
                val controller = target as SearchFieldController
                val c = controller.editText
                // With no EditText attached, neither the clear nor refreshState runs.
                if (c != null) {
                    val text = c.getText()
                    text?.clear()
                    controller.refreshState()
                }
                return
            }
            12 -> {
                (target as SearchController).onEndIconClick()
                return
            }
            13 -> {
                val controller = target as PasswordFieldController
                val c = controller.editText
                if (c != null) {
                    // Saves the cursor position so it can be put back after the transformation
                    // method changes; a negative value is not restored.
                    val i: Int = c.getSelectionEnd()
                    // Toggles masking: a PasswordTransformationMethod is removed, and any other
                    // method, including none, is replaced by the shared password instance.
                    if (controller.editText != null &&
                        controller.editText.getTransformationMethod() is PasswordTransformationMethod) {
                        controller.editText.setTransformationMethod(null)
                    } else {
                        controller.editText.setTransformationMethod(PasswordTransformationMethod.getInstance())
                    }
                    if (i >= 0) {
                        controller.editText.setSelection(i)
                    }
                    controller.refreshState()
                }
                return
            }
            // Branches 14 to 16 read a DestinationDataHolder from the view tag and pass it to the
            // holder's item callback.
            14 -> {
                ((target as SearchSectionHolder).onItemClick as (DestinationDataHolder) -> Any?).invoke(view.getTag() as DestinationDataHolder)
                return
            }
            15 -> {
                ((target as SearchSectionItemHolder).onItemClick as (DestinationDataHolder) -> Any?).invoke(view.getTag() as DestinationDataHolder)
                return
            }
            16 -> {
                ((target as SearchSectionItemHolder).onItemClick as (DestinationDataHolder) -> Any?).invoke(view.getTag() as DestinationDataHolder)
                return
            }
            17 -> {
                (target as () -> Any?).invoke()
                return
            }
            // Calls the handler's secondary member as a no-argument function, where branch 8 reads
            // primary instead.
            18 -> {
                ((target as DelegatingHandler).secondary as () -> Any?).invoke()
                return
            }
            19 -> {
                (target as UCToggle).toggle()
                return
            }
            20 -> {
                // From API 26 the Settings constants open the app's notification page. Older
                // releases use the action string with package and uid extras.
                val sdk = Build.VERSION.SDK_INT
                val context = (target as NotificationSettingsPreference).a
                val intent: Intent = when {
                    sdk >= Build.VERSION_CODES.O -> {
                        Intent().apply {
                            setAction(
                                Settings.ACTION_APP_NOTIFICATION_SETTINGS
                            )
                            putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                            if (sdk >= Build.VERSION_CODES.P) {
                                // From Android 9, starting an activity from a context that is not
                                // an Activity needs this flag, and this context comes from the
                                // preference.
                                flags = flags or Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                        }
                    }
                    else -> {
                        Intent().apply {
                            action = "android.settings.APP_NOTIFICATION_SETTINGS"
                            putExtra("app_package", context.packageName)
                            putExtra("app_uid", context.applicationInfo.uid)
                        }
                    }
                }
                context.startActivity(intent)
                return
            }
            21 -> {
                val holder = target as ShareDialogHolder
                // The popup is dismissed first, so it closes even when the tag is not a String or
                // onSelected is null and no selection is reported.
                holder.popup.dismiss()
                val selected = view.getTag() as? String
                selected?.let { holder.onSelected?.invoke(it) }
                return
            }
            22 -> {
                // The comment callback receives both the clicked view and the ThreadItemViewHolder
                // stored as its tag.
                val onCommentClick = (target as CommentDelegate).onCommentClick as (View, ThreadItemViewHolder) -> Any?
                onCommentClick.invoke(view, view.getTag() as ThreadItemViewHolder)
                return
            }
            23 -> {
                ((target as ThreadDetailDelegate).action as () -> Any?)()
                return
            }
            24 -> {
                val activity: Activity = target as MainActivity
                val intent = Intent(activity, DraraLixListActivity::class.java)
                activity.startActivity(intent)
                return
            }
            25 -> {
                val func = (target as ActionHolder).source as () -> Any?
                func.invoke()
                return
            }
            26 -> {
                UCSecondLayerFooter.r(target as UCSecondLayerFooter)
                return
            }
            27 -> {
                (target as Q_2).cancel()
                return
            }
            28 -> {
                val o = target as o_2
                // O is enabled only while the selector from N() has a non-null a. B then flips, 1
                // becoming 0 and any other value becoming 1.
                o.O.setEnabled((o.N() as SingleDateSelector).a != null)
                o.M.toggle()
                o.B = if (o.B == 1) 0 else 1
                o.T(o.M)
                o.R()
                return
            }
            else -> {
                // Runs for every type that no branch above matches: builds a response with no
                // interaction, the repository's current consents and the controller id, wraps it
                // with a_2.X and emits it to the response sink.
                val viewModel = (target as UCSecondLayerHeader).R
                val controller = viewModel.layerController
                val state = controller.settings
                val response = a_2.X(
                    PredefinedUIResponse(
                        InteractionType.NO_INTERACTION,
                        (state.repository as ConsentRepository).currentConsents(),
                        state.controllerId as String
                    )
                )
                controller.responseSink.emit(response)
                return
            }
        }
    }
}
