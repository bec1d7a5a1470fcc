/*
 * Holds companion helpers for a tier-level progress bar and the views around it. SmileyDisplay
 * reads colors and icon painters from a display model during composition and passes plain values
 * to SmileyDisplayContent, which sizes a full-width Canvas and hands all drawing to
 * drawTierLevelProgressBar. Smiley drawables are found by name: getSmileySizeCode turns a variant
 * key into a height code, and getSmileyResourceId asks getSmileyDrawableId, which uses
 * buildSmileyName, then falls back to a default drawable for that height when the lookup returns
 * 0. The other helpers cover geometry, null-aware comparison, list state, Dagger injection, view
 * visibility, haptics, snackbars and disclaimer mapping.
 */
package app.ui

import app.threadlist.ClickHandler
import android.app.Activity
import android.content.res.Resources
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.material.snackbar.Snackbar
import dagger.android.HasAndroidInjector
import dagger.internal.Preconditions
import logging.LogCategory
import disclaimer.DisclaimerItem
import disclaimers.DisclaimerSource
import app.display.model.DateDisplayModel
import app.display.model.ViewSnackbar
import icons.resolveIconPainter
import adapter.UniqueIdProvider
import imagemapping.toImageModel
import app.enummap.TierLevel
import header.HeaderItem
import presentation.threaddetail.voucherticketdetail.ItemListState
import listitems.RowItem
import locals.LocalDateFormatCache
import logging.Logger2
import texts.toCharSequence
import theme.ColorScheme
import tierprogress.TierLevelProgressBarDimens
import tierprogress.drawTierLevelProgressBar
import app.loyalty.TierLevelProgressBarDisplayModel

/**
 * Every helper lives in the companion, so callers use SmileyUtils.x with no instance; subclasses
 * only supply the five abstract display properties at the bottom.
 */
abstract class SmileyUtils {

    companion object  {
        /**
         * buildSmileyName joins prefix, variant and height suffix; for example variant "x" with
         * the 18 code gives "smiley_x_height_18dp".
         */
        private const val SMILEY_PREFIX = "smiley_"
        private const val SUFFIX_16DP = "_height_16dp"
        private const val SUFFIX_18DP = "_height_18dp"
        private const val SUFFIX_24DP = "_height_24dp"

        /**
         * These height codes are matched only by equality in buildSmileyName, getSmileySizeCode
         * and getSmileyResourceId, so callers must pass exactly these values; any other Int is
         * handled like the 24 code.
         */
        private const val SMILEY_HEIGHT_16 = 60694
        private const val SMILEY_HEIGHT_18 = 60696
        private const val SMILEY_HEIGHT_24 = 60708

        /**
         * Variant keys accepted by getSmileySizeCode; a key matches only by exact, case-sensitive
         * string equality.
         */
        private const val VARIANT_16DP = "__smiley_16dp"
        private const val VARIANT_18DP = "__smiley_18dp"
        private const val VARIANT_24DP = "__smiley_24dp"

        /**
         * Type and package given to Resources.getIdentifier, so only drawables under this package
         * are found by name.
         */
        private const val SMILEY_RESOURCE_TYPE = "drawable"
        private const val SMILEY_RESOURCE_PACKAGE = "com.example.app"

        /**
         * Turns the display model into plain values while still in composition, then delegates;
         * the Canvas draw lambda further down cannot do composable work, so painters and colors
         * must arrive already resolved.
         */
        @Composable
        fun SmileyDisplay(displayModel: TierLevelProgressBarDisplayModel, modifier: Modifier) {
            val earnIconPainter = resolveIconPainter(displayModel.earnTierLevelIcon)
            val aboutToLoseIconPainter = resolveIconPainter(displayModel.aboutToLoseTierLevelIcon)

            // Resolve all colors in Composable context
            val tierLevelsPathColor = displayModel.tierLevelsPathColor.composeColorValue()
            val progressPathColor = displayModel.progressPathColor.composeColorValue()
            val currentTierLevelIconColor = displayModel.currentTierLevelIconColor.composeColorValue()
            val currentTierLevelColor = displayModel.currentTierLevelColor.composeColorValue()
            val earnTierLevelColor = displayModel.earnTierLevelColor.composeColorValue()
            val innerTierLevelColor = displayModel.innerTierLevelColor.composeColorValue()
            val aboutToLoseTierLevelColor = displayModel.aboutToLoseTierLevelColor.composeColorValue()
            val aboutToLoseTierLevelIconColor = displayModel.aboutToLoseTierLevelIconColor.composeColorValue()
            val tierLevelTextColor = displayModel.tierLevelTextColor.composeColorValue()
            val earnTierLevelTextColor = displayModel.earnTierLevelTextColor.composeColorValue()

            SmileyDisplayContent(
                firstTierName = displayModel.firstTierName,
                secondTierName = displayModel.secondTierName,
                thirdTierName = displayModel.thirdTierName,
                earnTierLevelIcon = earnIconPainter,
                aboutToLoseTierLevelIcon = aboutToLoseIconPainter,
                currentTierLevel = displayModel.currentTierLevel,
                advancementToNextTierLevelPercent = displayModel.advancementToNextTierLevelPercent,
                aboutToLoseTierLevel = displayModel.aboutToLoseTierLevel,
                tierLevelsPathColor = tierLevelsPathColor,
                progressPathColor = progressPathColor,
                currentTierLevelIconColor = currentTierLevelIconColor,
                currentTierLevelColor = currentTierLevelColor,
                earnTierLevelColor = earnTierLevelColor,
                innerTierLevelColor = innerTierLevelColor,
                aboutToLoseTierLevelColor = aboutToLoseTierLevelColor,
                aboutToLoseTierLevelIconColor = aboutToLoseTierLevelIconColor,
                tierLevelTextColor = tierLevelTextColor,
                earnTierLevelTextColor = earnTierLevelTextColor,
                modifier = modifier
            )
        }

        /**
         * Stateless: every value comes in as a parameter, which lets callers or previews drive it
         * without a display model; colors arrive as Long values.
         */
        @Composable
        fun SmileyDisplayContent(
            firstTierName: String,
            secondTierName: String,
            thirdTierName: String,
            earnTierLevelIcon: Painter,
            aboutToLoseTierLevelIcon: Painter,
            currentTierLevel: TierLevel,
            advancementToNextTierLevelPercent: Int,
            aboutToLoseTierLevel: Boolean,
            tierLevelsPathColor: Long,
            progressPathColor: Long,
            currentTierLevelIconColor: Long,
            currentTierLevelColor: Long,
            earnTierLevelColor: Long,
            innerTierLevelColor: Long,
            aboutToLoseTierLevelColor: Long,
            aboutToLoseTierLevelIconColor: Long,
            tierLevelTextColor: Long,
            earnTierLevelTextColor: Long,
            modifier: Modifier
        ) {
            // Created in the composable body and captured by the draw lambda, so every draw pass
            // reuses this instance until the next recomposition creates a new one.
            val path = Path()

            // Initialize text measurer
            val measurer = rememberTextMeasurer()

            // Fixed sizes
            val outerCircle = TierLevelProgressBarDimens.outerCircle
            val currentTierLevelCircle = TierLevelProgressBarDimens.currentTierLevelCircle
            val textBottomPadding = TierLevelProgressBarDimens.textBottomPadding
            val mainSpacing = TierLevelProgressBarDimens.mainSpacing

            // The height is textBottomPadding passed through the density's toDp, plus twice
            // currentTierLevelCircle, plus mainSpacing; with padding of 8dp after conversion, a
            // circle value of 12dp and spacing of 4dp this gives 8 + 24 + 4 = 36dp.
            val constraints = with(LocalDensity.current) {
                val height = textBottomPadding.toDp() +
                    currentTierLevelCircle * 2 +
                    mainSpacing

                // The caller's modifier comes first, then the width is set to fill the parent and
                // the height is fixed, so a caller cannot change the height through this modifier.
                modifier.fillMaxWidth().height(height)
            }

            // Main Canvas
            Canvas(modifier = constraints) {
                // Runs inside the Canvas DrawScope, so the drawing routine gets the canvas size
                // from that scope and not from a parameter.
                drawTierLevelProgressBar(
                    path = path,
                    textMeasurer = measurer,
                    earnTierLevelIcon = earnTierLevelIcon,
                    aboutToLoseTierLevelIcon = aboutToLoseTierLevelIcon,
                    currentTierLevel = currentTierLevel,
                    advancementToNextTierLevelPercent = advancementToNextTierLevelPercent,
                    aboutToLoseTierLevel = aboutToLoseTierLevel,
                    firstTierName = firstTierName,
                    secondTierName = secondTierName,
                    thirdTierName = thirdTierName,
                    tierLevelsPathColor = tierLevelsPathColor,
                    progressPathColor = progressPathColor,
                    currentTierLevelIconColor = currentTierLevelIconColor,
                    currentTierLevelColor = currentTierLevelColor,
                    earnTierLevelColor = earnTierLevelColor,
                    innerTierLevelColor = innerTierLevelColor,
                    aboutToLoseTierLevelColor = aboutToLoseTierLevelColor,
                    aboutToLoseTierLevelIconColor = aboutToLoseTierLevelIconColor,
                    tierLevelTextColor = tierLevelTextColor,
                    earnTierLevelTextColor = earnTierLevelTextColor
                )
            }
        }

        /**
         * Square bounds of a circle centred on this offset; for example (10, 20) with radius 5
         * gives left 5, top 15, right 15, bottom 25.
         */
        fun Offset.rectFromCenter(radius: Float): Rect =
            Rect(
                x - radius,
                y - radius,
                x + radius,
                y + radius
            )

        /**
         * This offset is the top-left corner; for example (2, 3) with size 10×4 gives right 12 and
         * bottom 7.
         */
        fun Offset.rectFromOffsetAndSize(size: Size): Rect =
            Rect(
                left = this.x,
                top = this.y,
                right = this.x + size.width,
                bottom = this.y + size.height
            )

        // Null-safe comparison: null sorts before any value
        fun <T : Comparable<*>> compareNullable(first: T?, second: T?): Int {
            // The identity check covers both the same instance and the case where both are null,
            // returning 0 before any null test.
            if (first === second) return 0
            // Only first is null here, since both-null already returned, so null orders lower.
            if (first == null) return -1
            if (second == null) return 1
            // The cast is needed because the bound is Comparable<*>; both values must really be
            // comparable with each other, or compareTo throws ClassCastException at runtime.
            @Suppress("UNCHECKED_CAST")
            return (first as Comparable<Any>).compareTo(second)
        }

        /**
         * Builds six items: one header with id index 0, then five rows with indices 0 to 4; header
         * and first row share index 0 but pass different classes to generateId.
         */
        fun createSmileyList(uniqueIdProvider: UniqueIdProvider): ItemListState =
            ItemListState(
                buildList<Any> {
                    add(HeaderItem(uniqueIdProvider.generateId(HeaderItem::class.java, 0)))
                    addAll(
                        List(5) { index ->
                            RowItem(uniqueIdProvider.generateId(RowItem::class.java, index))
                        }
                    )
                }
            )

        /**
         * Looks up the drawable by name at runtime; getIdentifier returns 0 when no resource
         * matches, and that 0 is returned unchanged, so callers needing a usable drawable should
         * go through getSmileyResourceId.
         */
        fun getSmileyDrawableId(
            resources: Resources,
            variant: String,
            height: Int
        ): Int {

            val drawableName = buildSmileyName(height, variant)

            val drawableId = resources.getIdentifier(
                drawableName,
                SMILEY_RESOURCE_TYPE,
                SMILEY_RESOURCE_PACKAGE
            )

            return drawableId
        }

        fun buildSmileyName(
            height: Int,
            variant: String
        ): String {

            // Only the 16 and 18 codes get their own suffix; the 24 code and every unknown value
            // get the 24dp suffix.
            val suffix = when (height) {
                SMILEY_HEIGHT_16 -> SUFFIX_16DP
                SMILEY_HEIGHT_18 -> SUFFIX_18DP
                else -> SUFFIX_24DP
            }

            return SMILEY_PREFIX + variant + suffix
        }

        /**
         * Maps a variant key to its height code; for example "__smiley_18dp" gives the 18 code,
         * and any unknown key gives the 24 code, the same as "__smiley_24dp".
         */
        fun getSmileySizeCode(variant: String): Int {

            return when (variant) {

                VARIANT_16DP ->
                    SMILEY_HEIGHT_16

                VARIANT_18DP ->
                    SMILEY_HEIGHT_18

                VARIANT_24DP ->
                    SMILEY_HEIGHT_24

                else ->
                    SMILEY_HEIGHT_24
            }
        }

        /**
         * Takes a height code, not a dp value; tries the named drawable first and otherwise
         * returns the bundled default for that height.
         */
        fun getSmileyResourceId(
            resources: Resources,
            variant: String,
            height: Int
        ): Int {

            val resId = getSmileyDrawableId(resources, variant, height)

            // A non-zero id means getIdentifier found a drawable with the built name.
            if (resId != 0) return resId

            // fallback drawable per height
            return when (height) {

                SMILEY_HEIGHT_16 ->
                    R.drawable.ic_smiley_default_16

                SMILEY_HEIGHT_18 ->
                    R.drawable.ic_smiley_default_18

                else ->
                    R.drawable.ic_smiley_default_24
            }
        }

        /**
         * Injects the activity through Dagger Android by hand: it must be called before anything
         * reads the activity's injected members, and it throws at once if the activity is null or
         * the application has no injector.
         */
        fun injectActivity(activity: Activity?) {
            if (activity == null) {
                throw NullPointerException("activity")
            }

            val application = activity.application

            // The message names both the application class and the interface it lacks, to make
            // setup errors easy to trace.
            if (application !is HasAndroidInjector) {
                throw RuntimeException(
                    "${application.javaClass.canonicalName} does not implement ${HasAndroidInjector::class.java.canonicalName}"
                )
            }

            val injector = application.androidInjector()
            // Throws a NullPointerException with the application class filled into the message if
            // the injector is null.
            Preconditions.checkNotNull(injector, "%s.androidInjector() returned null", application.javaClass)
            injector.inject(activity)
        }
        /**
         * Reads LocalDateFormatCache.current, so it can only be called during composition and
         * formats with whatever cache the nearest provider supplies.
         */
        @Composable
        fun DateDisplayModel.getSmileyLabel(): String {
            return LocalDateFormatCache.current.format(this)
        }
        fun visibilityFromBoolean(value: Boolean): Int {
            // False maps to GONE, not INVISIBLE, so a hidden view also gives up its layout space.
            return if (value) View.VISIBLE else View.GONE
        }
        /**
         * Sets visibility first, then runs action only when the view becomes visible; hiding never
         * calls it, and a null action only toggles visibility.
         */
        fun View.setVisibilityWithAction(
            value: Boolean,
            action: ((View) -> Unit)? = null
        ) {

            visibility = SmileyUtils.visibilityFromBoolean(value)

            if (value && action != null) action.invoke(this)
        }
        fun View.performHapticFeedback() {
            // With two arguments this calls View's own performHapticFeedback(int, int), not this
            // extension, so it does not recurse; flags 0 keep the default behaviour.
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, 0)
        }
        /**
         * Text and action labels are resolved with the view's context, and any
         * IllegalArgumentException from building or showing is logged rather than thrown, so the
         * caller never sees it.
         */
        fun View.showSnackbar(snackbarModel: ViewSnackbar) {
            try {
                Snackbar.make(
                    this,
                    snackbarModel.text.toCharSequence(
                        context
                    ),
                    snackbarModel.duration
                ).apply {
                    // The action button is optional; when present, its label and a ClickHandler
                    // built from the button model are attached.
                    snackbarModel.actionButton?.let { buttonModel ->
                        setAction(
                            buttonModel.text.toCharSequence(
                                context
                            ), ClickHandler(buttonModel, 3)
                        )
                    }
                    // elevation is a dimension resource id; inside apply, view is the Snackbar's
                    // own view, and getDimension turns the id into pixels.
                    snackbarModel.elevation?.let { elevation ->
                        ViewCompat.setElevation(view, view.resources.getDimension(elevation))
                    }
                }.show()
            } catch (error: IllegalArgumentException) {
                // Snackbar.make fails when no suitable parent view is found
                val activity = context as? FragmentActivity
                // activity is null when the context is not a FragmentActivity; then the fragment
                // list is null too and the log shows "null" for both.
                val fragmentManager =
                    activity?.supportFragmentManager
                val fragments =
                    fragmentManager?.fragments?.joinToString(separator = "\n") { fragment -> fragment.toString() }
                Logger2.log(
                    LogCategory.TOOLS,
                    null,
                    "ViewExtensions",
                    "Could not find a suitable parent container to show a snackbar.\n " +
                            "$activity \n $fragments"
                )
            }
        }

        /**
         * Keeps the source order and presizes the result to the source size; an empty list gives
         * an empty result. A source with no second image becomes Simple and its isHighlighted
         * value is dropped; otherwise it becomes WithIcon with both images.
         */
        fun ArrayList<DisclaimerSource>.mapToSmileyItems(): ArrayList<DisclaimerItem> {
            return this.mapTo(ArrayList<DisclaimerItem>(size)) { source ->
                val secondImage = source.secondImage
                if (secondImage == null) {
                    DisclaimerItem.Simple(
                        source.id,
                        source.image.toImageModel(),
                        source.label
                    )
                } else {
                    DisclaimerItem.WithIcon(
                        source.id,
                        source.image.toImageModel(),
                        source.label,
                        secondImage.toImageModel(),
                        source.isHighlighted
                    )
                }
            }
        }
    }



    abstract val label: String
    abstract val isSelected: Boolean
    abstract val contentDescription: String
    abstract val isVisible: Boolean
    abstract val colorScheme: ColorScheme
}
