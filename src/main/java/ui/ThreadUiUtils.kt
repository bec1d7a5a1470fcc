/*
 * Builds display models for thread previews, voucher headers, submission forms and disabled filter
 * chips, resolves text models into strings, fetches comment pages, and wraps a few Android and
 * Firebase calls. Text handling is recursive: toPlainString and toCharSequence walk a TextModel
 * tree, and nested wrappers, concatenations and format arguments are resolved by calling back into
 * the same function. buildThreadItem assembles a title TextModel, an image, a holder and
 * type-specific preview fields, and picks the preview class from the thread type's ordinal. The
 * two comment fetchers derive pagination flags from which cursors are set, then pass the API call
 * and mappers to executeApiCall. The companion keeps no state of its own; compressBitmap consumes
 * the bitmap it is given.
 */
package ui

import adapter.UniqueIdProvider
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.Fragment
import androidx.fragment.app.M_2
import appinfo.AppInstanceInfoCache as UnreadCountsModule
import callbacks.ActivityResultCallbacks
import cards.toCardModel
import cards.toInfoModel
import com.google.crypto.tink.shaded.protobuf.Q_2
import com.google.firebase.messaging.FirebaseMessaging
import com.pelnono.presentation.model.Destination
import com.pelnono.presentation.thread.ThreadType
import comments.CommentChildListMapper
import comments.CommentListMapper
import comments.CommentPageMapper
import app.api.CommentRemoteStoreImpl
import app.teldelor.contract.MssuResultContract
import app.display.model.BackgroundResource
import app.display.model.ColorAttribute
import display.ColorModel
import app.display.model.ColorResource
import app.display.model.Concatenation
import app.display.model.CropSquircle
import app.display.model.ForegroundColor
import app.display.model.FormattedNumberString
import app.display.model.FormattedString
import app.display.model.ImageResource
import app.display.model.ImageUrl
import app.display.model.OcularOnClickEvent
import app.display.model.PlainString
import app.display.model.QuantityString
import app.display.model.ResourceIdText
import app.display.model.SpannedString2
import app.display.model.StringModelWithOption
import app.display.model.StyledText
import app.display.model.TextAppearanceStyle
import app.display.model.TextModel
import display.TextTransformation
import app.consent.ui.UiComponentFactory
import feed.FeedItem
import feed.PlaceholderItem
import app.filterstate.FilterStateWithIcon
import app.filterstate.FilterStateWithIconDefault
import app.filterstate.NoFilterState
import app.filterstate.NoFilterStateDefault
import form.FormContentModel
import form.FormFieldModel
import form.SubmitMode
import app.forms.TextFieldModel
import image.toFlameBadge
import kotlinx.coroutines.tasks.await
import app.search.section.ListBannerDisplayModel
import app.ui.thread.ThreadComposables
import logging.Logger
import logging.LogCategory
import mapping.threadTypeOf
import mapping.withState
import pepper.models.PaginationCursor
import network.executeApiCall
import app.threaddetail.display.ThreadDataHolder
import app.threaddetail.display.ThreadSuggestionDealPreview
import app.threaddetail.display.ThreadSuggestionDortaTecPreview
import requests.AroundRequest
import requests.CommentChildListRequest
import app.ui.PlayServicesUtils
import submission.DateFilterState
import submission.SubmissionFormModel
import app.display.SuggestionType
import app.display.ThreadTemperatureDisplayModel
import suggestion.buildLabel
import temperature.toThreadTemperature
import app.api.ApiClient
import presentation.threaddetail.voucherticketdetail.ActiveVoucherTicketHeader
import presentation.threaddetail.voucherticketdetail.ExpiredVoucherTicketHeader
import presentation.threaddetail.voucherticketdetail.VoucherTicketHeaderDisplayModel
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

abstract class ThreadUiUtils {

    /**
     * One of the three colours that toDisabledState passes through withState(isDisabled = true).
     */
    abstract val textColor: ColorModel

    abstract val icon: Int

    abstract val backgroundColor: ColorModel

    /**
     * Copied unchanged into the disabled copy, unlike the text, background and icon colours.
     */
    abstract val borderColor: ColorModel

    abstract val isSelected: Boolean

    abstract val text: TextModel

    abstract val iconColor: ColorModel

    /**
     * Returns a new instance of the same concrete subtype rather than mutating this one:
     * background, text and icon colours get their disabled variants, icon, text and border colour
     * carry over, and the last constructor argument is always false.
     */
    fun toDisabledState(): ThreadUiUtils {
        val disabledBackgroundColor = backgroundColor.withState(isDisabled = true)
        val disabledTextColor = textColor.withState(isDisabled = true)
        val disabledIconColor = iconColor.withState(isDisabled = true)
        // Only the four listed subtypes are handled; any other subclass makes this method throw
        // NoWhenBranchMatchedException.
        return when (this) {
            is FilterStateWithIcon -> FilterStateWithIcon(
                disabledBackgroundColor, icon, disabledTextColor, text, disabledIconColor, borderColor, false,
            )
            is FilterStateWithIconDefault -> FilterStateWithIconDefault(
                disabledBackgroundColor, icon, disabledTextColor, text, disabledIconColor, borderColor, false,
            )
            is NoFilterState -> NoFilterState(
                disabledBackgroundColor, icon, disabledTextColor, text, disabledIconColor, borderColor, false,
            )
            is NoFilterStateDefault -> NoFilterStateDefault(
                disabledBackgroundColor, icon, disabledTextColor, text, disabledIconColor, borderColor, false,
            )
            else -> throw NoWhenBranchMatchedException()
        }
    }

    companion object {

        /**
         * Picks the header variant from isExpired(); both variants share the same main info model
         * and the same image URL, squircle crop and fallback drawable, and differ only in their
         * class and background.
         */
        @JvmStatic
        fun FeedItem.toHeaderItem(
            uniqueIdProvider: UniqueIdProvider,
        ): VoucherTicketHeaderDisplayModel =
            if (isExpired()) {
                // The id comes from uniqueIdProvider with the header class passed as view type, so
                // expired and active headers for one feed item are requested with different view
                // types.
                ExpiredVoucherTicketHeader(
                    id = uniqueIdProvider.getUniqueId(
                        id = id,
                        viewType = ExpiredVoucherTicketHeader::class,
                    ),
                    main = toInfoModel(),
                    image = ImageUrl(
                        url = details?.imageUrl,
                        transformation = CropSquircle(2131166814),
                        drawableFallback = 2131231603,
                    ),
                    background = BackgroundResource(2131231627, null),
                )
            } else {
                // Active headers use a colour attribute as background, while expired ones use a
                // background drawable resource.
                ActiveVoucherTicketHeader(
                    id = uniqueIdProvider.getUniqueId(id, ActiveVoucherTicketHeader::class),
                    main = toInfoModel(),
                    image = ImageUrl(
                        url = details?.imageUrl,
                        transformation = CropSquircle(2131166814),
                        drawableFallback = 2131231603,
                    ),
                    background = ColorAttribute(resourceId = 2130970017),
                )
            }

        /**
         * Writes the bitmap to the file and then recycles it, so the caller must not use the
         * bitmap after this returns or throws; an IOException or any other failure propagates
         * after cleanup and skips the second log line.
         */
        @Throws(IOException::class)
        @JvmStatic
        fun compressBitmap(
            bitmap: Bitmap,
            file: File,
            compressionFormat: Bitmap.CompressFormat,
        ) {
            Logger.log(
                LogCategory.LEGACY_JAVA, "BitmapUtils",
                "compressBitmap(): quality = 80", null
            )
            // Kept nullable outside the try so that, if opening the file throws, the finally block
            // skips close and still recycles the bitmap.
            var fileOutputStream: OutputStream? = null
            try {
                fileOutputStream =
                    BufferedOutputStream(FileOutputStream(file))
                // Quality is fixed at 80, matching the first log message; Android ignores the
                // quality value for lossless formats such as PNG.
                bitmap.compress(compressionFormat, 80, fileOutputStream)
            } finally {
                fileOutputStream?.close()
                // Runs even when compression fails, so the bitmap's pixel memory is released on
                // every path through the try.
                bitmap.recycle()
            }
            // Logged after the finally block has closed the stream, so file.length() counts the
            // bytes flushed out of the buffer.
            Logger.log(
                LogCategory.LEGACY_JAVA, "BitmapUtils",
                "compressBitmap(): outputFile size = ${file.length()} bytes", null
            )
        }

        /**
         * Toggles every editable part of the form at once: title, category and description take
         * isEnabled, a present primary action is toggled through its own withEnabled while a null
         * one stays null, and the secondary action is marked work-in-progress exactly when the
         * form is disabled.
         */
        @JvmStatic
        fun SubmissionFormModel.withEnabled(enabled: Boolean): SubmissionFormModel =
            copy(
                title = title.copy(isEnabled = enabled),
                category = category.copy(isEnabled = enabled),
                content = content.copy(
                    description = content.description.copy(
                        isEnabled = enabled,
                    ),
                ),
                actions = actions.copy(
                    primaryAction = actions.primaryAction?.withEnabled(enabled),
                    secondaryAction = actions.secondaryAction.copy(isWorkInProgress = !enabled),
                ),
            )

        /**
         * Requests one page of child comments for a comment and maps the response; which cursors
         * are non-null decides the flags sent to the API and to CommentPageMapper.
         */
        @JvmStatic
        suspend fun CommentRemoteStoreImpl.fetchCommentChildList(
            request: CommentChildListRequest,
            forceRefresh: Boolean,
            aroundId: PaginationCursor? = null,
            nextId: PaginationCursor? = null,
            previousId: PaginationCursor? = null,
            nextAroundId: PaginationCursor? = null,
        ): Any? {
            // Each flag demands an exact cursor combination. With only aroundId set, isAround is
            // true and the rest false; with nextId and nextAroundId set, only isNextAround is
            // true; with previousId set, or any other mix, all four are false.
            val isFirstPage = aroundId == null && previousId == null && nextId == null && nextAroundId == null
            val isAround = aroundId != null && previousId == null && nextId == null && nextAroundId == null
            val isNext = nextId != null && nextAroundId == null && aroundId == null && previousId == null
            val isNextAround = nextId != null && nextAroundId != null && aroundId == null && previousId == null
            // The sixth argument is true both for the first page and for an around request, and
            // false for next, next-around and previous requests.
            val call = api.fetchChildComments(
                request.commentId,
                aroundId,
                nextId,
                previousId,
                nextAroundId,
                isFirstPage || isAround,
                forceRefresh,
                25,
                false,
            )
            // The store's own member references supply header parsing, list preparation and error
            // translation; CommentPageMapper receives isNext and isNextAround and differs from the
            // one in fetchCommentList only in its last argument.
            return executeApiCall(
                this::mapPrevAndNextIdsHeader,
                this::prepareCommentListAndAdditionalData,
                this::toCommentChildListSpecificError,
                CommentChildListMapper,
                CommentPageMapper(this, isNext, isNextAround, 0),
                call,
                this,
                "CommentRemoteStoreImpl",
            )
        }

        /**
         * Same cursor scheme as fetchCommentChildList, but the request is keyed by thread id with
         * the request's sort order value, and errors go through toCommentListSpecificError.
         */
        @JvmStatic
        suspend fun CommentRemoteStoreImpl.fetchCommentList(
            request: AroundRequest,
            forceRefresh: Boolean,
            aroundId: PaginationCursor? = null,
            nextId: PaginationCursor? = null,
            previousId: PaginationCursor? = null,
            nextAroundId: PaginationCursor? = null,
        ): Any? {
            // Example: nextId set and everything else null gives isNext true and the other three
            // false, so CommentPageMapper gets isNext = true, isNextAround = false.
            val isFirstPage = aroundId == null && previousId == null && nextId == null && nextAroundId == null
            val isAround = aroundId != null && previousId == null && nextId == null && nextAroundId == null
            val isNext = nextId != null && nextAroundId == null && aroundId == null && previousId == null
            val isNextAround = nextId != null && nextAroundId != null && aroundId == null && previousId == null
            // Compared with the child-comment call, this one adds the sort order after the thread
            // id and an extra null argument after the four cursors.
            val call = api.fetchComments(
                request.threadId,
                request.sortOrder.value,
                aroundId,
                nextId,
                previousId,
                nextAroundId,
                null,
                isFirstPage || isAround,
                forceRefresh,
                25,
                false,
            )
            // CommentListMapper and the trailing 1 given to CommentPageMapper are the only mapper
            // differences from the child-comment path.
            return executeApiCall(
                this::mapPrevAndNextIdsHeader,
                this::prepareCommentListAndAdditionalData,
                this::toCommentListSpecificError,
                CommentListMapper,
                CommentPageMapper(this, isNext, isNextAround, 1),
                call,
                this,
                "CommentRemoteStoreImpl",
            )
        }

        /**
         * Suspends until a task provided by the given provider has completed, and returns its result, or throws the task's exception.
         */
        @JvmStatic
        suspend fun awaitTaskResult(taskProvider: X6.d_2) = taskProvider.c().await()

        /**
         * Returns the current FCM registration token, suspending until Firebase delivers it.
         */
        @JvmStatic
        suspend fun fetchFcmToken(firebaseMessaging: FirebaseMessaging, context: Context): String {
            // Without Play Services the method returns early and never asks FirebaseMessaging for
            // a token.
            if (!PlayServicesUtils.isPlayServicesAvailable(context)) return ""
            // await suspends on the token task and rethrows its exception if the task fails.
            return firebaseMessaging.token.await()
        }

        /**
         * Typed parcelable lookup that works on every API level; returns null when the key is
         * absent or holds a value of another class.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> Intent.getParcelableExtraCompat(
            key: String?,
            clazz: Class<T>,
        ): T? {
            // On Android 14 and later the typed lookup is delegated to a helper call.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                G1.b_2.d(this, key, clazz) as T?
            } else {
                // Older releases only offer the untyped, deprecated getter, so the class is
                // checked by hand below.
                @Suppress("DEPRECATION")
                val candidate = getParcelableExtra<Parcelable?>(key)
                // isInstance is false for null, so a missing extra also yields null rather than a
                // failed cast.
                if (clazz.isInstance(candidate)) candidate as T else null
            }
        }

        /**
         * Registers an activity result launcher whose contract is built over the given cache; the
         * constant 26 and both callbacks go into ActivityResultCallbacks.
         */
        @JvmStatic
        fun M_2.registerInstanceInfoLauncher(
            appInstanceInfoCache: UnreadCountsModule,
            onAction: (Context?) -> Unit,
            onError: () -> Unit,
        ) = registerForActivityResult(
            MssuResultContract(appInstanceInfoCache),
            ActivityResultCallbacks(26, onAction, onError),
        )

        /**
         * requireView() is evaluated while this function runs, before registration, so the
         * receiver's view must already exist at that point; the view is handed to
         * ActivityResultCallbacks together with the constant 25.
         */
        @JvmStatic
        fun H_2.registerSnackbarLauncher(
            appInstanceInfoCache: UnreadCountsModule,
            preferred: (Context?) -> Unit,
        ) = requireView().let { snackbarAnchor ->
            registerForActivityResult(
                MssuResultContract(appInstanceInfoCache),
                ActivityResultCallbacks(25, preferred, snackbarAnchor),
            )
        }

        /**
         * Only records the transformation; spaces are replaced when toPlainString resolves the
         * wrapper, so "a b" becomes "a", a no-break space, then "b".
         */
        @JvmStatic
        fun ResourceIdText.toNonBreakingSpaces() = StringModelWithOption(
            model = this,
            option = TextTransformation.REPLACE_SPACES_BY_NBSP,
        )

        /**
         * Produces styled text only where spans exist: SpannedString2 gets spans, a Concatenation
         * is appended piece by piece, and every other model falls back to toPlainString.
         */
        @JvmStatic
        fun TextModel.toCharSequence(context: Context): CharSequence {
            return when (this) {
                is SpannedString2 -> {
                    // The inner model is converted recursively, so spans of nested SpannedString2
                    // values survive and the outer spans are layered on top.
                    val result = SpannableString.valueOf(model.toCharSequence(context))
                    spanList.forEach { (range, style) ->
                        val start = range.first
                        // The end is clamped to the text length so a span list longer than the
                        // resolved text does not run past it.
                        val endString = minOf(range.last, result.length)
                        // A fresh span object is created per range from the style and context;
                        // INCLUSIVE_EXCLUSIVE means text inserted at the start would take the
                        // style, text inserted at the end would not.
                        result.setSpan(
                            style.createSpan(context),
                            start,
                            endString,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                        )
                    }

                    result
                }
                is Concatenation -> {
                    // Only direct children are inspected; when none is a SpannedString2, the
                    // cheaper plain string path is used.
                    val modelsToStylize = models.filterIsInstance<SpannedString2>()
                    if (modelsToStylize.isEmpty()) {
                        return toPlainString(context)
                    }
                    // Each child goes through toCharSequence, so styled children keep their spans
                    // and plain ones add ordinary text.
                    val stringBuilder = SpannableStringBuilder()
                    models.forEach {
                        stringBuilder.append(it.toCharSequence(context))
                    }
                    // Wrapped in an immutable SpannedString so callers cannot change the builder's
                    // spans afterwards.
                    SpannedString(stringBuilder)
                }
                else -> {
                    toPlainString(context)
                }
            }
        }

        /**
         * Wraps the text as the single plain format argument; the resource is resolved later by
         * toPlainString.
         */
        @JvmStatic
        fun formatText(@StringRes resId: Int, text: String): FormattedString {
            return FormattedString(resId, PlainString(text))
        }

        @JvmStatic
        fun formatTextIfNotEmpty(@StringRes resId: Int, text: String): FormattedString? {
            // An empty string yields null instead of a formatted model, e.g.
            // formatTextIfNotEmpty(id, "") returns null and formatTextIfNotEmpty(id, "x") returns
            // a model.
            return if (text.isNotEmpty()) formatText(resId, text) else null
        }

        @Composable
        @JvmStatic
        fun TextModel.toStringComposable(): String {
            // LocalContext.current is only readable during composition, so this must be called
            // from a composable.
            val context = LocalContext.current
            return toPlainString(context)
        }

        /** The text in the composition's context. */
        @Composable
        fun formatText(text: TextModel): String = text.toStringComposable()

        /**
         * Resolves any TextModel to a String; wrapper models recurse into their inner models, so
         * an arbitrarily nested tree flattens in one call and span styling is dropped.
         */
        @JvmStatic
        fun TextModel.toPlainString(context: Context): String {
            return when (this) {
                is PlainString -> text
                is ResourceIdText -> context.getString(resourceId)
                is FormattedString -> context.getString(
                    resId,
                    *formatArgs.map { it.toPlainString(context) }.toTypedArray(),
                )
                is FormattedNumberString -> context.getString(resId, *formatArgs.toTypedArray())
                is QuantityString -> {
                    // quantity is passed twice, first to choose the plural form and then as the
                    // first format argument; with quantity 3 and a "%d items" plural, the result
                    // is "3 items".
                    context.resources.getQuantityString(resId, quantity, quantity, *formatArgs.toTypedArray())
                }
                is SpannedString2 -> {
                    model.toPlainString(context)
                }
                is Concatenation -> {
                    buildString {
                        models.forEach {
                            append(it.toPlainString(context))
                        }
                    }
                }
                is StringModelWithOption -> {
                    // The inner model is resolved first, and the transformation applies to the
                    // whole resolved string.
                    var plainString = model.toPlainString(context)
                    plainString = when (option) {
                        // Lower and upper casing use the locale from ThreadComposables, so the
                        // result depends on that locale rather than the system default.
                        TextTransformation.LOWER_CASE -> plainString.lowercase(ThreadComposables.getLocale())
                        TextTransformation.UPPER_CASE -> plainString.uppercase(ThreadComposables.getLocale())
                        TextTransformation.REPLACE_SPACES_BY_NBSP -> plainString.replace(" ", "\u00A0")
                        TextTransformation.CAPITALIZE -> {
                            ThreadComposables.getLocale().let {
                                // Only a lowercase first character is title-cased, so "hello"
                                // becomes "Hello" while "Hello" and "1st" stay unchanged.
                                plainString.replaceFirstChar { char ->
                                    if (char.isLowerCase()) {
                                        char.titlecase(it)
                                    } else {
                                        char.toString()
                                    }
                                }
                            }
                        }
                    }
                    plainString
                }
            }
        }

        /**
         * Maps a placeholder item to a list preview: thread type, fallback image, title and colour
         * are computed first, then the thread type's ordinal decides which preview class receives
         * them.
         */
        @JvmStatic
        fun buildThreadItem(
            item: PlaceholderItem,
            uniqueIdProvider: UniqueIdProvider,
            timeProvider: ApiClient,
            suggestionType: SuggestionType,
            destination: Destination?,
            impressionUrl: String?,
            ocularOnClickEvent: OcularOnClickEvent?,
        ): ListBannerDisplayModel {
            // The ordinal of this type drives both the fallback drawable and the preview class
            // below.
            val threadType = threadTypeOf(
                item.type,
            )

            // Carries the navigation and tracking data for the preview.
            val holder = ThreadDataHolder(
                id = item.id,
                type = threadType,
                activationState = item.activationState,
                destination = destination,
                impressionUrl = impressionUrl,
                ocularOnClickEvent = ocularOnClickEvent,
            )

            // The flame badge is applied as the image transformation, and the fallback drawable
            // depends on the thread type.
            val flame = item.toFlameBadge(timeProvider)
            // Only ordinals 0 to 4 are mapped; ordinals 1 and 4 share the same fallback drawable,
            // and any other ordinal throws.
            val timeResource = when (threadType.ordinal) {
                0 -> 2131231570
                1 -> 2131231611
                2 -> 2131231578
                3 -> 2131231589
                4 -> 2131231611
                else -> throw NoWhenBranchMatchedException()
            }

            val image = ImageUrl(
                url = item.imageUrl,
                transformation = flame,
                drawableFallback = timeResource,
            )

            // A null temperature makes the title below consist of the item title alone.
            val threadTemperature: ThreadTemperatureDisplayModel? = item.toThreadTemperature(timeProvider)

            // With a temperature, its text is styled with a text appearance and coloured, then a
            // space and the item title are appended; a temperature text "120" and title "TV" give
            // "120 TV".
            var title: TextModel = threadTemperature?.let {
                SpannedString2(
                    SpannedString2(it.text, TextAppearanceStyle(2131952265)),
                    ForegroundColor(it.color),
                )
                    .plusText(" ")
                    .plusText(item.title)
            } ?: Q_2.u(item.title, "<this>", item.title)

            val label = buildLabel(item, suggestionType)
            // The label goes in front with a space, so label "Hot" on the title above gives "Hot
            // 120 TV".
            if (label != null) {
                title = label.plusText(" ").plus(title)
            }

            val isExpired = item.isExpired
            // The title colour switches to its expired variant when the item is expired.
            val titleColor = ColorResource(2131101681).withState(isExpired = isExpired)

            // Apply the specific item preview model for each thread type
            return when (threadType.ordinal) {
                // Ordinals 2 and 3 get the author and comment-count layout instead of the merchant
                // layout.
                2, 3 -> {
                    // The username is inserted into a format string resource as its only argument.
                    val author = formatText(2131886482, item.user.username)
                    // The count is shown as plain digits, with no plural formatting.
                    val commentCount = item.commentCount.toString()
                    val commentIcon = ImageResource(
                        drawableRes = 2131231033,
                        tint = Q_2.t(2131100246, 6, isExpired, false, false),
                    )
                    ThreadSuggestionDortaTecPreview(
                        id = uniqueIdProvider.getUniqueId(
                            id = item.id,
                            viewType = ThreadSuggestionDortaTecPreview::class,
                        ),
                        title = StyledText(text = title, color = titleColor, icon = null),
                        holder = holder,
                        image = image,
                        author = StyledText(
                            text = author,
                            color = Q_2.t(2131101681, 6, isExpired, false, false),
                            icon = null,
                        ),
                        comment = StyledText(
                            text = PlainString(commentCount),
                            color = Q_2.t(2131100246, 6, isExpired, false, false),
                            icon = commentIcon,
                        ),
                    )
                }
                // Ordinals 0, 1 and 4 show the merchant name and a badge from toCardModel.
                0, 1, 4 -> {
                    val merchantName = item.details?.name
                    // toCardModel may return null, in which case no badge is set.
                    val badgeInfo = item.toCardModel(false, suggestionType)
                    // The gesture detector is enabled only when both a merchant name and a badge
                    // exist; a missing merchant name also leaves discussionLabel null.
                    ThreadSuggestionDealPreview(
                        id = uniqueIdProvider.getUniqueId(id = item.id, viewType = ThreadSuggestionDealPreview::class),
                        title = StyledText(text = title, color = titleColor, icon = null),
                        holder = holder,
                        image = image,
                        discussionLabel = merchantName?.let { text ->
                            StyledText(
                                text = PlainString(text),
                                color = Q_2.t(2131101687, 6, isExpired, false, false),
                                icon = null,
                            )
                        },
                        discussionBadgeInfo = badgeInfo,
                        enableGestureDetector = merchantName != null && badgeInfo != null,
                    )
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * Delegates to buildThreadItem with SuggestionType.NOTIFICATION and no click event, and
         * passes the UiComponentFactory in as the time provider.
         */
        @JvmStatic
        fun buildNotificationItem(
            item: PlaceholderItem,
            uniqueIdProvider: UniqueIdProvider,
            timeProvider: UiComponentFactory,
            destination: Destination?,
            impressionUrl: String?,
        ): ListBannerDisplayModel = buildThreadItem(
            item = item,
            uniqueIdProvider = uniqueIdProvider,
            timeProvider = timeProvider,
            suggestionType = SuggestionType.NOTIFICATION,
            destination = destination,
            impressionUrl = impressionUrl,
            ocularOnClickEvent = null,
        )

        /**
         * Like toNonBreakingSpaces, this defers the transformation; the text is upper-cased with
         * the ThreadComposables locale when resolved.
         */
        @JvmStatic
        fun ResourceIdText.toUpperCaseText() =
            StringModelWithOption(
                model = this,
                option = TextTransformation.UPPER_CASE,
            )

        /**
         * Builds a fresh, not-in-progress submission form from the filter state; editing and
         * creating differ only in the header text and the submit mode.
         */
        @JvmStatic
        fun DateFilterState.buildSubmissionState(
            threadType: ThreadType,
            onSubmit: () -> Unit,
            onCancel: () -> Unit,
        ): SubmissionFormModel {
            val isEdit = this.isEdit
            // The header resource is chosen by isEdit, and the same flag chooses UPDATE or SUBMIT
            // for the actions below.
            val header = if (isEdit) 2131887068 else 2131887064

            // The title field starts without an error, the category field is in error exactly when
            // categoryErrorMessage is non-null, and the description shows the tracker's group
            // value name or an empty string when there is no group value.
            return SubmissionFormModel(
                header = ResourceIdText(header),
                isWorkInProgress = false,
                threadType = threadType,
                title = FormFieldModel(
                    label = ResourceIdText(2131887058),
                    placeholder = ResourceIdText(2131887062),
                    value = title,
                    inputConfig = titleInputConfig,
                    validation = titleValidation,
                    isError = false,
                    errorMessage = null,
                ),
                category = FormFieldModel(
                    label = ResourceIdText(2131887055),
                    placeholder = ResourceIdText(2131887062),
                    value = category,
                    inputConfig = categoryInputConfig,
                    validation = categoryValidation,
                    isError = categoryErrorMessage != null,
                    errorMessage = categoryErrorMessage,
                ),
                content = FormContentModel(
                    description = TextFieldModel(
                        label = ResourceIdText(2131887051),
                        isError = false,
                        value = groupValueChangedTracker.groupValue?.name ?: "",
                        placeholder = ResourceIdText(2131887100),
                        groupValueChangedTracker = groupValueChangedTracker,
                    ),
                ),
                actions = com.facebook.e_2.i(
                    if (isEdit) SubmitMode.UPDATE else SubmitMode.SUBMIT,
                    false,
                    false,
                    onSubmit,
                    onCancel,
                    123,
                ),
            )
        }
    }
}
