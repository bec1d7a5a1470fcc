/*
 * Gathers small standalone helpers and Compose UI pieces used around a submission form. The
 * helpers cover range coercion, character, string and number utilities, and storage cleanup for
 * cached items and directory trees. The composables cover snackbars, banners, loading
 * placeholders, discount type selection and a snapping horizontal pager. No function here keeps
 * shared state, so each composable holds its own state in remember blocks. The snackbar path runs
 * in three steps: observeSnackbarHostDisplayModel turns a LiveData of snackbar models into Compose
 * state of the type AppSnackbarHost takes, AppSnackbarHost queues each model on a
 * SnackbarHostState, and each queued snackbar is drawn through SwipeToDismissSnackbar and
 * SnackbarContent.
 */
package app.submissionform.ui

import session.AdType
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.LocalLifecycleOwner
import banners.BannerAppearance
import banners.BannerSurfaceContent
import banners.BannerSurfaceDisplayModel
import banners.ImageBannerViewState
import banners.InsetBanner
import banners.InsetBannerBody
import banners.InsetBannerContainer
import banners.InsetBannerViewState
import banners.LocalBannerContent
import banners.LocalBannerDisplayModel
import banners.ThemedBannerAppearance
import banners.VideoBannerViewState
import app.ui.theme.isDarkTheme
import com.pelnono.presentation.submissionform.model.DiscountTypeIndex
import common.DefaultSnackbar
import common.PagerLayout
import common.applyFilters
import ui.applyTint
import common.resizeDrawable
import app.database2.CachedItemDao
import app.database2.GlideThumbsDao
import designsystem.AppButton
import app.threaddetail.display.ButtonDisplayModel
import button.ButtonIcon
import widgets.ButtonStyle
import designsystem.ControlPosition
import designsystem.CustomSnackbarModel
import designsystem.HorizontalLine
import designsystem.ListItemRow
import designsystem.MessageSnackbarModel
import components.NoSnackbar
import app.sections.SectionHeader
import designsystem.SelectableRowModel
import designsystem.SelectionControl
import designsystem.SnackbarHostDisplayModel
import designsystem.VerticalSpacer
import designsystem.addIcon
import app.result.Closeable2
import app.result.Dismissible
import app.sync.CriteriaRepository
import app.sync.SessionRequest
import app.api.ThreadActionsItem
import entities.ListEntryEntity
import feed.FeedDataSourceFactory
import feed.FeedLocation
import feed.FeedOrigin
import feed.FeedScope
import feed.FeedSorting
import filters.FilterSelection
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Locale
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lists.DefaultListId
import lists.GroupKey
import lists.GroupListId
import lists.HotListId
import lists.ListId
import lists.NewListId
import lists.SavedListId
import logging.AppLogger
import okio.FileSystem
import okio.Path
import placeholders.shimmer
import rendering.FrameCanvas
import scopes.toScopeList
import shimmer.ShimmerHighlight
import snackbar.CustomSnackbar
import snackbar.CustomSnackbarVisuals
import snackbar.MessageSnackbarVisuals
import submissionform.DescriptionNestedScrollConnection
import submissionform.DescriptionSuggestionText
import submissionform.DiscountFormViewState
import submissionform.DiscountTypeError
import submissionform.DiscountTypeLabel
import submissionform.DiscountValueInput
import submissionform.LocalDealSection
import submissionform.locationLabelOf
import display.DisplayText
import app.ui.model.ResourceText
import texts.asString
import threads.ListedItem
import vectortext.VectorTextViewParams

/**
 * Base type for something that reports its bounds and can draw a frame onto a FrameCanvas, given
 * the right and bottom edges as floats.
 */
abstract class SubmissionFormUi {
    abstract val bounds: Rect
    abstract fun FrameCanvas.drawFrame(right: Float, bottom: Float)
}

/**
 * Checks the range before clamping, so an inverted range such as min 5 and max 1 throws even if
 * the value lies between them. A NaN value fails both comparisons and is returned unchanged.
 * Example: coerceInFloat(7f, 0f, 5f) returns 5f.
 */
fun coerceInFloat(value: Float, minimum: Float, maximum: Float): Float {
    if (minimum > maximum) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum.")
    if (value < minimum) return minimum
    if (value > maximum) return maximum
    return value
}

/**
 * Same contract as coerceInFloat for Int: 12 clamped to 0..10 gives 10, -3 gives 0, and an
 * inverted range throws before the value is looked at.
 */
fun coerceInInt(value: Int, minimum: Int, maximum: Int): Int {
    if (minimum > maximum) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum.")
    if (value < minimum) return minimum
    if (value > maximum) return maximum
    return value
}

/**
 * Long form of the same clamp. Bounds are inclusive, so a value equal to either bound is returned
 * as is.
 */
fun coerceInLong(value: Long, minimum: Long, maximum: Long): Long {
    if (minimum > maximum) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum.")
    if (value < minimum) return minimum
    if (value > maximum) return maximum
    return value
}

/**
 * Builds a result from the factory and config through the builder, sets its t and u fields to the
 * same value, and returns what the builder's q produces.
 */
fun createPagedListFlow(src: FeedDataSourceFactory, pagedListConfig: A2.w_2): q2.h_2 {
    val builder = G3.a_2(src, pagedListConfig)
    builder.t = O1.g_2(1)
    builder.u = O1.g_2(1)
    return builder.q()
}

/**
 * Does nothing when no cached row matches the url. Otherwise the row is read first because the
 * thumbnail path comes from it. The thumbnail record is then removed, and the cached row is
 * deleted last.
 */
suspend fun removeCachedItem(dao: CachedItemDao, url: String, glideThumbsDao: GlideThumbsDao) {
    val cachedItem = dao.findByUrl(url) ?: return

    val thumbnailPath = cachedItem.thumbnailPath
    if (thumbnailPath != null) {
        glideThumbsDao.deleteByPath(thumbnailPath)
    }

    dao.deleteByUrl(url)
}

/** Deletes everything below [directory], rethrowing the first failure once all entries were tried. */
fun FileSystem.deleteContents(directory: Path) {
    // A missing directory counts as already empty and returns quietly. Other errors from listing
    // propagate at once.
    val children = try {
        list(directory)
    } catch (e: FileNotFoundException) {
        return
    }
    // Only the first IOException is kept. Later ones are dropped so that every sibling still gets
    // a deletion attempt.
    var firstException: IOException? = null
    for (child in children) {
        try {
            // Subdirectories are emptied recursively before delete runs on them, because a
            // non-empty directory could not be removed.
            if (metadata(child).isDirectory) {
                deleteContents(child)
            }
            delete(child)
        } catch (e: IOException) {
            if (firstException == null) {
                firstException = e
            }
        }
    }
    // Rethrown only after the loop, so a failure on one child does not stop deletion of the rest.
    if (firstException != null) {
        throw firstException
    }
}

/**
 * Exact equality returns early. Without ignoreCase, that is the only match. With it, the chars are
 * compared as uppercase and then as lowercase of those uppercase forms, which catches characters
 * whose uppercase mappings differ but whose lowercase forms agree.
 */
fun charEquals(first: Char, second: Char, ignoreCase: Boolean): Boolean {
    if (first == second) return true
    if (!ignoreCase) return false
    val upperFirst = Character.toUpperCase(first)
    val upperSecond = Character.toUpperCase(second)
    return upperFirst == upperSecond || Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond)
}

suspend fun sendRequest(
    criteriaRepository: CriteriaRepository,
    threadActionsItem: ThreadActionsItem,
    sessionRequest: SessionRequest,
    filterSelection: FilterSelection,
    sorting: FeedSorting,
    scope: FeedScope,
    location: FeedLocation?,
    origin: FeedOrigin,
    amount: Int?,
) {
    // Filters are applied to the request and the thread item first, and the repository is updated
    // afterwards. The location id is passed separately and is null whenever no location is given.
    applyFilters(sessionRequest, threadActionsItem, filterSelection, sorting, location, location?.id, origin, amount)
    criteriaRepository.update(threadActionsItem, filterSelection, sorting, toScopeList(scope))
}

/**
 * Combines the Java whitespace test with the Unicode space-separator test. A non-breaking space,
 * for example, is a space char but not Java whitespace, so it passes here.
 */
fun Char.isWhitespaceOrSpace(): Boolean = Character.isWhitespace(this) || Character.isSpaceChar(this)

@Composable
fun LiveData<SnackbarHostDisplayModel>.observeSnackbarHostDisplayModel(): MutableState<SnackbarHostDisplayModel?> {
    val lifecycleOwner = LocalLifecycleOwner.current
    // The initial value is the LiveData's current value only if one was ever set; otherwise it
    // starts as NoSnackbar. The state object itself is remembered without keys and is reused
    // across recompositions.
    val state = remember {
        mutableStateOf<SnackbarHostDisplayModel?>(if (isInitialized) value else NoSnackbar)
    }
    // Keyed on both the LiveData and the lifecycle owner. If either changes, the old observer is
    // removed and a new one is registered that writes into the same state.
    DisposableEffect(this, lifecycleOwner) {
        val observer = Observer<SnackbarHostDisplayModel> { state.value = it }
        observe(lifecycleOwner, observer)
        onDispose { removeObserver(observer) }
    }
    return state
}

/**
 * A leading '#' is added when it is missing, so "FF0000" and "#FF0000" parse the same way. Any
 * throwable from parsing is logged and turned into a null return.
 */
fun String.parseHexColor(): Int? {
    try {
        return if (startsWith("#")) {
            Color.parseColor(this)
        } else {
            Color.parseColor("#$this")
        }
    } catch (e: Throwable) {
        AppLogger.error("Error when parsing color with HEX<$this>", e)
    }
    return null
}

fun androidx.fragment.app.Fragment.stopAndRelease() {
    // Acts only on fragments that are both Dismissible and Closeable2; any other fragment is left
    // untouched. A cancelable fragment is just closed. A showing, non-cancelable one is dismissed
    // and then closed. Anything else is only dismissed.
    if (this is Dismissible && this is Closeable2) {
        when {
            isCancelable() -> close()
            isShowing() -> {
                dismiss()
                close()
            }
            else -> dismiss()
        }
    }
}

fun Drawable.tintDrawable(color: Int) {
    setTint(color)
}

/**
 * Takes its direction from the receiver, so a descending progression gets a negative step. For
 * example, (10 downTo 1) step 3 yields 10, 7, 4, 1. Rebuilding with fromClosedRange lets the last
 * element snap to one the new step actually reaches. Zero or negative input throws.
 */
infix fun IntProgression.step(step: Int): IntProgression {
    if (step <= 0) throw IllegalArgumentException("Step must be positive, was: $step.")
    return IntProgression.fromClosedRange(first, last, if (this.step > 0) step else -step)
}

/**
 * When uppercasing in the given locale yields more than one char, the first char is kept and the
 * rest are lowercased, so 'ß' becomes "Ss". The one character checked by the condition keeps its
 * full uppercase form. For single-char results, titlecase is used only when the locale gives the
 * same result as the root locale. Otherwise the locale-specific uppercase wins.
 */
fun Char.capitalizeChar(locale: Locale): String {
    val polyline = toString().uppercase(locale)
    return if (polyline.length > 1) {
        if (this == '\u0149') polyline else polyline[0] + polyline.substring(1).lowercase(Locale.ROOT)
    } else {
        val upperCased = toString().uppercase(Locale.ROOT)
        if (polyline == upperCased) Character.toTitleCase(this).toString() else polyline
    }
}

fun Iterable<ListedItem>.toListEntries(listId: ListId): ArrayList<ListEntryEntity> {
    // Pre-sizes the list to the exact count when the receiver is a Collection, and to 10
    // otherwise.
    val arrayList = ArrayList<ListEntryEntity>(if (this is Collection<*>) size else 10)
    forEachIndexed { position, item ->
        val listKey = listId.storageKey()
        // Only group lists carry a group key. Every other list id stores null, and the when must
        // stay exhaustive if a new ListId subtype is added.
        val groupKey = when (listId) {
            is GroupListId -> GroupKey(listId.groupId)
            is DefaultListId, HotListId, NewListId, SavedListId -> null
        }

        // A child item is sorted by its parent's key, which keeps it next to the parent. Items
        // without a parent use their own key.
        val sortKey = item.parent?.sortKey ?: item.sortKey

        // Position is the iteration index, so it follows the order of the receiver.
        arrayList.add(ListEntryEntity(listKey, item.id, position, sortKey, groupKey?.value))
    }

    return arrayList
}

fun parseAdType(value: String): AdType = AdType.fromValue(value)

/**
 * Upper bound is exclusive: 3 until 6 gives 3..5. When to is Int.MIN_VALUE, to - 1 would wrap
 * around to Int.MAX_VALUE, so the empty range is returned instead.
 */
infix fun Int.until(to: Int): IntRange {
    if (to <= Int.MIN_VALUE) {
        return IntRange.EMPTY
    }
    return IntRange(this, to - 1)
}

@Composable
fun DescriptionSuggestionSection(
    descriptionSuggestionState: MutableState<String>,
    onAddToDescriptionClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(16.dp),
        verticalArrangement = F.m.d,
        horizontalAlignment = Alignment.Start,
    ) {
        // The weighted row with fill = false lets the suggestion text use at most the space left
        // over, without being stretched to fill it. This keeps the button row below in view.
        Row(Modifier.weight(1f, fill = false)) {
            // Each edit is written straight into the caller's MutableState. The nested scroll
            // connection is attached here so that scrolling inside the text works together with
            // scrolling around it.
            DescriptionSuggestionText(
                modifier = Modifier.nestedScroll(DescriptionNestedScrollConnection()),
                onValueChange = { descriptionSuggestionState.value = it },
            )
        }
        VerticalSpacer()
        Row(Modifier.fillMaxWidth()) {
            // A full-width, 40dp-high filled button that only calls onAddToDescriptionClicked. The
            // suggestion text itself is read by the caller from the shared state.
            AppButton(
                ButtonDisplayModel(
                    style = ButtonStyle.FILLED_BRAND_COLORED,
                    text = ResourceText(2131887044),
                    icon = ButtonIcon(addIcon()),
                    onClick = { onAddToDescriptionClicked() },
                ),
                Modifier.fillMaxWidth().height(40.dp),
            )
        }
    }
}

@Composable
fun DisplayModelContent(displayModel: LocalBannerDisplayModel, modifier: Modifier = Modifier) {
    Column(modifier.background(colorResource(2131099744))) {
        ListItemRow(displayModel.header, Modifier.padding(16.dp)) {
            LocalBannerContent(displayModel)
        }
        // The divider color comes from a themed appearance built around the current context and
        // the dark-theme flag. It therefore follows that theme rather than the column's background
        // resource.
        val bannerAppearance: BannerAppearance =
            ThemedBannerAppearance(ContextThemeWrapper(LocalContext.current, 2131952379), isDarkTheme())
        HorizontalLine(color = bannerAppearance.dividerColor, thickness = 1)
    }
}

@Composable
fun HorizontalPagerRow(
    state: J.F_2,
    modifier: Modifier,
    pageContent: i0.a_2,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    pageSize: J.n_2 = J.l.a,
    pageSpacing: Dp = 0.dp,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    userScrollEnabled: Boolean = true,
) {
    // The snap distance, the spline decay spec and a spring with stiffness 400 and visibility
    // threshold 1 together describe how a fling settles on a page.
    val snapDistance = J.B_2()
    val decayAnimationSpec = rememberSplineBasedDecay<Float>()
    val snapAnimationSpec = spring(stiffness = 400f, visibilityThreshold = 1f)
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current
    // Rebuilt only when the pager state, an animation spec, the snap distance, the density or the
    // layout direction changes. This avoids a new fling behavior on every recomposition.
    val flingBehavior = remember(state, decayAnimationSpec, snapAnimationSpec, snapDistance, density, layoutDirection) {
        val snapLayoutInfoProvider = P.u_2(state, A.p0_2(4, state, layoutDirection), snapDistance, 3)
        D.h_2(snapLayoutInfoProvider, decayAnimationSpec, snapAnimationSpec)
    }
    // The nested scroll connection depends only on the pager state, so it survives recompositions
    // that change other parameters.
    val pageNestedScrollConnection = remember(state) { J.a_2(state) }
    PagerLayout(
        pageSpacing,
        flingBehavior,
        D.m.a,
        contentPadding,
        pageNestedScrollConnection,
        pageSize,
        state,
        pageContent,
        verticalAlignment,
        modifier,
        userScrollEnabled,
    )
}

@Composable
fun LoadingMessages(loadingMessages: ImmutableList<DisplayText>, intervalMillis: Long = 3000L) {
    val context = LocalContext.current
    val size = loadingMessages.size
    // Messages are resolved to strings once for each list instance, using the current context.
    val messages = remember(loadingMessages) { mutableStateOf(loadingMessages.map { it.asString(context) }) }
    val messageIndex = remember { mutableIntStateOf(0) }
    // Starts on the first message. With an empty list it shows no message, and the loop below does
    // not run.
    val currentMessage = remember { mutableStateOf(messages.value.firstOrNull() ?: "") }

    Row(
        modifier = Modifier.fillMaxWidth().height(32.dp),
        horizontalArrangement = F.m.e,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        androidx.compose.material.Text(
            text = currentMessage.value,
            overflow = TextOverflow.Ellipsis,
            style = S.Q1.b.current.j,
        )
    }

    // Cycles through the messages while the list size stays the same.
    LaunchedEffect(size, messages) {
        // Each tick waits intervalMillis and then advances the index modulo the size. With three
        // messages, the index goes 0, 1, 2, 0 and so on. The effect restarts whenever the size or
        // the messages state changes.
        while (size > 0) {
            delay(intervalMillis)
            messageIndex.intValue = (messageIndex.intValue + 1) % size
            currentMessage.value = messages.value[messageIndex.intValue]
        }
    }
}

@Composable
fun AppSnackbarHost(
    snackbarHostDisplayModel: SnackbarHostDisplayModel,
    onSnackbarConsumed: (SnackbarHostDisplayModel) -> Unit,
    modifier: Modifier = Modifier,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
) {
    // The host is placed first so it can render anything queued on snackbarHostState, including
    // snackbars queued outside this function.
    SnackbarHost(snackbarHostState, modifier) { snackbarData -> SwipeToDismissSnackbar(snackbarData) }
    val scope = rememberCoroutineScope()
    when (snackbarHostDisplayModel) {
        NoSnackbar -> Unit
        is MessageSnackbarModel -> {
            val message = snackbarHostDisplayModel.message
            // The duration code maps -2 to Indefinite, -1 to Short and any other value to Long.
            // The action label is null when the message has no action.
            val visuals = MessageSnackbarVisuals(
                message,
                message.text.asString(),
                message.action?.label?.asString(),
                when (message.duration) {
                    -2 -> SnackbarDuration.Indefinite
                    -1 -> SnackbarDuration.Short
                    else -> SnackbarDuration.Long
                },
            )
            // The show call is launched in the remembered scope, so this effect does not suspend
            // until the snackbar is dismissed. onSnackbarConsumed therefore runs right after the
            // snackbar is queued. The effect is keyed only on the host state.
            LaunchedEffect(snackbarHostState) {
                scope.launch { snackbarHostState.showSnackbar(visuals) }
                onSnackbarConsumed(snackbarHostDisplayModel)
            }
        }
        is CustomSnackbarModel -> {
            val visuals = CustomSnackbarVisuals(snackbarHostDisplayModel.spec)
            // Same queue-then-consume order as for message snackbars, but with visuals built from
            // the custom spec.
            LaunchedEffect(snackbarHostState) {
                scope.launch { snackbarHostState.showSnackbar(visuals) }
                onSnackbarConsumed(snackbarHostDisplayModel)
            }
        }
    }
}

@Composable
fun DiscountTypeSection(
    viewState: DiscountFormViewState,
    onDiscountTypeChange: (DiscountTypeIndex) -> Unit,
    onPercentageOffChange: (String) -> Unit,
    onCurrencyOffChange: (String) -> Unit,
    onLocalDealChange: (Boolean) -> Unit,
    onLocationSelectorClick: () -> Unit,
    resetFocus: () -> Unit,
) {
    val discountState = viewState.discountTypeState
    // Local copy of the selected type. It resets whenever the view state's selection changes, and
    // a click updates it at once so the local-deal section reacts without waiting for new state.
    val selectedDiscountType = remember(discountState.selectedType) { mutableStateOf(discountState.selectedType) }
    // Computed from the location at first composition and kept across recompositions. It is handed
    // to LocalDealSection as mutable state.
    val locationLabel = remember { mutableStateOf(locationLabelOf(viewState.location.value)) }
    val focusManager = LocalFocusManager.current

    Row(Modifier.fillMaxWidth()) {
        Column(Modifier.fillMaxWidth()) {
            val hasError = discountState.error != null
            SectionHeader(discountState.title, subtitle = discountState.subtitle)
            VerticalSpacer()
            for (option in discountState.options) {
                // Every option shows its selection control in the error style while the discount
                // state carries an error.
                ListItemRow(
                    SelectableRowModel(
                        SelectionControl(option.isSelected, true, hasError),
                        ControlPosition.END,
                        onClick = {
                            focusManager.clearFocus()
                            selectedDiscountType.value = option.type
                            onDiscountTypeChange(option.type)
                        },
                    ),
                ) {
                    DiscountTypeLabel(option)
                }
                // The value input is driven by the option's isSelected flag from the view state,
                // not by the local selection.
                AnimatedVisibility(option.isSelected) {
                    DiscountValueInput(option, viewState, onPercentageOffChange, onCurrencyOffChange)
                }
            }
            AnimatedVisibility(hasError) {
                DiscountTypeError(viewState)
            }
            // The local-deal section is hidden only for the free-shipping type and shown for every
            // other selection.
            AnimatedVisibility(selectedDiscountType.value != DiscountTypeIndex.FREE_SHIPPING) {
                LocalDealSection(viewState, onLocalDealChange, focusManager, locationLabel, onLocationSelectorClick)
            }
        }
    }
}

@Composable
fun BannerSurface(displayModel: BannerSurfaceDisplayModel, progress: Float, modifier: Modifier = Modifier) {
    // Nothing is emitted when the model is not visible. The surface gets a shadow elevation only
    // when hasShadow is set.
    if (!displayModel.isVisible) return
    Surface(
        modifier = modifier.fillMaxWidth(),
        shadowElevation = if (displayModel.hasShadow) S.C_2.b else 0.dp,
    ) {
        BannerSurfaceContent(progress, displayModel)
    }
}

@Composable
fun SelectableTextItem(text: String, isSelected: Boolean, onItemClicked: () -> Unit, modifier: Modifier = Modifier) {
    // The whole full-width box is clickable, not only the text. The text color switches between
    // two color resources based on isSelected.
    Box(modifier.fillMaxWidth().clickable { onItemClicked() }) {
        Text(
            text = text,
            modifier = Modifier.padding(16.dp),
            color = colorResource(if (isSelected) 2131101616 else 2131101645),
            style = X.K2_2.a.current.i,
        )
    }
}

@Composable
fun LoadingPlaceholderRow(modifier: Modifier = Modifier) {
    // The row is 84dp high and the shimmer box fills it minus 8dp at the top and 16dp at the
    // bottom. That leaves a 60dp rounded placeholder.
    Row(modifier.fillMaxWidth().height(84.dp)) {
        Box(
            Modifier.fillMaxSize()
                .padding(top = 8.dp, bottom = 16.dp)
                .shimmer(true, RoundedCornerShape(8.dp)),
        )
    }
}

@Composable
fun SnackbarContent(snackbarData: SnackbarData, modifier: Modifier = Modifier) {
    val visuals = snackbarData.visuals
    // Custom visuals carry their own spec and get the custom snackbar. All other visuals fall back
    // to the default snackbar.
    if (visuals is CustomSnackbarVisuals) {
        CustomSnackbar(visuals.spec, modifier)
    } else {
        DefaultSnackbar(snackbarData, modifier)
    }
}

@Composable
fun SwipeToDismissSnackbar(snackbarData: SnackbarData, modifier: Modifier = Modifier) {
    // Swiping to any non-settled position dismisses the snackbar data. Returning true always lets
    // the box complete the swipe.
    val dismissState = rememberSwipeToDismissBoxState(
        confirmValueChange = { value ->
            if (value != SwipeToDismissBoxValue.Settled) {
                snackbarData.dismiss()
            }
            true
        },
    )
    val visuals = snackbarData.visuals
    // Only custom specs with a dismiss action, and messages flagged withDismissAction, can be
    // swiped away. Any other visuals type counts as not dismissible.
    val isDismissible = when (visuals) {
        is CustomSnackbarVisuals -> visuals.spec.hasDismissAction()
        is MessageSnackbarVisuals -> visuals.message.withDismissAction
        else -> false
    }
    if (isDismissible) {
        // The background is empty, so nothing is drawn behind the snackbar while it is being
        // swiped.
        SwipeToDismissBox(state = dismissState, backgroundContent = {}) {
            SnackbarContent(snackbarData)
        }
    } else {
        SnackbarContent(snackbarData, modifier)
    }
}

@Composable
fun InsetBannerSection(banner: InsetBanner, modifier: Modifier = Modifier) {
    val topPadding = F.d_2.e(F.Y_2.e().k).c()
    // The banner content, the computed top padding and a background color resource are passed to
    // the container, and the body is rendered inside it.
    InsetBannerContainer(
        banner.content,
        topPadding,
        modifier.background(colorResource(2131099763)),
    ) {
        InsetBannerBody(banner)
    }
}

@Composable
fun ImageBanner(viewState: ImageBannerViewState, modifier: Modifier = Modifier) {
    // Only the banner's imageUrl is passed on, together with the modifier. VideoBanner makes the
    // same call.
    android.support.v4.media.session.a_2.a(viewState.banner.imageUrl, modifier)
}

@Composable
fun InsetBannerScreen(viewState: InsetBannerViewState, modifier: Modifier = Modifier) {
    // Unwraps the view state and renders its banner through InsetBannerSection.
    InsetBannerSection(viewState.banner, modifier)
}

@Composable
fun VideoBanner(viewState: VideoBannerViewState, modifier: Modifier = Modifier) {
    // Uses the image URL of the video banner, in the same way ImageBanner does.
    android.support.v4.media.session.a_2.a(viewState.banner.imageUrl, modifier)
}

/**
 * Puts first's raw bits in the high 32 bits and second's in the low 32. The mask stops a negative
 * second from sign-extending into the high half. For example, 1f and -1f give 0x3F800000BF800000.
 */
fun packFloats(first: Float, second: Float): Long {
    val firstBits = first.toRawBits().toLong()
    return (second.toRawBits().toLong() and 0xffffffffL) or (firstBits shl 32)
}

/** Draws the placeholder background and its shimmer; returns the outline so it can be reused while size and direction stay the same. */
fun DrawScope.drawShimmerOutline(
    shape: Shape,
    color: androidx.compose.ui.graphics.Color,
    highlight: ShimmerHighlight,
    progress: Float,
    lastOutline: Outline?,
    lastLayoutDirection: LayoutDirection,
    lastSize: Size?,
): Outline? {
    // The highlight fades in over the first 60% of progress and out over the rest. For example,
    // progress 0.3 gives alpha 0.5, progress 0.6 gives 1 and progress 0.8 gives 0.5.
    val highlightAlpha = if (progress <= 0.6f) {
        lerp(0.0f, 1.0f, progress / 0.6f)
    } else {
        lerp(1.0f, 0.0f, (progress - 0.6f) / 0.39999998f)
    }
    // Rectangles are drawn directly without an outline, so null is returned and there is nothing
    // to cache.
    if (shape === RectangleShape) {
        drawRect(color)
        drawRect(brush = highlight.brush(size, progress), alpha = highlightAlpha)
        return null
    }
    var outline: Outline? = null
    // The previous outline is reused only when a previous size exists and both size and layout
    // direction match. Otherwise it is created anew for the current size.
    if (lastSize != null && size == lastSize && layoutDirection == lastLayoutDirection) {
        outline = lastOutline
    }
    if (outline == null) {
        outline = shape.createOutline(size, layoutDirection, this)
    }
    // The base color is drawn first and the moving highlight on top, both clipped to the same
    // outline.
    drawOutline(outline, color)
    drawOutline(outline, highlight.brush(size, progress), highlightAlpha)
    return outline
}

fun TextView.applyVectorTextViewParams(vectorTextViewParams: VectorTextViewParams) {
    val iconSizeRes = vectorTextViewParams.iconSizeRes
    // Precedence is an explicit pixel width, then a width resource, then the shared size resource.
    // Height follows the same order. When all three are null, the dimension stays null.
    val width = vectorTextViewParams.iconWidth
        ?: vectorTextViewParams.iconWidthRes?.let { context.resources.getDimensionPixelSize(it) }
        ?: iconSizeRes?.let { context.resources.getDimensionPixelSize(it) }
    val height = vectorTextViewParams.iconHeight
        ?: vectorTextViewParams.iconHeightRes?.let { context.resources.getDimensionPixelSize(it) }
        ?: iconSizeRes?.let { context.resources.getDimensionPixelSize(it) }
    val tint = vectorTextViewParams.tintColor

    // Returns null for a missing resource id. Otherwise the drawable is loaded, resized to the
    // chosen dimensions and tinted before use.
    fun loadDrawable(drawableRes: Int?): Drawable? {
        val drawable = drawableRes?.let { Qi.u_2.r(context, it) } ?: return null
        val resized = resizeDrawable(drawable, context, height, width)
        applyTint(resized, tint)
        return resized
    }

    val start = loadDrawable(vectorTextViewParams.drawableStartRes)
    val end = loadDrawable(vectorTextViewParams.drawableEndRes)
    val bottom = loadDrawable(vectorTextViewParams.drawableBottomRes)
    val top = loadDrawable(vectorTextViewParams.drawableTopRes)
    // In right-to-left layouts the end drawable goes into the left slot and the start drawable
    // into the right slot, so start stays on the reading side.
    if (vectorTextViewParams.isRtlLayout) {
        setCompoundDrawablesWithIntrinsicBounds(end, top, start, bottom)
    } else {
        setCompoundDrawablesWithIntrinsicBounds(start, top, end, bottom)
    }
    // An explicit pixel padding wins over a padding resource. When both are null, the view's
    // existing padding is left as it was.
    val compoundDrawablePadding = vectorTextViewParams.compoundDrawablePadding
    if (compoundDrawablePadding != null) {
        setCompoundDrawablePadding(compoundDrawablePadding)
    } else {
        val paddingRes = vectorTextViewParams.compoundDrawablePaddingRes
        if (paddingRes != null) {
            setCompoundDrawablePadding(context.resources.getDimensionPixelSize(paddingRes))
        }
    }
    // Assigned unconditionally, so a null description clears any previous one.
    contentDescription = vectorTextViewParams.contentDescription
}

/** Maps a view to 2 (visible), 3 (gone) or 4 (invisible); a fully transparent visible view counts as invisible. */
fun resolveVisibilityState(view: View): Int {
    // The state starts as 4, so a view that is visible but fully transparent stays at 4. Any other
    // combination goes by the visibility flag: a gone view gives 3 even at alpha 0, and an unknown
    // flag throws.
    val alpha = view.alpha
    var state = 4
    if (alpha != 0.0f || view.visibility != View.VISIBLE) {
        when (val visibility = view.visibility) {
            View.VISIBLE -> state = 2
            View.INVISIBLE -> Unit
            View.GONE -> state = 3
            else -> throw IllegalArgumentException("Unknown visibility $visibility")
        }
    }
    return state
}

/**
 * Checks only the first count elements, so nulls past count are ignored. The message names the
 * first null index found.
 */
fun checkElementsNotNull(count: Int, elements: Array<Any?>) {
    for (index in 0 until count) {
        if (elements[index] == null) {
            throw NullPointerException("at index $index")
        }
    }
}

/**
 * Accepts radix 2 through 36 inclusive. Both 1 and 37 throw.
 */
fun checkRadix(radix: Int) {
    if (2 > radix || radix >= 37) {
        throw IllegalArgumentException("radix $radix was not in valid range ${IntRange(2, 36)}")
    }
}

/**
 * One-sided clamp with no range check. A NaN value fails the comparison and is returned as is.
 */
fun coerceAtLeastFloat(value: Float, minimum: Float): Float = if (value < minimum) minimum else value

fun coerceAtLeastLong(value: Long, minimum: Long): Long = if (value < minimum) minimum else value

fun coerceAtMostFloat(value: Float, maximum: Float): Float = if (value > maximum) maximum else value

fun coerceAtMostLong(value: Long, maximum: Long): Long = if (value > maximum) maximum else value

/**
 * Double version of the checked clamp: an inverted range throws, values outside are pulled to the
 * nearer bound, and NaN passes through unchanged.
 */
fun coerceInDouble(value: Double, minimum: Double, maximum: Double): Double {
    if (minimum > maximum) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum.")
    if (value < minimum) return minimum
    if (value > maximum) return maximum
    return value
}
