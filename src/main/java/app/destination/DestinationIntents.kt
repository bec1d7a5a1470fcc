/*
 * Turns navigation targets into Android intents. getIntentFromExplorationDefinition picks a screen
 * from the ordinal of an exploration definition's display type. It maps the criteria tab to the
 * tab index that the home, discussion or feedback screens take, or it passes the definition to the
 * exploration or user-profile builders. getIntentsFromDestination branches on the destination
 * type's ordinal, and for some types also on tab, section or field ordinals, to build one intent,
 * sometimes by calling the first method. That intent is then wrapped: a null result is reported
 * unless its branch opted out, a list label with a merchant image stacks a card screen on top, and
 * direct notifications get a parent back stack.
 */
package app.destination

import logging.Logger
import logging.LogCategory
import app.destination.DestinationIntentFactory
import exploration.ExplorationIntents
import pepper.models.CriteriaTab
import pepper.models.DestinationFieldName
import pepper.models.DestinationFieldType
import pepper.models.DestinationSection
import pepper.models.DestinationTab
import pepper.models.DestinationType
import pepper.models.DisplayValue
import pepper.models.ExplorationSource
import pepper.models.LocaleValue
import pepper.models.UserProfile

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import app.settings.SettingsIntents as DisplayUtils
import app.links.UriUtils
import submission.PostThreadIntents
import app.thread3.BaseThreadActivity
import app.ui.SupportIntents as MediaTypes
import app.result.ErrorReporter
import mssu.MssuIntents
import commentdetail.NavigatorImpl

import com.pelnono.analytics.model.OcularContext
import com.pelnono.apps.android.api.exception.DestinationNotHandledException
import com.pelnono.apps.android.app.activity.AboutPreferenceActivity
import com.pelnono.apps.android.app.activity.AccountActivationActivity
import com.pelnono.apps.android.app.activity.AdvancedUserProfileEditionActivity
import com.pelnono.apps.android.app.activity.ConversationActivity
import com.pelnono.apps.android.app.activity.DiscussionThreadActivity
import com.pelnono.apps.android.app.activity.DiscussionThreadsActivity
import com.pelnono.apps.android.app.activity.EditAccountSettingsActivity
import com.pelnono.apps.android.app.activity.FeedbackThreadActivity
import com.pelnono.apps.android.app.activity.FeedbackThreadsActivity
import com.pelnono.apps.android.app.activity.MascotcardActivity
import com.pelnono.apps.android.app.activity.MutedUsersActivity
import com.pelnono.apps.android.app.activity.PreferenceActivity
import com.pelnono.apps.android.app.activity.ResetUserPasswordActivity
import com.pelnono.apps.android.app.activity.SubscriptionsActivity
import com.pelnono.apps.android.app.activity.KeywordsActivity as DraraLixListActivity
import com.pelnono.presentation.exploration.ExplorationThreadListActivity
import com.pelnono.presentation.home.BottomItem
import com.pelnono.presentation.model.Criteria
import com.pelnono.presentation.model.ExplorationDefinition
import com.pelnono.presentation.model.displayType
import com.pelnono.presentation.model.PreFilledFields
import com.pelnono.presentation.model.TopDisplay
import com.pelnono.presentation.submissionform.SubmissionFormNavigationSource
import com.pelnono.presentation.thread.ThreadType
import com.pelnono.presentation.thread.hottest.TimeFrame
import com.pelnono.presentation.user.LoyaltyProgramDetailActivity

import kotlin.NoWhenBranchMatchedException

import exploration.TopDisplayTemplate
import taskstack.IntentStackBuilder
import profile.UserProfileIntents

/**
 * Has no instance state. Both builders live in the companion and are exposed as static methods for
 * Java callers, and nothing is kept between calls.
 */
abstract class DestinationIntents {
    companion object {
        /**
         * Returns null for a null definition, and also when a profile branch finds no user id in
         * the criteria; every other branch returns what its builder gives. openInNewTask reaches
         * only the exploration and user-profile builders, so the home, discussion and feedback
         * branches ignore it.
         */
        @JvmStatic
        fun getIntentFromExplorationDefinition(
            context: Context,
            explorationDefinition: ExplorationDefinition?,
            trackingInformation: String?,
            openInNewTask: Boolean
        ): Intent? {
            // A null definition short-circuits here, so destination branches that pass a possibly
            // null definition through get null back and are then reported as unhandled.
            if (explorationDefinition == null) {
                return null
            }
            // Read once up front, but only the profile branches use it. A null user id there makes
            // the whole result null through the safe-call let.
            val userId = explorationDefinition.criteria.userId
            // Branches follow the declaration order of the display type
            return when (explorationDefinition.displayType.ordinal) {
                // Ordinals 0 and 1 open the home tab of the bottom navigation. The criteria tab
                // becomes a home tab index plus an optional time frame; for example TOP_WEEK gives
                // index 0 with TimeFrame.WEEK, and HOT gives index 2 with no time frame.
                0, 1 -> {
                    val criteriaTab = explorationDefinition.criteria.tab
                    // The four TOP tabs share index 0 and are told apart only by the time frame
                    // computed below. The else branch also catches a null tab, since the tab is
                    // read with a safe call in the log text.
                    val destinationTab = when (criteriaTab) {
                        CriteriaTab.NEW -> 3
                        CriteriaTab.MY_DEALS -> 4
                        CriteriaTab.DIGEST -> 1
                        CriteriaTab.HOT -> 2
                        CriteriaTab.TOP_DAY,
                        CriteriaTab.TOP_WEEK,
                        CriteriaTab.TOP_MONTH,
                        CriteriaTab.TOP_OVERALL -> 0
                        else -> {
                            // Unlisted or null tabs are logged under the destination category and
                            // fall back to index 1, the same index that DIGEST maps to, so they
                            // open the same home tab.
                            Logger.log(
                                8,
                                LogCategory.DESTINATION,
                                "DestinationUtils",
                                "getHomeIntentFromCriteriaTab() UNKNOWN destinationTab = ${criteriaTab?.value}"
                            )
                            1
                        }
                    }
                    // Only the four TOP tabs carry a time frame. NEW, MY_DEALS, DIGEST, HOT and
                    // unknown tabs, which map to indices 3, 4, 1, 2 and 1, all give null here.
                    val timeFrame = when (criteriaTab) {
                        CriteriaTab.TOP_DAY -> TimeFrame.DAY
                        CriteriaTab.TOP_WEEK -> TimeFrame.WEEK
                        CriteriaTab.TOP_MONTH -> TimeFrame.MONTH
                        CriteriaTab.TOP_OVERALL -> TimeFrame.OVERALL
                        else -> null
                    }
                    // Tracking information travels only inside the BottomItem.Home value here. The
                    // section-0 thread-list branch of the destination method also passes it as a
                    // separate argument.
                    DestinationIntentFactory.createIntent(
                        context,
                        BottomItem.Home(
                            destinationTab,
                            timeFrame,
                            trackingInformation
                        )
                    )
                }
                // Ordinal 2 opens the discussion list. Only NEW and MY_DEALS are known here and
                // map to tabs 0 and 1; any other tab, including null, is logged and falls back to
                // 0.
                2 -> {
                    val criteriaTab = explorationDefinition.criteria.tab
                    val destinationTab = when (criteriaTab) {
                        CriteriaTab.NEW -> 0
                        CriteriaTab.MY_DEALS -> 1
                        else -> {
                            Logger.log(
                                8,
                                LogCategory.DESTINATION,
                                "DestinationUtils",
                                "getDiscussionIntentFromCriteriaTab() UNKNOWN destinationTab = ${criteriaTab?.value}"
                            )
                            0
                        }
                    }
                    Intent(
                        context, DiscussionThreadsActivity::class.java
                    ).apply {
                        // The tab index travels as an int extra. Tracking information is added
                        // only when TextUtils.isEmpty reports it neither null nor empty, so such
                        // values leave the extra absent.
                        putExtra("com.tippingcanoe.pepperpl.extra:tab", destinationTab)
                        if (!TextUtils.isEmpty(trackingInformation)) {
                            putExtra("com.tippingcanoe.pepperpl.extra:extra_tracking_information", trackingInformation)
                        }
                    }
                }
                // Ordinal 4 mirrors the discussion branch for the feedback list screen, with the
                // same NEW to 0 and MY_DEALS to 1 mapping, the same logged fallback to 0 and the
                // same optional tracking extra.
                4 -> {
                    val criteriaTab = explorationDefinition.criteria.tab
                    val destinationTab = when (criteriaTab) {
                        CriteriaTab.NEW -> 0
                        CriteriaTab.MY_DEALS -> 1
                        else -> {
                            Logger.log(
                                8,
                                LogCategory.DESTINATION,
                                "DestinationUtils",
                                "getFeedbackIntentFromCriteriaTab() UNKNOWN destinationTab = ${criteriaTab?.value}"
                            )
                            0
                        }
                    }
                    Intent(
                        context, FeedbackThreadsActivity::class.java
                    ).apply {
                        putExtra("com.tippingcanoe.pepperpl.extra:tab", destinationTab)
                        if (!TextUtils.isEmpty(trackingInformation)) {
                            putExtra("com.tippingcanoe.pepperpl.extra:extra_tracking_information", trackingInformation)
                        }
                    }
                }
                // These ordinals hand the whole definition to the exploration list builder, and
                // this is where openInNewTask is passed on.
                3, 5, 7, 8 -> {
                    ExplorationIntents.createIntent(
                        context,
                        explorationDefinition,
                        trackingInformation,
                        openInNewTask
                    )
                }
                // Ordinal 9 opens the criteria user's profile on tab 1, while 10 and 11 below open
                // it on tab 0. Both paths give null when the criteria carry no user id.
                9 -> {
                    userId?.let {
                        UserProfileIntents.createIntent(
                            context,
                            it,
                            1,
                            trackingInformation,
                            openInNewTask
                        )
                    }
                }
                10, 11 -> {
                    userId?.let {
                        UserProfileIntents.createIntent(
                            context,
                            it,
                            0,
                            trackingInformation,
                            openInNewTask
                        )
                    }
                }
                else -> {
                    // Any ordinal not matched above, such as 6, takes the same exploration builder
                    // path as ordinals 3, 5, 7 and 8.
                    ExplorationIntents.createIntent(
                        context,
                        explorationDefinition,
                        trackingInformation,
                        openInNewTask
                    )
                }
            }
        }

        /**
         * Builds the intent array for a destination. Most parameters are read by only a few
         * branches. shareUrl, userId, primaryId, secondaryId, pageId and messageId are read only
         * to fill the unhandled-destination report, and isLogged only to set flags at the end.
         * Returns null when no intent could be built.
         */
        @JvmStatic
        fun getIntentsFromDestination(
            context: Context,
            ocularContext: OcularContext,
            isLogged: Boolean,
            shouldHandleLinksNatively: Boolean,
            shareUrl: String,
            destinationType: DestinationType,
            destinationTab: DestinationTab,
            destinationSection: DestinationSection,
            destinationFieldType: DestinationFieldType,
            destinationFieldName: DestinationFieldName,
            primaryId: Long?,
            secondaryId: String?,
            userId: Long?,
            eventId: Long?,
            searchText: String?,
            threadId: Long?,
            commentId: Long?,
            pageId: Long?,
            messageId: Long?,
            eventSessionId: Long?,
            recipientId: String?,
            threadType: ThreadType?,
            hashCode: String?,
            idsList: String?,
            listLabel: String?,
            merchantImage: String?,
            title: String?,
            subtitle: String?,
            titleImage: String?,
            alwaysShowImage: Boolean?,
            explorationDefinition: ExplorationDefinition?,
            openWithShowKeyboardOnCreate: Boolean?,
            trackingInformation: String?,
            submissionFormPreFilledFields: PreFilledFields?,
            currentUserId: Long?,
            currentThreadId: Long?,
            isDirectNotification: Boolean,
            userProfile: UserProfile
        ): Array<Intent>? {
            // Cleared only by the ordinal 11 branch, which yields null without a report. Every
            // other null result below, including those from missing ids, is reported as unhandled.
            var reportIfNotHandled = true
            // Branches follow the declaration order of the destination enums
            val destinationIntent: Intent? = when (destinationType.ordinal) {
                // Thread destinations. A missing thread id or thread type gives null. The comment
                // id defaults to -1 when absent, and scrolling to the last comment is requested
                // only when the destination type equals THREAD_LAST_COMMENT.
                0, 1, 15, 16 -> {
                    // Null counts as false. The same value goes to the generic thread screen and,
                    // for thread type ordinal 4, into the ask-for-history extra.
                    val showKeyboardOnCreate = openWithShowKeyboardOnCreate ?: false
                    if (threadId == null || threadType == null) {
                        null
                    } else {
                        val hasScrollToLastComment = destinationType == DestinationType.THREAD_LAST_COMMENT

                        // Thread type ordinals 0 and 1 share the generic thread screen, which also
                        // receives the type's value. Ordinals 2 and 3 get the discussion and
                        // feedback screens, and ordinal 4 opens the exploration list.
                        when (threadType.ordinal) {
                            0, 1 -> {
                                // Of the four thread builders, only this one receives
                                // showKeyboardOnCreate and tracking information; the discussion
                                // and feedback builders below take neither.
                                BaseThreadActivity.createIntent(
                                    context,
                                    ocularContext,
                                    shouldHandleLinksNatively,
                                    threadId,
                                    threadType.value,
                                    commentId ?: -1L,
                                    hasScrollToLastComment,
                                    trackingInformation,
                                    null,
                                    false,
                                    null,
                                    showKeyboardOnCreate
                                )
                            }
                            2 -> {
                                DiscussionThreadActivity.createIntent(
                                    context,
                                    ocularContext,
                                    shouldHandleLinksNatively,
                                    threadId,
                                    commentId ?: -1L,
                                    hasScrollToLastComment,
                                    false,
                                    false
                                )
                            }
                            3 -> {
                                FeedbackThreadActivity.createIntent(
                                    context,
                                    ocularContext,
                                    shouldHandleLinksNatively,
                                    threadId,
                                    commentId ?: -1L,
                                    hasScrollToLastComment,
                                    false,
                                    false
                                )
                            }
                            4 -> {
                                // Ordinal 4 needs an exploration definition, and without one the
                                // result is null. The definition, the keyboard flag and the thread
                                // id and type value are all put as extras on the list screen
                                // intent.
                                explorationDefinition?.let {
                                    Intent(context, ExplorationThreadListActivity::class.java).apply {
                                        putExtra("com.pelnono.presentation.extra:exploration_definition", it)
                                        putExtra("com.pelnono.presentation.extra:ask_for_history_item", showKeyboardOnCreate)
                                        // Unlike the TextUtils checks elsewhere, only null is
                                        // skipped here, so an empty tracking string is still put
                                        // into the intent.
                                        if (trackingInformation != null) {
                                            putExtra(
                                                "com.pelnono.presentation.extra:extra_tracking_information",
                                                trackingInformation
                                            )
                                        }
                                        putExtra("com.pelnono.presentation.extra:thread_id_for_bottom_sheet", threadId)
                                        putExtra(
                                            "com.pelnono.presentation.extra:thread_type_id_for_bottom_sheet",
                                            threadType.value
                                        )
                                    }
                                }
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                }
                // Comment-detail navigation needs the target thread id, its type and the id of the
                // thread currently shown; the current user id may be null and is passed on as
                // given.
                2 -> {
                    if (threadId == null || threadType == null || currentThreadId == null) {
                        null
                    } else {
                        NavigatorImpl.createIntent(
                            context,
                            threadId,
                            threadType,
                            currentThreadId,
                            currentUserId,
                            null,
                            trackingInformation,
                            null,
                            true,
                            true,
                            false
                        )
                    }
                }
                // Ordinals 3 and 5 open inbox tab 0 with tracking information; ordinal 4 opens the
                // same tab without it.
                3, 5 -> {
                    DestinationIntentFactory.createIntent(
                        context,
                        BottomItem.Inbox(0, trackingInformation)
                    )
                }
                4 -> {
                    DestinationIntentFactory.createIntent(
                        context,
                        BottomItem.Inbox(0)
                    )
                }
                6 -> {
                    // Null counts as false. This flag decides whether the user's share signature
                    // is added to the shared text.
                    val showSignature = alwaysShowImage ?: false
                    // Share destination. Title and subtitle are both required, and either being
                    // null gives null, which is then reported.
                    if (title == null || subtitle == null) {
                        null
                    } else {
                        // Four cases: with a title image and the flag set, the text is the image
                        // string followed by the signature; with the flag unset, the image string
                        // alone. Without a title image it is the signature alone, or null, which
                        // becomes an empty string below.
                        val shareText = if (titleImage != null) {
                            if (showSignature) {
                                titleImage.plus(
                                    MediaTypes.shareSignature(
                                        context,
                                        context.resources,
                                        userProfile
                                    )
                                )
                            } else {
                                titleImage
                            }
                        } else {
                            if (showSignature) {
                                MediaTypes.shareSignature(context, context.resources, userProfile)
                            } else {
                                null
                            }
                        }
                        // The title goes in as a one-element array, the subtitle as its own
                        // argument, and the profile is passed so the share intent can use the
                        // user.
                        MediaTypes.createShareIntent(
                            context,
                            userProfile,
                            arrayOf(title),
                            subtitle,
                            shareText ?: ""
                        )
                    }
                }
                // Event destinations need an event id. They become a deal list whose criteria
                // carry that event id and EVENT as source, then route through
                // getIntentFromExplorationDefinition so the list's display type picks the screen.
                7 -> {
                    val showKeyboardOnCreate = openWithShowKeyboardOnCreate ?: false
                    if (eventId == null) {
                        null
                    } else {
                        // Only destination tab ordinal 12 selects NEW; every other tab resolves to
                        // HOT. All but ordinal 6 are logged first, and ordinal 11 gets its own log
                        // message.
                        val criteriaTab = when (destinationTab.ordinal) {
                            0, 1, 2, 3, 4, 5, 7, 8, 9, 10, 13 -> {
                                Logger.log(
                                    8,
                                    LogCategory.DESTINATION,
                                    "EventUtils",
                                    "destinationTabToThreadListTab() UNKNOWN destinationTab = ${destinationTab.value}"
                                )
                                CriteriaTab.HOT
                            }
                            6 -> CriteriaTab.HOT
                            11 -> {
                                Logger.log(
                                    8,
                                    LogCategory.DESTINATION,
                                    "EventUtils",
                                    "There isn't merchants tab in event anymore, use default tab instead."
                                )
                                CriteriaTab.HOT
                            }
                            12 -> CriteriaTab.NEW
                            else -> throw NoWhenBranchMatchedException()
                        }
                        // Only tab, event id and source are set, so every other criteria field
                        // keeps its default.
                        val criteria = Criteria(
                            tab = criteriaTab,
                            eventId = eventId,
                            source = ExplorationSource.EVENT
                        )
                        val listDefinition = ExplorationDefinition.MultiList(
                            displayValue = DisplayValue.DEALS,
                            localeValue = LocaleValue.EVENT,
                            analyticsScreenName = "event",
                            topDisplay = null,
                            criteria = criteria,
                            source = ExplorationSource.EVENT,
                            sortTimestamp = null
                        )
                        // The keyboard flag from the caller is passed as this method's
                        // openInNewTask argument.
                        getIntentFromExplorationDefinition(
                            context,
                            listDefinition,
                            trackingInformation,
                            showKeyboardOnCreate
                        )
                    }
                }
                8 -> {
                    // Passes the caller's definition through unchanged. A null definition makes
                    // the result null, which then triggers the unhandled report.
                    getIntentFromExplorationDefinition(
                        context,
                        explorationDefinition,
                        trackingInformation,
                        openWithShowKeyboardOnCreate ?: false
                    )
                }
                9 -> {
                    // Needs the ids-list string. It is parsed as a URI and handed to the link
                    // helper, which builds the intent for that address.
                    if (idsList == null) {
                        null
                    } else {
                        val url: Uri = Uri.parse(idsList)
                        UriUtils.createIntent(context, url)
                    }
                }
                10 -> {
                    // Opens the list screen with no extras; settings section ordinal 15 opens the
                    // same screen.
                    Intent(context, DraraLixListActivity::class.java)
                }
                11 -> {
                    // The only branch that turns reporting off, so this null result is dropped
                    // without a report.
                    reportIfNotHandled = false
                    null
                }
                12 -> {
                    Intent(context, LoyaltyProgramDetailActivity::class.java)
                }
                // Settings field destinations branch on the field type ordinal, and for type 1
                // also on the field name ordinal. Each picks a settings screen and sometimes a
                // preference to scroll to.
                13 -> {
                    when (destinationFieldType.ordinal) {
                        0 -> {
                            // Only the dark mode field adds the scroll-to extra; any other name
                            // opens general settings unscrolled.
                            if (destinationFieldName == DestinationFieldName.USE_DARK_MODE) {
                                val settingsIntent = DisplayUtils.generalSettingsIntent(context)
                                settingsIntent.putExtra(
                                    "com.tippingcanoe.pepperpl.extra:scroll_to_preference",
                                    44807
                                )
                                settingsIntent
                            } else {
                                DisplayUtils.generalSettingsIntent(context)
                            }
                        }
                        1 -> {
                            // Field name ordinals 0 to 4 each put a different scroll-to value on
                            // the notification settings screen; 5 and 6 open that screen without
                            // one.
                            when (destinationFieldName.ordinal) {
                                0 -> {
                                    val settingsIntent = DisplayUtils.notificationSettingsIntent(context)
                                    settingsIntent.putExtra(
                                        "com.tippingcanoe.pepperpl.extra:scroll_to_preference",
                                        44801
                                    )
                                    settingsIntent
                                }
                                1 -> {
                                    val settingsIntent = DisplayUtils.notificationSettingsIntent(context)
                                    settingsIntent.putExtra(
                                        "com.tippingcanoe.pepperpl.extra:scroll_to_preference",
                                        44803
                                    )
                                    settingsIntent
                                }
                                2 -> {
                                    val settingsIntent = DisplayUtils.notificationSettingsIntent(context)
                                    settingsIntent.putExtra(
                                        "com.tippingcanoe.pepperpl.extra:scroll_to_preference",
                                        44805
                                    )
                                    settingsIntent
                                }
                                3 -> {
                                    val settingsIntent = DisplayUtils.notificationSettingsIntent(context)
                                    settingsIntent.putExtra(
                                        "com.tippingcanoe.pepperpl.extra:scroll_to_preference",
                                        44804
                                    )
                                    settingsIntent
                                }
                                4 -> {
                                    val settingsIntent = DisplayUtils.notificationSettingsIntent(context)
                                    settingsIntent.putExtra(
                                        "com.tippingcanoe.pepperpl.extra:scroll_to_preference",
                                        44806
                                    )
                                    settingsIntent
                                }
                                5, 6 -> {
                                    DisplayUtils.notificationSettingsIntent(context)
                                }
                                else -> throw NoWhenBranchMatchedException()
                            }
                        }
                        // Account-related field types open the account editor for the signed-in
                        // profile, and fall back to the main settings screen when the profile has
                        // no user id.
                        2, 4 -> {
                            val profileUserId = userProfile.userId
                            when {
                                profileUserId != null -> {
                                    EditAccountSettingsActivity.createIntent(context, profileUserId)
                                }
                                else -> {
                                    DisplayUtils.settingsIntent(context)
                                }
                            }
                        }
                        // Sets the push-notifications flag on the preference screen, as settings
                        // section ordinal 7 below also does.
                        3 -> {
                            val settingsIntent = Intent(context, PreferenceActivity::class.java)
                            settingsIntent.putExtra(
                                "com.tippingcanoe.pepperpl.extra:show_push_notifications_settings", true
                            )
                            settingsIntent
                        }
                        5 -> {
                            DisplayUtils.settingsIntent(context)
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                // Settings sections. The profile's user id is read once. Sections 11 to 14 need it
                // and fall back to the main settings screen when it is null; the other sections
                // open without it.
                14 -> {
                    val profileUserId = userProfile.userId
                    when (destinationSection.ordinal) {
                        // These section ordinals all land on the main settings screen.
                        0, 1, 2, 3, 16 -> {
                            DisplayUtils.settingsIntent(context)
                        }
                        4, 10 -> {
                            Intent(context, AboutPreferenceActivity::class.java)
                        }
                        5 -> {
                            DisplayUtils.generalSettingsIntent(context)
                        }
                        6 -> {
                            DisplayUtils.notificationSettingsIntent(context)
                        }
                        7 -> {
                            // Sections 7, 8 and 9 open the same preference screen, each with a
                            // different boolean extra set to true.
                            val settingsIntent = Intent(context, PreferenceActivity::class.java)
                            settingsIntent.putExtra(
                                "com.tippingcanoe.pepperpl.extra:show_push_notifications_settings", true
                            )
                            settingsIntent
                        }
                        8 -> {
                            val settingsIntent = Intent(context, PreferenceActivity::class.java)
                            settingsIntent.putExtra("com.tippingcanoe.pepperpl.extra:show_notifications_settings", true)
                            settingsIntent
                        }
                        9 -> {
                            val settingsIntent = Intent(context, PreferenceActivity::class.java)
                            settingsIntent.putExtra("com.tippingcanoe.pepperpl.extra:show_application_data_settings", true)
                            settingsIntent
                        }
                        11 -> {
                            when {
                                profileUserId != null -> {
                                    // Only this section passes the user id in an extra. Sections
                                    // 12 and 13 open their screens with no extras, and 14 uses the
                                    // account editor builder.
                                    Intent(context, AdvancedUserProfileEditionActivity::class.java).apply {
                                        putExtra("com.tippingcanoe.pepperpl.extra:user_id", profileUserId)
                                    }
                                }
                                else -> {
                                    DisplayUtils.settingsIntent(context)
                                }
                            }
                        }
                        12 -> {
                            when {
                                profileUserId != null -> {
                                    Intent(context, SubscriptionsActivity::class.java)
                                }
                                else -> {
                                    DisplayUtils.settingsIntent(context)
                                }
                            }
                        }
                        13 -> {
                            when {
                                profileUserId != null -> {
                                    Intent(context, MutedUsersActivity::class.java)
                                }
                                else -> {
                                    DisplayUtils.settingsIntent(context)
                                }
                            }
                        }
                        14 -> {
                            when {
                                profileUserId != null -> {
                                    EditAccountSettingsActivity.createIntent(context, profileUserId)
                                }
                                else -> {
                                    DisplayUtils.settingsIntent(context)
                                }
                            }
                        }
                        15 -> {
                            Intent(context, DraraLixListActivity::class.java)
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                // Thread list destinations. Section 0 opens the home tab, 1 the discussion list
                // and 2 the feedback list; every other section is logged and gives null, which is
                // then reported too.
                17 -> {
                    when (destinationSection.ordinal) {
                        0 -> {
                            // Maps the destination tab to a home tab index. For example ordinal 8
                            // gives index 0 with TimeFrame.MONTH, and ordinal 12 gives index 3
                            // with no time frame; unlisted tabs are logged and fall back to 1.
                            val threadListTab = when (destinationTab.ordinal) {
                                3 -> 4
                                5 -> 1
                                6 -> 2
                                7, 8, 9, 10 -> 0
                                12 -> 3
                                0, 1, 2, 4, 11, 13 -> {
                                    Logger.log(
                                        8,
                                        LogCategory.DESTINATION,
                                        "DestinationUtils",
                                        "getThreadsActivityIntentFromDestination() UNKNOWN destinationTab = ${destinationTab.value}"
                                    )
                                    1
                                }
                                else -> throw NoWhenBranchMatchedException()
                            }
                            // Tab ordinals 7 to 10 map to DAY, MONTH, OVERALL and WEEK in that
                            // order; every other tab gives null.
                            val timeFrame = when (destinationTab.ordinal) {
                                7 -> TimeFrame.DAY
                                8 -> TimeFrame.MONTH
                                9 -> TimeFrame.OVERALL
                                10 -> TimeFrame.WEEK
                                else -> {
                                    null
                                }
                            }
                            // Tracking information is passed both inside the Home item and as a
                            // separate argument to the factory.
                            DestinationIntentFactory.createIntent(
                                context,
                                BottomItem.Home(threadListTab, timeFrame, trackingInformation),
                                trackingInformation
                            )
                        }
                        1 -> {
                            // Tab ordinal 12 selects list tab 0 and ordinal 3 selects tab 1; the
                            // rest are logged and use 0. The feedback branch below uses the same
                            // mapping.
                            val tabID = when (destinationTab.ordinal) {
                                12 -> 0
                                3 -> 1
                                0, 1, 2, 4, 5, 6, 7, 8, 9, 10, 11, 13 -> {
                                    Logger.log(
                                        8,
                                        LogCategory.DESTINATION,
                                        "DestinationUtils",
                                        "getThreadsActivityIntentFromDestination() UNKNOWN destinationTab = ${destinationTab.value}"
                                    )
                                    0
                                }
                                else -> throw NoWhenBranchMatchedException()
                            }
                            Intent(context, DiscussionThreadsActivity::class.java).apply {
                                putExtra("com.tippingcanoe.pepperpl.extra:tab", tabID)
                                if (!TextUtils.isEmpty(trackingInformation)) {
                                    putExtra("com.tippingcanoe.pepperpl.extra:extra_tracking_information", trackingInformation)
                                }
                            }
                        }
                        2 -> {
                            val tabID = when (destinationTab.ordinal) {
                                12 -> 0
                                3 -> 1
                                0, 1, 2, 4, 5, 6, 7, 8, 9, 10, 11, 13 -> {
                                    Logger.log(
                                        8,
                                        LogCategory.DESTINATION,
                                        "DestinationUtils",
                                        "getThreadsActivityIntentFromDestination() UNKNOWN destinationTab = ${destinationTab.value}"
                                    )
                                    0
                                }
                                else -> throw NoWhenBranchMatchedException()
                            }
                            Intent(context, FeedbackThreadsActivity::class.java).apply {
                                putExtra("com.tippingcanoe.pepperpl.extra:tab", tabID)
                                if (!TextUtils.isEmpty(trackingInformation)) {
                                    putExtra("com.tippingcanoe.pepperpl.extra:extra_tracking_information", trackingInformation)
                                }
                            }
                        }
                        // Logged here, and since the result is null with reporting still on, also
                        // reported below.
                        3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16 -> {
                            Logger.log(
                                8,
                                LogCategory.DESTINATION,
                                "DestinationUtils",
                                "getThreadsActivityIntentFromDestination() UNKNOWN destinationSection = ${destinationSection.value}"
                            )
                            null
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                18 -> {
                    // A blank or null query yields null. The query text serves both as the list
                    // title and as the criteria query, and expired items are hidden.
                    if (searchText.isNullOrBlank()) {
                        null
                    } else {
                        val exploreSource = ExplorationSource.SEARCH
                        val searchExploreTitle = TopDisplay(
                            searchText,
                            null,
                            null,
                            TopDisplayTemplate.TITLE
                        )
                        val searchCriteria: Criteria = Criteria(
                            query = searchText,
                            onlyNonExpired = true,
                            source = exploreSource
                        )
                        val listDefinition = ExplorationDefinition.MultiList(
                            source = exploreSource,
                            displayValue = DisplayValue.DEALS,
                            analyticsScreenName = "search_results",
                            topDisplay = searchExploreTitle,
                            criteria = searchCriteria,
                            localeValue = LocaleValue.DEALS,
                            sortTimestamp = null
                        )
                        // openInNewTask is fixed to true for search results, whatever the caller's
                        // flags.
                        ExplorationIntents.createIntent(context, listDefinition, trackingInformation, true)
                    }
                }
                19 -> {
                    // Opens the submission form for the given thread type with any pre-filled
                    // fields. Without a type the result is null.
                    if (threadType == null) {
                        null
                    } else {
                        PostThreadIntents.createIntent(
                            context,
                            threadType,
                            SubmissionFormNavigationSource.DESTINATION,
                            null,
                            null,
                            submissionFormPreFilledFields
                        )
                    }
                }
                20 -> {
                    // Account activation needs a non-blank hash code, which travels to the
                    // activation screen as an extra.
                    if (!hashCode.isNullOrBlank()) {
                        Intent(context, AccountActivationActivity::class.java).apply {
                            putExtra("com.tippingcanoe.pepperpl.extra:hash_code", hashCode)
                        }
                    } else {
                        null
                    }
                }
                21 -> {
                    // Opens the conversation when both the session id and a non-blank recipient
                    // are present. Otherwise it falls back to inbox tab 1 rather than null, so
                    // this branch never triggers the report.
                    if (eventSessionId != null && !recipientId.isNullOrBlank()) {
                        ConversationActivity.createIntent(context, eventSessionId, recipientId, trackingInformation)
                    } else {
                        DestinationIntentFactory.createIntent(context, BottomItem.Inbox(1, trackingInformation))
                    }
                }
                22 -> {
                    // Profile bottom tab 0; ordinal 27 below opens tab 1 the same way.
                    DestinationIntentFactory.createIntent(
                        context,
                        BottomItem.Profile(0, trackingInformation)
                    )
                }
                23 -> {
                    // Ordinals 23 and 26 use the same builder and differ only in the final
                    // boolean.
                    MssuIntents.createIntent(context, ocularContext, false)
                }
                24 -> {
                    Intent(context, ResetUserPasswordActivity::class.java)
                }
                25 -> {
                    // Profile destinations read the profile owner's id from eventSessionId and the
                    // builder's last argument from openWithShowKeyboardOnCreate, with null
                    // counting as false. A null eventSessionId gives null.
                    val isLoggedIn = openWithShowKeyboardOnCreate ?: false
                    if (eventSessionId != null) {
                        // Destination tab 0 maps to 0, 1 to 4, 2 to 1 and 4 to 2; the others are
                        // logged and use 0.
                        val profileTab = when (destinationTab.ordinal) {
                            0 -> 0
                            1 -> 4
                            2 -> 1
                            4 -> 2
                            3, 5, 6, 7, 8, 9, 10, 11, 12, 13 -> {
                                Logger.log(
                                    8,
                                    LogCategory.DESTINATION,
                                    "DestinationUtils",
                                    "getUserProfileActivityIntentFromDestination() UNKNOWN destinationTab = ${destinationTab.value}"
                                )
                                0
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                        UserProfileIntents.createIntent(
                            context,
                            eventSessionId,
                            profileTab,
                            trackingInformation,
                            isLoggedIn
                        )
                    } else {
                        null
                    }
                }
                26 -> {
                    MssuIntents.createIntent(context, ocularContext, true)
                }
                27 -> {
                    DestinationIntentFactory.createIntent(
                        context,
                        BottomItem.Profile(1, trackingInformation)
                    )
                }

                28 -> {
                    // Yields null with reporting left on, so it is reported as unhandled without
                    // any log line.
                    null
                }

                29 -> {
                    // Logged, then reported below as well, because the flag is still set.
                    Logger.log(
                        8,
                        LogCategory.DESTINATION,
                        "DestinationUtils",
                        "getIntentFromDestination() UNKNOWN destinationType = ${destinationType.value}"
                    )
                    null
                }
                else -> throw NoWhenBranchMatchedException()
            }

            // A null intent is reported unless the ordinal 11 branch cleared the flag. The report
            // carries the raw destination fields so the unmatched case can be identified from it.
            return if (destinationIntent == null) {
                if (reportIfNotHandled) {
                    ErrorReporter.report(
                        DestinationNotHandledException(
                            shareUrl,
                            destinationType,
                            destinationTab,
                            destinationSection,
                            primaryId,
                            secondaryId,
                            userId,
                            eventId,
                            searchText,
                            threadId,
                            commentId,
                            pageId,
                            messageId,
                            eventSessionId,
                            recipientId,
                            threadType,
                            hashCode,
                            idsList,
                            listLabel,
                            currentUserId,
                            currentThreadId
                        )
                    )
                }
                null
            } else if (listLabel != null && merchantImage != null) {
                // When both a list label and a merchant image are present, a card screen is
                // stacked after the destination. The label and image travel as campaign id and
                // URL, with prize id -1.
                val mascotCardIntent = Intent(context, MascotcardActivity::class.java).apply {
                    putExtra("com.tippingcanoe.pepperpl.extra:prize_id", -1L)
                    putExtra("com.tippingcanoe.pepperpl.extra:campaign_id", listLabel)
                    putExtra("com.tippingcanoe.pepperpl.extra:campaign_url", merchantImage)
                }

                // For direct notifications the destination is added with its parent stack;
                // otherwise it is added alone. In both cases the card intent goes last, so it is
                // shown on top.
                val taskStackBuilder = IntentStackBuilder(context)
                if (isDirectNotification) {
                    taskStackBuilder.addWithParentStack(destinationIntent)
                } else {
                    taskStackBuilder.intents.add(destinationIntent)
                }
                taskStackBuilder.intents.add(mascotCardIntent)

                val intentArray = taskStackBuilder.buildIntents()

                // Clears the new-task, clear-task and task-on-home bits from the first intent and
                // keeps every other flag; for example NEW_TASK or CLEAR_TOP becomes just
                // CLEAR_TOP. This card branch does not add the logged-in flags.
                intentArray[0].apply {
                    flags = flags and (Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME).inv()
                }

                intentArray
            } else {
                if (isLogged) {
                    // Applied only outside the card branch. For logged-in users, SINGLE_TOP with
                    // CLEAR_TOP reuses an existing instance of the screen and closes those above
                    // it.
                    destinationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }

                // A direct notification gets the destination's parent chain built in front of it;
                // otherwise the array holds only the destination intent.
                if (isDirectNotification) {
                    val taskStackBuilder = IntentStackBuilder(context)
                    taskStackBuilder.addWithParentStack(destinationIntent)
                    taskStackBuilder.buildIntents()
                } else {
                    arrayOf(destinationIntent)
                }
            }
        }
    }
}
