/*
 * Turns a stored template notification record into a posted Android notification, and adds a group
 * summary when the record belongs to a stack. showNotification loads the record by unique id and
 * resolves its stored destination into an intent stack. It builds the notification from one of
 * three display templates and posts it through notificationPoster, retrying with changed sound
 * settings if posting throws. When the record has a stackWith key, it then reads every record in
 * that stack, newest first, and posts an inbox-style summary whose title follows plural rules. The
 * two PendingIntent factories carry the notification id, stack key and mark-as-read ids as extras
 * for the tap and dismiss handlers, and buildBackStackIntents supplies the fallback back stack.
 */
package app.destination

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as dbQuery
import app.notify.NotificationPoster
import app.async.BlockingCalls
import app.result.Result.Failure
import app.result.Result.Success
import app.data.db.NotificationRecord
import app.lorlaza.RequestCodeGenerator
import logging.LogCategory
import logging.Logger
import app.notification.NotificationPreferences
import app.reporting.CrashReporter
import com.pelnono.presentation.thread.ThreadType
import pepper.models.DestinationFieldName
import pepper.models.DestinationFieldType
import pepper.models.DestinationSection
import pepper.models.DestinationTab
import pepper.models.DestinationType
import app.ui.thread.DestinationChildrenMapper
import helpers.LocaleUtils
import app.userprofile.ProfileGateway
import profile.ProfileRequest
import helpers.LocaleUtils as LocaleHelper
import com.pelnono.analytics.model.OcularContext
import com.pelnono.apps.android.api.exception.AndroidNotificationDisplayException
import com.pelnono.apps.android.app.activity.AndroidNotificationDispatchActivity
import com.pelnono.apps.android.content.broadcastreceiver.AndroidTemplateNotificationBroadcastReceiver
import com.pelnono.apps.android.content.broadcastreceiver.AndroidTemplateNotificationCanceledBroadcastReceiver
import com.pelnono.apps.android.content.broadcastreceiver.QuickReplyBroadcastReceiver
import app.destination.DestinationIntentFactory as MainActivity
import com.pelnono.presentation.home.BottomItem
import com.pelnono.presentation.model.ExplorationDefinition
import com.pelnono.presentation.model.PreFilledFields
import app.database2.AndroidTemplateNotificationDao
import app.database2.DestinationDao
import java.text.MessageFormat
import org.json.JSONObject
import pepper.models.AnonymousUserProfile
import analytics.AnalyticsDispatcher as AnalyticsTracker
import app.destination.DestinationIntents.Companion as DestinationUtils

/**
 * The constructor takes the collaborators. notificationDao supplies the records and the stack
 * queries, destinationRepository resolves destination hashes, profileRepository supplies the user
 * profile used to build intents, notificationStyler supplies the image loader, notificationPoster
 * posts notifications and manages channels, and requestCodeProvider supplies a request code for
 * every PendingIntent built here.
 */
class NotificationDispatcher constructor(
    val requestCodeProvider: RequestCodeGenerator,
    val notificationDao: AndroidTemplateNotificationDao,
    val destinationRepository: DestinationDao,
    val analyticsTracker: AnalyticsTracker,
    val localeHelper: LocaleHelper,
    val notificationStyler: NotificationStyler,
    val profileRepository: ProfileGateway,
    val notificationPoster: NotificationPoster
) {
    /**
     * Builds the PendingIntent fired when the user dismisses a notification. It broadcasts to the
     * canceled receiver with the notification id and stack key as extras. Callers pass the id with
     * a null stack key for a single notification, or a null id with the stack key for a stack
     * summary, so the receiver can tell which of the two was dismissed.
     */
    fun createCanceledPendingIntent(
        context: Context,
        notificationId: String?,
        notificationStackWith: String?
    ): PendingIntent {
        val deleteIntent = Intent(context, AndroidTemplateNotificationCanceledBroadcastReceiver::class.java)
        deleteIntent.putExtra("com.tippingcanoe.pepperpl.extra:notification_id", notificationId)
        deleteIntent.putExtra("com.tippingcanoe.pepperpl.extra:notification_stack_with", notificationStackWith)
        // FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent. Taking a fresh
        // request code from requestCodeProvider keeps intents that differ only in extras from
        // matching each other whenever the generated codes differ.
        var deleteFlags = PendingIntent.FLAG_UPDATE_CURRENT
        // From Android 12 every PendingIntent must declare its mutability explicitly, or creating
        // it fails, so FLAG_MUTABLE is added on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            deleteFlags = deleteFlags or PendingIntent.FLAG_MUTABLE
        }
        return PendingIntent.getBroadcast(
            context, requestCodeProvider.generate(), deleteIntent, deleteFlags
        )
    }

    /**
     * Builds the tap PendingIntent. On Android O and later it starts
     * AndroidNotificationDispatchActivity directly. Below O it sends a broadcast to the template
     * notification receiver instead. Both branches attach the same extras. The two mark-as-read
     * ids use -1L to mean "none", and a null destinationIntents array means the default back stack
     * to the main screen is used.
     */
    fun createNotificationPendingIntent(context: Context,
                                        notificationId: String?,
                                        notificationStackWith: String?,
                                        userActivityToMarkAsRead: Long,
                                        draraLixThreadId: Long,
                                        destinationIntents: Array<Intent>?): PendingIntent {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val launchIntent = Intent(context, AndroidNotificationDispatchActivity::class.java)
            // NEW_TASK is needed because this activity is started from a notification, outside any
            // existing task. CLEAR_TASK discards whatever task already held it, so the dispatcher
            // always starts fresh.
            launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            launchIntent.putExtra("com.tippingcanoe.pepperpl.extra:notification_id", notificationId)
            launchIntent.putExtra("com.tippingcanoe.pepperpl.extra:notification_stack_with", notificationStackWith)
            // Only values above -1L are attached. The summary path passes -1L, so its intent
            // carries no mark-as-read extra at all, and the receiving side can treat a missing
            // extra as "nothing to mark".
            if (userActivityToMarkAsRead > -1L) {
                launchIntent.putExtra(
                    "com.tippingcanoe.pepperpl.extra:notification_user_activity_to_mark_as_read",
                    userActivityToMarkAsRead
                )
            }
            if (draraLixThreadId > -1L) {
                launchIntent.putExtra(
                    "com.tippingcanoe.pepperpl.extra:notification_keyword_alert_thread_id_to_mark_as_read",
                    draraLixThreadId
                )
            }
            // Resolved destination intents are passed on in their original order, so the last
            // intent remains the screen that the user lands on.
            if (destinationIntents != null) {
                val destinationList = ArrayList<Intent>()
                destinationList.addAll(destinationIntents)
                launchIntent.putExtra("com.tippingcanoe.pepperpl.extra:notification_destination_intent", destinationList)
            } else {
                val destinationList = ArrayList<Intent>()
                val mainIntent = MainActivity.createIntent(context)
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                destinationList.addAll(buildBackStackIntents(context, mainIntent))
                launchIntent.putExtra("com.tippingcanoe.pepperpl.extra:notification_destination_intent", destinationList)
            }
            var launchFlags = PendingIntent.FLAG_UPDATE_CURRENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                launchFlags = launchFlags or PendingIntent.FLAG_MUTABLE
            }
            return PendingIntent.getActivity(
                context, requestCodeProvider.generate(), launchIntent, launchFlags
            )
        } else {
            // This pre-O branch mirrors the activity branch key for key, so a change to the extras
            // must be made in both branches.
            val receiverIntent = Intent(context, AndroidTemplateNotificationBroadcastReceiver::class.java)
            receiverIntent.putExtra("com.tippingcanoe.pepperpl.extra:notification_id", notificationId)
            receiverIntent.putExtra("com.tippingcanoe.pepperpl.extra:notification_stack_with", notificationStackWith)
            if (userActivityToMarkAsRead > -1L) {
                receiverIntent.putExtra(
                    "com.tippingcanoe.pepperpl.extra:notification_user_activity_to_mark_as_read",
                    userActivityToMarkAsRead
                )
            }
            if (draraLixThreadId > -1L) {
                receiverIntent.putExtra(
                    "com.tippingcanoe.pepperpl.extra:notification_keyword_alert_thread_id_to_mark_as_read",
                    draraLixThreadId
                )
            }
            if (destinationIntents != null) {
                val destinationList = ArrayList<Intent>()
                destinationList.addAll(destinationIntents)
                receiverIntent.putExtra("com.tippingcanoe.pepperpl.extra:notification_destination_intent", destinationList)
            } else {
                val destinationList = ArrayList<Intent>()
                val mainIntent = MainActivity.createIntent(context)
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                destinationList.addAll(buildBackStackIntents(context, mainIntent))
                receiverIntent.putExtra("com.tippingcanoe.pepperpl.extra:notification_destination_intent", destinationList)
            }
            var receiverFlags = PendingIntent.FLAG_UPDATE_CURRENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                receiverFlags = receiverFlags or PendingIntent.FLAG_MUTABLE
            }
            return PendingIntent.getBroadcast(
                context, requestCodeProvider.generate(), receiverIntent, receiverFlags
            )
        }
    }

    /**
     * Shows the stored notification with [uniqueId]. When it belongs to a stack, a summary
     * notification for the whole stack is posted as well.
     */
    fun showNotification(context: Context, uniqueId: String) {
        // The poster is captured once because every posting attempt below, including those for the
        // summary, goes through the same instance.
        val poster = notificationPoster

        // If no record matches uniqueId, the method returns without posting anything, and no
        // PendingIntents or request codes are created.
        val notification = notificationDao.getByUniqueId(uniqueId) ?: return

        val stackWith = notification.stackWith

        if (!TextUtils.isEmpty(stackWith)) {
            notificationDao.countByStackWith(stackWith)
        }

        val destinationHash = notification.destinationHash
        // A null or empty hash skips the lookup. A hash with no stored destination also yields
        // null. In both cases intents stays null and the tap falls back to the default back stack.
        val destinationBundle = if (!TextUtils.isEmpty(destinationHash))
            destinationRepository.getDestination(destinationHash!!) else null
        var intents: Array<Intent>? = null
        if (destinationBundle != null) {
            val destination = destinationBundle.destination
            // The profile request's result is used when available, and AnonymousUserProfile is the
            // default, so intent building always receives a profile.
            val userProfile = BlockingCalls.getOrDefault(
                profileRepository.getUserProfile(ProfileRequest(false, false)),
                AnonymousUserProfile
            )
            // This JSON is the tracking context that travels with the destination intents.
            // org.json's putOpt skips the key when the value is null, so a destination without
            // extraTrackingInformation simply has no thread_list_utm entry.
            val ocularJson = JSONObject()
            ocularJson.put("screen_name", "os_notifications")
            ocularJson.put("destination_source", "push_notification")
            ocularJson.putOpt("thread_list_utm", destination.extraTrackingInformation)
            val ocularContext = OcularContext(ocularJson.toString())
            val children = destinationBundle.children
            // The labelled run block lets a failed children mapping jump to its end with
            // return@buildIntents. When that happens intents stays null, and the notification
            // still posts with the default back stack instead of aborting.
            run buildIntents@{
                val definition: ExplorationDefinition? = if (children != null) {
                    // A Success that carries a null exploration is treated the same as having no
                    // children: the definition is null and intent building continues.
                    when (val childrenResult = DestinationChildrenMapper.toExplorationResult(children)) {
                        is Success -> {
                            val exploration = childrenResult.value
                            if (exploration != null) {
                                exploration
                            } else {
                                null
                            }
                        }
                        is Failure -> {
                            // The mapping error is only logged. The following return skips intent
                            // building entirely, not just the definition.
                            Logger.log(
                                LogCategory.DESTINATION,
                                null,
                                "DestinationUtils",
                                "getIntentFromDestinationEntityAndChildren() an error occurred = ${childrenResult.error}"
                            )
                            return@buildIntents
                        }
                    }
                } else {
                    null
                }

                // Prefilled fields exist only if the destination gives a code or a description.
                val fields: PreFilledFields? =
                    if (destination.preFilledFieldsCode == null && destination.preFilledFieldsDescription == null) {
                        null
                    } else {
                        PreFilledFields(destination.preFilledFieldsCode, destination.preFilledFieldsDescription)
                    }

                // A missing thread type stays null instead of being mapped, so
                // getIntentsFromDestination receives null for it.
                val threadTypeValue = destination.threadType
                val threadType = if (threadTypeValue != null) ThreadType.fromId(threadTypeValue.value) else null
                // The stored enum-like fields are converted back through each type's fromValue. A
                // null canonicalUrl is passed as an empty string. The array that comes back
                // replaces the null default, so a successful build makes the tap open this
                // destination's screen stack.
                intents = DestinationUtils.getIntentsFromDestination(
                    context,
                    ocularContext,
                    true,
                    true,
                    destination.canonicalUrl.orEmpty(),
                    DestinationType.fromValue(destination.destinationType.value),
                    DestinationTab.fromValue(destination.tab.value),
                    DestinationSection.fromValue(destination.section.value),
                    DestinationFieldType.fromValue(destination.fieldType.value),
                    DestinationFieldName.fromValue(destination.fieldName.value),
                    destination.groupId,
                    destination.groupName,
                    destination.merchantId,
                    destination.eventId,
                    destination.query,
                    destination.threadId,
                    destination.commentId,
                    destination.threadAdditionalInfoId,
                    destination.threadUpdateId,
                    destination.userId,
                    destination.username,
                    threadType,
                    destination.hashCodeValue,
                    destination.url,
                    destination.mascotcardCampaignId,
                    destination.mascotcardCampaignUrl,
                    destination.recipient,
                    destination.subject,
                    destination.body,
                    destination.appendDebugInfoToBody,
                    definition,
                    destination.askForHistoryItem,
                    destination.extraTrackingInformation,
                    fields,
                    destination.commentChildrenId,
                    destination.commentParentId,
                    true,
                    userProfile
                )
            }
        }
        // These two ids come straight from the record. A value of -1L or below makes
        // createNotificationPendingIntent leave out the matching extra.
        val userActivityToMarkAsRead =
            notification.userActivityToMarkAsRead
        val draraLixThreadId = notification.draraLixThreadId
        // The stack key is passed as null even for stacked records. A tap on a child therefore
        // identifies only this notification, while the summary's intents carry the stack key
        // instead.
        val notificationPendingIntent = createNotificationPendingIntent(
            context,
            notification.uniqueId,
            null,
            userActivityToMarkAsRead,
            draraLixThreadId,
            intents
        )
        val notificationId = notification.uniqueId
        // A dismiss intent is built even when a delete action is not expected. It is attached in
        // every template branch below.
        val deleteIntent = createCanceledPendingIntent(
            context,
            notificationId,
            null
        )
        val pushMessageType = notification.pushMessageType
        var commentReplyAction: NotificationCompat.Action? = null

        // Conversations get a quick reply action with an inline text input.
        if ("conversation" == pushMessageType) {
            // A conversation record must carry a conversationId. A null value throws a
            // NullPointerException here, before anything is posted.
            val conversationId: Long = notification.conversationId!!
            val replyLabel = context.getString(2131886169)
            // The typed reply is stored in the reply intent under this key. The quick reply
            // receiver has to read it back with the same key through
            // RemoteInput.getResultsFromIntent.
            val remoteInput = RemoteInput.Builder("KEY_TEXT_REPLY").setLabel(replyLabel).build()
            val replyRequestCode = requestCodeProvider.generate()
            val replyIntent = Intent(context, QuickReplyBroadcastReceiver::class.java)
            replyIntent.putExtra("com.tippingcanoe.pepperpl:extra:conversation_id", conversationId)
            replyIntent.putExtra("com.tippingcanoe.pepperpl:extra:notification_id", notificationId)
            replyIntent.putExtra("com.tippingcanoe.pepperpl:extra:notification_stack_with", stackWith)
            // FLAG_MUTABLE is required here beyond the platform rule, because the system writes
            // the typed reply text into this intent when it fires. An immutable PendingIntent
            // could not receive the RemoteInput result.
            var replyFlags = PendingIntent.FLAG_UPDATE_CURRENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                replyFlags = replyFlags or PendingIntent.FLAG_MUTABLE
            }
            val replyPendingIntent = PendingIntent.getBroadcast(context, replyRequestCode, replyIntent, replyFlags)
            val actionBuilder = NotificationCompat.Action.Builder(2131231244, replyLabel, replyPendingIntent)
            actionBuilder.addRemoteInput(remoteInput)
            commentReplyAction = actionBuilder.build()
        }

        val channel = notification.channel
        // Only the listed channel ids are kept, and any other value, including an empty one, posts
        // on notification_channel_default. For example "notification_channel_event" stays as it
        // is, while an unknown id falls back to the default channel.
        val channelId = if ("notification_channel_community" != channel
            && "notification_channel_event" != channel
            && "notification_channel_conversation" != channel
            && "notification_channel_keyword_alert" != channel
            && "notification_channel_lorlaza" != channel
            && "notification_channel_reminder" != channel
        ) {
            "notification_channel_default"
        } else {
            channel
        }

        // The default small icon applies to every push type not matched below, including "event".
        // The four known types each switch to their own icon resource.
        var smallIcon = 2131230977

        if ("community" == pushMessageType) {
            smallIcon = 2131230978
        } else if ("keyword_alert" == pushMessageType) {
            smallIcon = 2131230979
        } else if ("conversation" == pushMessageType) {
            smallIcon = 2131230981
        } else if ("lorlaza" == pushMessageType) {
            smallIcon = 2131230980
        }

        // The preferences are read only on devices below Android O. From O onward the channel, not
        // the builder, controls lights, sound and vibration.
        val notificationPreferences = NotificationPreferences(context)
        val sharedPreferences = notificationPreferences.sharedPreferences

        val builder: NotificationCompat.Builder

        val displayTemplate = notification.displayTemplate
        val imageUrl = notification.imageUrl
        val stackNotificationTypeCaption = notification.stackNotificationTypeCaption
        val description = notification.description
        val title = notification.title
        val sendDate = notification.sendDate

        // Three templates share the same base setup and differ in how the image is shown. This one
        // expands to a big picture when the image loads. Any other displayTemplate value uses the
        // final else branch.
        if ("title_description_and_large_image" == displayTemplate) {
            builder = NotificationCompat.Builder(context, channelId)
            builder.setSmallIcon(smallIcon)
            builder.setContentTitle(title)
            builder.setContentText(description)
            builder.setPriority(Notification.PRIORITY_DEFAULT)
            builder.setAutoCancel(true)
            builder.setChannelId(channelId)
            builder.setWhen(sendDate)
            builder.setContentIntent(notificationPendingIntent)
            builder.setColor(ContextCompat.getColor(context, 2131099683))
            builder.setDeleteIntent(deleteIntent)
            builder.setGroup(stackWith)
            // Below Android O there are no channels, so lights are enabled only when the stored
            // preference is true, and sound and vibration are applied per notification from the
            // user's preferences.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (sharedPreferences.getBoolean(context.getString(2131887372), false)) {
                    builder.setDefaults(Notification.DEFAULT_LIGHTS)
                }
                NotificationStyler.applySoundPreference(builder, notificationPreferences, context)
                NotificationStyler.applyVibrationPreference(builder, notificationPreferences, context)
            }

            val imageLoader = notificationStyler.imageLoader
            if (!TextUtils.isEmpty(null)) {
                try {
                    val backgroundBitmap = imageLoader.loadBitmapFromUrl(null)
                    if (backgroundBitmap != null) {
                        builder.setLargeIcon(backgroundBitmap)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // If loading the image throws, the exception is only printed and no style is set, so
            // the notification shows just title and text. A null bitmap instead falls back to the
            // same big text style used when there is no URL.
            if (!TextUtils.isEmpty(imageUrl)) {
                try {
                    val largeBitmap = imageLoader.loadBitmapFromUrl(imageUrl)
                    if (largeBitmap != null) {
                        val bigPictureStyle = NotificationCompat.BigPictureStyle()
                        // The big picture's summary line is set to the description, because the
                        // expanded picture takes the place of the content text.
                        addLargeImage(bigPictureStyle, largeBitmap, description)
                        builder.setStyle(bigPictureStyle)
                    } else {
                        val bigTextStyle = NotificationCompat.BigTextStyle()
                        bigTextStyle.setBigContentTitle(title)
                        bigTextStyle.setSummaryText(stackNotificationTypeCaption)
                        bigTextStyle.bigText(description)
                        builder.setStyle(bigTextStyle)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                val bigTextStyle = NotificationCompat.BigTextStyle()
                bigTextStyle.setBigContentTitle(title)
                bigTextStyle.setSummaryText(stackNotificationTypeCaption)
                bigTextStyle.bigText(description)
                builder.setStyle(bigTextStyle)
            }

            if (commentReplyAction != null) {
                builder.addAction(commentReplyAction)
            }
        } else if ("title_description_and_icon_image" == displayTemplate) {
            builder = NotificationCompat.Builder(context, channelId)
            builder.setSmallIcon(smallIcon)
            builder.setContentTitle(title)
            builder.setContentText(description)
            builder.setPriority(Notification.PRIORITY_DEFAULT)
            builder.setAutoCancel(true)
            builder.setChannelId(channelId)
            builder.setWhen(sendDate)
            builder.setContentIntent(notificationPendingIntent)
            builder.setColor(ContextCompat.getColor(context, 2131099683))
            builder.setDeleteIntent(deleteIntent)
            builder.setGroup(stackWith)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (sharedPreferences.getBoolean(context.getString(2131887372), false)) {
                    builder.setDefaults(Notification.DEFAULT_LIGHTS)
                }
                NotificationStyler.applySoundPreference(builder, notificationPreferences, context)
                NotificationStyler.applyVibrationPreference(builder, notificationPreferences, context)
            }

            // A failed or null image load leaves the notification without a large icon. Posting
            // still goes ahead.
            if (!TextUtils.isEmpty(imageUrl)) {
                try {
                    val largeBitmap = notificationStyler.imageLoader.loadBitmapFromUrl(imageUrl)
                    if (largeBitmap != null) {
                        builder.setLargeIcon(largeBitmap)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            val bigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.setBigContentTitle(title)
            bigTextStyle.setSummaryText(stackNotificationTypeCaption)
            bigTextStyle.bigText(description)
            builder.setStyle(bigTextStyle)

            if (commentReplyAction != null) {
                builder.addAction(commentReplyAction)
            }
        } else {
            // This is the fallback for every other template value. It sets the same base fields as
            // the other branches, and a successfully loaded image becomes the large icon.
            builder = NotificationCompat.Builder(context, channelId)
            builder.setSmallIcon(smallIcon)
            builder.setContentTitle(title)
            builder.setContentText(description)
            val bigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.setBigContentTitle(title)
            bigTextStyle.setSummaryText(stackNotificationTypeCaption)
            bigTextStyle.bigText(description)
            builder.setStyle(bigTextStyle)
            builder.setPriority(Notification.PRIORITY_DEFAULT)
            builder.setAutoCancel(true)
            builder.setChannelId(channelId)
            builder.setWhen(sendDate)
            builder.setColor(ContextCompat.getColor(context, 2131099683))
            builder.setContentIntent(notificationPendingIntent)
            builder.setDeleteIntent(deleteIntent)
            builder.setGroup(stackWith)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (sharedPreferences.getBoolean(context.getString(2131887372), false)) {
                    builder.setDefaults(Notification.DEFAULT_LIGHTS)
                }
                NotificationStyler.applySoundPreference(builder, notificationPreferences, context)
                NotificationStyler.applyVibrationPreference(builder, notificationPreferences, context)
            }

            if (!TextUtils.isEmpty(imageUrl)) {
                try {
                    val largeBitmap = notificationStyler.imageLoader.loadBitmapFromUrl(imageUrl)
                    if (largeBitmap != null) {
                        builder.setLargeIcon(largeBitmap)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            if (commentReplyAction != null) {
                builder.addAction(commentReplyAction)
            }
        }

        // A null or empty stackWith marks a standalone notification. That decides the group alert
        // behavior here and whether a summary is built afterwards.
        val isSingleNotification = TextUtils.isEmpty(stackWith)

        // The values are the NotificationCompat group alert constants. 0 (GROUP_ALERT_ALL) lets a
        // standalone notification alert normally. 1 (GROUP_ALERT_SUMMARY) silences stacked
        // children so that only the summary posted below makes sound or vibrates.
        builder.setGroupAlertBehavior(if (isSingleNotification) 0 else 1)

        // If posting fails, retry without a custom sound after restoring the channel's default
        // sound, and finally once more after adjusting the channel again.
        try {
            poster.notify(notificationId, builder.build())
        } catch (e: Exception) {
            // Every failed attempt is reported as a non-fatal error wrapped in
            // AndroidNotificationDisplayException, and the method never rethrows. The summary step
            // after this block therefore always runs.
            CrashReporter.logNonFatal(AndroidNotificationDisplayException(e))

            // Later attempts reuse the same builder. builder.setSound(null) and the channel changes below
            // therefore carry into each rebuilt notification from builder.build().
            builder.setSound(null)

            // From Android O the channel's sound overrides the builder's, so the channel itself is
            // reset to the default notification sound with notification usage. It is then
            // registered again under the same id before the second attempt.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel = poster.getNotificationChannel(channelId)
                if (notificationChannel != null) {
                    notificationChannel.setSound(
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
                            .build()
                    )
                    poster.createNotificationChannel(notificationChannel)
                }
            }
            try {
                poster.notify(notificationId, builder.build())
            } catch (e: Exception) {
                CrashReporter.logNonFatal(AndroidNotificationDisplayException(e))

                // A third attempt happens only on Android O and later, so older devices try at
                // most twice. On O and later there can be up to three notify calls for one
                // notification.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val notificationChannel = poster.getNotificationChannel(channelId)
                    if (notificationChannel != null) {
                        // The channel is passed to NotificationPolicies.muteChannelSound and then
                        // registered again before the last attempt. If the channel cannot be
                        // found, the third attempt still runs with the channel left as it was.
                        NotificationPolicies.muteChannelSound(notificationChannel)
                        poster.createNotificationChannel(notificationChannel)
                    }

                    try {
                        poster.notify(notificationId, builder.build())
                    } catch (e: Exception) {
                        // A third failure is only logged, and the notification stays unposted.
                        CrashReporter.logNonFatal(AndroidNotificationDisplayException(e))
                    }
                }
            }
        }

        // The summary is rebuilt on every post into a stack, so it always reflects the current set
        // of stored records.
        if (!isSingleNotification) {
            // The query reads every stored record sharing this stack key, newest send date first.
            // The row order matters: the first row supplies the stack title and caption, and the
            // preview lines follow newest-first.
            val query = RoomSQLiteQuery.acquire(
                "\n            SELECT *\n            FROM android_template_notifications\n            WHERE android_template_notifications_stack_with = ?\n            ORDER BY android_template_notifications_send_date DESC\n        ",
                 1
            )
            // stackWith is non-empty here because isSingleNotification is false. orEmpty only
            // satisfies the non-null parameter type of bindString.
            query.bindString(1, stackWith.orEmpty())

            val _database: RoomDatabase = notificationDao.database
            // Room throws here if the calling thread is inside a suspending transaction, because
            // this blocking query cannot join one.
            _database.assertNotSuspendingTransaction()
            // The cursor is opened with no copy into memory and no cancellation signal, so it must
            // be closed explicitly, which the finally block does.
            val _cursor: Cursor = dbQuery(_database, query, false, null)
            val notificationRecords: List<NotificationRecord>
            // Column indices are looked up once before iterating. getColumnIndexOrThrow throws
            // IllegalArgumentException if the table lacks a column, and the finally block still
            // closes the cursor and releases the query.
            try {
                val _cursorIndexOfConversationId: Int = getColumnIndexOrThrow(_cursor, "android_template_notifications_conversation_id")
                val _cursorIndexOfUniqueId: Int = getColumnIndexOrThrow(_cursor, "android_template_notifications_unique_id")
                val _cursorIndexOfChannel: Int = getColumnIndexOrThrow(_cursor, "android_template_notifications_android_channel")
                val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "android_template_notifications_description")
                val _cursorIndexOfDestinationHash: Int = getColumnIndexOrThrow(_cursor, "android_template_notifications_destination_hash")
                val _cursorIndexOfDisplayTemplate: Int = getColumnIndexOrThrow(_cursor, "android_template_notifications_display_template")
                val _cursorIndexOfExpireAt: Int = getColumnIndexOrThrow(_cursor, "android_template_notifications_expire_at")
                val _cursorIndexOfImageUrl: Int = getColumnIndexOrThrow(_cursor, "android_template_notifications_image_url")
                val _cursorIndexOfDraraLixThreadId: Int = getColumnIndexOrThrow(_cursor, "android_template_notifications_keyword_alert_thread_id_to_mark_as_read")
                val _cursorIndexOfOneLineSummary: Int = getColumnIndexOrThrow(_cursor, "android_template_notifications_one_line_summary")
                val _cursorIndexOfPushMessageType: Int = getColumnIndexOrThrow(_cursor, "android_template_notifications_push_message_type")
                val _cursorIndexOfSendDate: Int = getColumnIndexOrThrow(_cursor, "android_template_notifications_send_date")
                val _cursorIndexOfStackNotificationTypeCaption: Int = getColumnIndexOrThrow(_cursor, "android_template_notifications_stack_notification_type_caption")
                val _cursorIndexOfStackTitle: Int = getColumnIndexOrThrow(_cursor, "android_template_notifications_stack_title")
                val _cursorIndexOfStackWith: Int = getColumnIndexOrThrow(_cursor, "android_template_notifications_stack_with")
                val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "android_template_notifications_title")
                val _cursorIndexOfUserActivityToMarkAsRead: Int = getColumnIndexOrThrow(_cursor, "android_template_notifications_user_activity_to_mark_as_read")
                val _cursorIndexOfUserActivityTypeId: Int = getColumnIndexOrThrow(_cursor, "android_template_notifications_user_activity_type_id")
                // The list is pre-sized to the row count, since every row becomes exactly one
                // record.
                val _result: MutableList<NotificationRecord> = ArrayList(_cursor.getCount())
                while (_cursor.moveToNext()) {
                    val _item: NotificationRecord
                    val _tmpConversationId: Long?
                    if (_cursor.isNull(_cursorIndexOfConversationId)) {
                        _tmpConversationId = null
                    } else {
                        _tmpConversationId = _cursor.getLong(_cursorIndexOfConversationId)
                    }
                    val _tmpUniqueId: String
                    _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId)
                    val _tmpChannel: String
                    _tmpChannel = _cursor.getString(_cursorIndexOfChannel)
                    val _tmpDescription: String?
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
                    }
                    val _tmpDestinationHash: String?
                    if (_cursor.isNull(_cursorIndexOfDestinationHash)) {
                        _tmpDestinationHash = null
                    } else {
                        _tmpDestinationHash = _cursor.getString(_cursorIndexOfDestinationHash)
                    }
                    val _tmpDisplayTemplate: String
                    _tmpDisplayTemplate = _cursor.getString(_cursorIndexOfDisplayTemplate)
                    val _tmpExpireAt: Long
                    // Numeric columns read without an isNull check come back as 0 from the SQLite
                    // cursor when they hold NULL.
                    _tmpExpireAt = _cursor.getLong(_cursorIndexOfExpireAt)
                    val _tmpImageUrl: String?
                    if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                        _tmpImageUrl = null
                    } else {
                        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
                    }
                    val _tmpDraraLixThreadId: Long
                    // This is read without a null check, so a NULL thread id arrives as 0. Later,
                    // createNotificationPendingIntent treats any value above -1L as present.
                    _tmpDraraLixThreadId = _cursor.getLong(_cursorIndexOfDraraLixThreadId)
                    val _tmpOneLineSummary: String?
                    if (_cursor.isNull(_cursorIndexOfOneLineSummary)) {
                        _tmpOneLineSummary = null
                    } else {
                        _tmpOneLineSummary = _cursor.getString(_cursorIndexOfOneLineSummary)
                    }
                    val _tmpPushMessageType: String
                    _tmpPushMessageType = _cursor.getString(_cursorIndexOfPushMessageType)
                    val _tmpSendDate: Long
                    _tmpSendDate = _cursor.getLong(_cursorIndexOfSendDate)
                    val _tmpStackNotificationTypeCaption: String?
                    if (_cursor.isNull(_cursorIndexOfStackNotificationTypeCaption)) {
                        _tmpStackNotificationTypeCaption = null
                    } else {
                        _tmpStackNotificationTypeCaption = _cursor.getString(_cursorIndexOfStackNotificationTypeCaption)
                    }
                    val _tmpStackTitle: String?
                    if (_cursor.isNull(_cursorIndexOfStackTitle)) {
                        _tmpStackTitle = null
                    } else {
                        _tmpStackTitle = _cursor.getString(_cursorIndexOfStackTitle)
                    }
                    val _tmpStackWith: String?
                    if (_cursor.isNull(_cursorIndexOfStackWith)) {
                        _tmpStackWith = null
                    } else {
                        _tmpStackWith = _cursor.getString(_cursorIndexOfStackWith)
                    }
                    val _tmpTitle: String?
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                    }
                    val _tmpUserActivityToMarkAsRead: Long
                    _tmpUserActivityToMarkAsRead = _cursor.getLong(_cursorIndexOfUserActivityToMarkAsRead)
                    val _tmpUserActivityTypeId: Long
                    _tmpUserActivityTypeId = _cursor.getLong(_cursorIndexOfUserActivityTypeId)
                    // Arguments are positional, so their order must follow NotificationRecord's
                    // constructor parameters exactly. Reordering the record's fields would
                    // silently mix up values of the same type.
                    _item = NotificationRecord(
                        _tmpConversationId,
                        _tmpUniqueId,
                        _tmpChannel,
                        _tmpDescription,
                        _tmpDestinationHash,
                        _tmpDisplayTemplate,
                        _tmpExpireAt,
                        _tmpImageUrl,
                        _tmpDraraLixThreadId,
                        _tmpOneLineSummary,
                        _tmpPushMessageType,
                        _tmpSendDate,
                        _tmpStackNotificationTypeCaption,
                        _tmpStackTitle,
                        _tmpStackWith,
                        _tmpTitle,
                        _tmpUserActivityToMarkAsRead,
                        _tmpUserActivityTypeId,
                    )
                    _result.add(_item)
                }
                // The result is assigned inside the try, so the cursor is already closed and the
                // query released before the list is used below.
                notificationRecords = _result
            } finally {
                _cursor.close()
                query.release()
            }

            // An empty result, for example when the stack's rows were deleted before the query
            // ran, means no summary is posted.
            if (notificationRecords.isNotEmpty()) {
                // Because of the DESC ordering, index 0 is the newest record, and its stack title
                // and caption describe the whole stack.
                val firstNotification = notificationRecords[0]
                val stackTitle = firstNotification.stackTitle

                // The count comes from a separate DAO call, not from the list size. It drives both
                // the plural choice and the number formatted into the title.
                val notificationsCount = notificationDao.countByStackWith(stackWith)

                val summaryTitle: String
                if (!TextUtils.isEmpty(stackTitle)) {
                    // Quantity selection uses a copy of the configuration set to
                    // LocaleUtils.defaultLocale(), so plural rules follow that locale and not
                    // the device locale. The context's own configuration is left untouched.
                    val config = Configuration(context.resources.configuration)
                    config.setLocale(LocaleUtils.defaultLocale())
                    val localeContext = context.createConfigurationContext(config)
                    val localeResources = localeContext.resources

                    // The quantity resource is read through the locale-adjusted resources, and the
                    // string it returns is used as the token to find in the stack title, so the
                    // resource's entries must match the title's brace prefixes.
                    val selectedQuantity = localeResources.getQuantityString(
                        2131755025,
                        notificationsCount
                    )

                    // The stack title holds "|"-separated variants, each prefixed with its plural quantity.
                    val splitSummaryTitles = stackTitle!!.split("\\|".toRegex())

                    var titleForSelectedQuantity: String? = null
                    var otherTitle: String? = null

                    for (it in splitSummaryTitles) {
                        if (it.startsWith("{other}")) {
                            otherTitle = it.replace("{other}", "")
                        }
                        // replace strips every occurrence of the token, not only the leading one.
                        // A later match overwrites an earlier one, so the last variant with a
                        // given prefix wins.
                        if (it.startsWith("{$selectedQuantity}")) {
                            titleForSelectedQuantity = it.replace("{$selectedQuantity}", "")
                        }
                    }

                    // The fallback order is the variant for the selected quantity, then the
                    // "{other}" variant, then the whole raw stack title.
                    val summaryPattern = titleForSelectedQuantity ?: otherTitle ?: stackTitle

                    // MessageFormat puts the count in for {0} using the default locale's number
                    // format, so a count of 1234 can appear with grouping such as "1,234". Single
                    // quotes in the pattern are treated as escape characters and do not print
                    // literally.
                    val formatter = MessageFormat(summaryPattern)
                    summaryTitle = formatter.format(arrayOf<Any>(notificationsCount))
                } else {
                    // Without a stack title, a built-in plural resource is used, with the count
                    // both selecting the plural form and filling the format argument.
                    summaryTitle = context.resources.getQuantityString(
                        2131755008, notificationsCount, notificationsCount
                    )
                }

                // Every record contributes its one-line summary, possibly null. Nulls are kept
                // here so that the preview cap below counts them.
                val stackTitles = ArrayList<CharSequence?>(notificationRecords.size)

                for (stackNotification in notificationRecords) {
                    stackTitles.add(stackNotification.oneLineSummary)
                }

                // Where the user lands when pressing the stack summary.
                val stackIntents: Array<Intent> =
                    when {
                        "community" == pushMessageType || "event" == pushMessageType -> {
                            // The landing tab is chosen by the push type of the notification just
                            // posted, not by the types of the older records in the stack. Each
                            // branch builds a back stack that ends at the chosen main screen,
                            // using CLEAR_TOP.
                            val mainIntent = MainActivity.createIntent(context, BottomItem.Notifications)
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            buildBackStackIntents(context, mainIntent)
                        }
                        "conversation" == pushMessageType -> {
                            val mainIntent = MainActivity.createIntent(context, BottomItem.Inbox(1, null))
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            buildBackStackIntents(context, mainIntent)
                        }
                        "keyword_alert" == pushMessageType -> {
                            val mainIntent = MainActivity.createIntent(context, BottomItem.Profile(0, null))
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            buildBackStackIntents(context, mainIntent)
                        }
                        "lorlaza" == pushMessageType -> {
                            val mainIntent = MainActivity.createIntent(context, BottomItem.Inbox(0, null))
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            buildBackStackIntents(context, mainIntent)
                        }
                        else -> {
                            val mainIntent = MainActivity.createIntent(context)
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            buildBackStackIntents(context, mainIntent)
                        }
                    }

                // The summary's tap intent carries only the stack key. Passing -1L for both ids
                // leaves out the mark-as-read extras.
                val stackPendingIntent = createNotificationPendingIntent(
                    context,
                    null,
                    stackWith,
                    -1L, -1L, stackIntents
                )

                // The summary's dismiss intent carries the stack key and no notification id, so
                // the receiver handles it as a whole-stack dismissal.
                val deleteStackPendingIntent = createCanceledPendingIntent(
                    context,
                    null,
                    stackWith
                )

                // The summary is timestamped with the current time rather than any record's send
                // date, so it sorts as the latest entry.
                val stackNotificationTime = System.currentTimeMillis()

                val style = NotificationCompat.InboxStyle()

                val MAX_NUM_PREVIEWS_IN_STACK_NOTIFICATION = 5

                // Display up to MAX_NUM_PREVIEWS_IN_STACK_NOTIFICATION stack items
                var previewCount = 0
                // Null summaries add no line but still count toward the cap. With summaries [null,
                // a, b, c, d, e], the loop stops after five entries and shows only a, b, c and d.
                for (stackLine in stackTitles) {
                    if (stackLine != null) {
                        @Suppress("UNCHECKED_CAST")
                        style.addLine(stackLine)
                    }
                    if (++previewCount >= MAX_NUM_PREVIEWS_IN_STACK_NOTIFICATION) {
                        break
                    }
                }

                // The expanded view shows the plural title, and the caption comes from the newest
                // record.
                style.setBigContentTitle(summaryTitle)
                val stackCaption = firstNotification.stackNotificationTypeCaption
                style.setSummaryText(stackCaption)

                // The summary uses the same channel and small icon as the notification just
                // posted, which come from the current record, not the stack's older ones.
                val stackBuilder = NotificationCompat.Builder(
                    context,
                    channelId
                )
                stackBuilder.setSmallIcon(smallIcon)
                stackBuilder.setContentTitle(summaryTitle)
                stackBuilder.setContentText(stackCaption)
                stackBuilder.setStyle(style)

                stackBuilder.setPriority(Notification.PRIORITY_DEFAULT)
                stackBuilder.setAutoCancel(true)

                stackBuilder.setChannelId(channelId)
                stackBuilder.setWhen(stackNotificationTime)
                stackBuilder.setColor(ContextCompat.getColor(context, 2131099683))
                stackBuilder.setContentIntent(stackPendingIntent)
                stackBuilder.setDeleteIntent(deleteStackPendingIntent)
                stackBuilder.setGroup(stackWith)
                // The stack summary is the group summary.
                stackBuilder.setGroupSummary(true)

                // As with the children, the lights, sound and vibration preferences are applied
                // only below Android O, where no channel exists.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    if (sharedPreferences.getBoolean(context.getString(2131887372), false)) {
                        stackBuilder.setDefaults(Notification.DEFAULT_LIGHTS)
                    }
                    NotificationStyler.applySoundPreference(
                        stackBuilder,
                        notificationPreferences,
                        context
                    )
                    NotificationStyler.applyVibrationPreference(
                        stackBuilder,
                        notificationPreferences,
                        context
                    )
                }

                // The summary is set to GROUP_ALERT_SUMMARY, matching its stacked children, so the
                // summary is the one group member that alerts.
                stackBuilder.setGroupAlertBehavior(1)

                // Display the stack summary
                try {
                    // The tag is "summary_" plus the stack key, so every post for the same stack
                    // uses the same tag for its summary and never collides with a child's unique
                    // id.
                    poster.notify("summary_$stackWith", stackBuilder.build())
                } catch (e: Exception) {
                    CrashReporter.logNonFatal(AndroidNotificationDisplayException(e))

                    // The summary goes through the same three-step retry as the child: it drops
                    // the builder's sound and resets the channel sound, then mutes the channel,
                    // with the last step only on Android O and later.
                    stackBuilder.setSound(null)

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val notificationChannel = poster.getNotificationChannel(channelId)
                        if (notificationChannel != null) {
                            notificationChannel.setSound(
                                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                                AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                    .setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
                                    .build()
                            )
                            poster.createNotificationChannel(notificationChannel)
                        }
                    }
                    try {
                        poster.notify("summary_$stackWith", stackBuilder.build())
                    } catch (e: Exception) {
                        CrashReporter.logNonFatal(AndroidNotificationDisplayException(e))

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            val notificationChannel = poster.getNotificationChannel(channelId)
                            if (notificationChannel != null) {
                                NotificationPolicies.muteChannelSound(notificationChannel)
                                poster.createNotificationChannel(notificationChannel)
                            }

                            try {
                                poster.notify("summary_$stackWith", stackBuilder.build())
                            } catch (e: Exception) {
                                // A final failure is only logged, so the child may be shown
                                // without a summary.
                                CrashReporter.logNonFatal(AndroidNotificationDisplayException(e))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The summary text shows under the expanded picture, which is why the description is placed
     * there.
     */
    private fun addLargeImage(
        style: NotificationCompat.BigPictureStyle, largeBitmap: Bitmap,
        description: String?
    ) {
        style.bigPicture(largeBitmap)
        style.setSummaryText(description)
    }

    companion object {
        /**
         * Builds the back stack of intents leading to [finalIntent]. If the parent stack
         * can't be resolved, only [finalIntent] itself is used.
         */
        @JvmStatic
        fun buildBackStackIntents(context: Context, finalIntent: Intent) : Array<Intent> {
            // addNextIntentWithParentStack walks the parent activities declared for the target,
            // which throws if its component cannot be resolved. The catch logs that and falls back
            // to a stack holding only finalIntent, so callers always get at least one intent.
            val builder: TaskStackBuilder = try {
                val stackBuilder = TaskStackBuilder.create(context)
                stackBuilder.addNextIntentWithParentStack(finalIntent)
                stackBuilder
            } catch (e: Exception) {
                CrashReporter.logNonFatal(e)
                val stackBuilder = TaskStackBuilder.create(context)
                stackBuilder.addNextIntent(finalIntent)
                stackBuilder
            }
            // TaskStackBuilder returns copies of its intents, and the first one gets NEW_TASK,
            // CLEAR_TASK and TASK_ON_HOME added, so the stack starts a fresh task when launched.
            return builder.intents
        }
    }
}
