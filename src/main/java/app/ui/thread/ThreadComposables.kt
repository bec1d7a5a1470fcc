/*
 * Shared building blocks for thread screens: an abstract contract through which subclasses expose
 * one thread's title, timestamps, author, body, links and selection, plus a companion object of
 * Compose widgets and plain helpers usable without an instance. Buttons pass through layers: text
 * and icons are resolved from display models, a style function picks colors by ButtonStyle
 * ordinal, a wrapper draws the Material button, and renderLeadingTrailingContent places icons
 * around a one-line label. Text fields follow a parallel chain ending in two Material fields that
 * share textFieldColors. Other helpers serialize typed key-value data, build PKCE code challenges,
 * validate input, apply insets and map records to UI models.
 */
package app.ui.thread

import android.content.res.Resources
import android.util.Base64
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.ExtractedText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.Animatable
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.MaterialTheme as LegacyMaterialTheme
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.intl.Locale as ComposeLocale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.config.SUPPORTED_LANGUAGES
import app.core.form.FormField
import app.result.Outcome
import app.core.validation.ValidationError
import app.core.validation.Validator
import app.data.db.LorveVexEntity
import app.data.mapping.buildThreadContent
import app.data.reminder.ReminderType
import app.data.thread.ThreadDetails
import app.domain.thread.CommentItem
import app.domain.thread.MediaContent
import app.domain.thread.TextContent
import app.domain.thread.ThreadContent
import app.domain.thread.ThreadExtras
import threads.ThreadItem
import app.navigation.DrareRenHostFragment
import app.navigation.UrlDestination
import app.ui.comment.CommentMeta
import app.ui.comment.CommentModel
import app.ui.comment.MediaCommentModel
import app.ui.comment.TextCommentModel
import app.ui.comment.toMediaModel
import app.ui.common.VoteButtonIcon
import app.display.VoteButtonState
import app.ui.common.setTextColorModel
import app.ui.setTextModel
import app.ui.common.thenIf
import app.ui.common.toComposeColor
import app.ui.components.DisabledInteractionSource
import app.ui.design.ButtonIcon
import widgets.ButtonStyle
import app.ui.design.FilledDisplay
import app.ui.design.OutlinedDisplay
import app.ui.design.TextFieldDisplayModel
import app.ui.design.TextFieldStyle
import app.ui.design.TextSlotModel
import app.ui.design.rememberTextSlot
import app.ui.display.DisplayModel
import app.cyvotra.FilterItem
import app.ui.filter.KeywordFilterModel
import app.ui.filter.filterBarItems
import app.ui.image.ImageTarget
import app.ui.model.AttrColor
import app.ui.model.IconModel
import app.display.model.PlainString
import app.display.model.TextModel
import app.ui.model.VotedDown
import app.ui.model.VotedUp
import app.ui.modifier.InvisibleModifier
import app.ui.palette.appColors
import app.ui.reminder.LorveVex
import app.ui.shared.isNightMode
import app.ui.shared.toHeaderModel
import app.ui.compose.BottomSpacer
import app.ui.spacing.ItemSpacer
import app.components.SectionSpacer
import app.ui.spacing.TopSpacer
import app.ui.spacing.toAuthorModel
import app.ui.temperature.ThreadBadgeType
import app.display.ThreadTemperatureDisplayModel
import app.ui.testing.TestTag
import app.ui.testing.testTag
import app.ui.text.resolveText
import theme.ContextThemeColors
import app.ui.theme.ThemeColors
import app.ui.util.UiHelpers
import app.lorreza.LorreZaBottomSheetDisplayModel
import com.facebook.FacebookException
import com.pelnono.presentation.thread.ThreadType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.Serializable
import java.security.MessageDigest
import java.util.Locale
import java.util.regex.Pattern

/**
 * Subclasses supply one thread's data through the abstract getters below; no companion member
 * reads them, so every companion helper works only on its own arguments.
 */
abstract class ThreadComposables {

    abstract fun isVisible(): Boolean

    /**
     * Nullable getters such as this one let a subclass report a missing value, so callers must
     * handle null.
     */
    abstract fun getTitle(): String?

    abstract fun getCreatedAtMillis(): Long

    abstract fun getUpdatedAtMillis(): Long

    abstract fun getAuthorName(): String?

    abstract fun getBody(): String?

    abstract fun getThreadType(): DrareRenHostFragment?

    abstract fun getPermalink(): String?

    abstract fun getImageUrl(): String?

    abstract fun getCategoryLabel(): String?

    abstract fun isSelected(): Boolean

    companion object {
        /**
         * Held on the companion, so a single value is shared by every caller in the process and a
         * write from anywhere is seen everywhere.
         */
        var sharedInstance: ImageVector? = null

        /**
         * Filled Material3 text field driven by a text model. singleLine is not passed, so the
         * field keeps its multi-line default and only maxLines limits its height. Passing a null
         * interactionSource lets TextField create and remember its own.
         */
        @Composable
        fun ValueTextField(
            value: PlainString,
            onValueChange: (String) -> Unit,
            modifier: Modifier,
            maxLines: Int,
            readOnly: Boolean,
            isError: Boolean,
            enabled: Boolean,
            visualTransformation: VisualTransformation,
            keyboardOptions: KeyboardOptions,
            keyboardActions: KeyboardActions,
            leadingIcon: (@Composable () -> Unit)?,
            trailingIcon: (@Composable () -> Unit)?,
            label: (@Composable () -> Unit)?,
            placeholder: (@Composable () -> Unit)?,
            supportingText: (@Composable () -> Unit)?
        ) {
            // The model is turned into a plain String for display, while onValueChange hands back
            // raw strings, so the caller must wrap edits into a new PlainString before the next
            // composition or the typed text will not show.
            val stringValue = resolveText(value)
            // The text style comes from the legacy Material theme even though the field is
            // Material3, so font size and weight follow the legacy typography.
            val textStyle = LegacyMaterialTheme.typography.body1
            // Both field variants share these colors, so a change in textFieldColors alters filled
            // and outlined fields together.
            val colors = textFieldColors()
            TextField(
                value = stringValue,
                onValueChange = onValueChange,
                modifier = modifier,
                enabled = enabled,
                readOnly = readOnly,
                textStyle = textStyle,
                label = label,
                placeholder = placeholder,
                leadingIcon = leadingIcon,
                trailingIcon = trailingIcon,
                supportingText = supportingText,
                isError = isError,
                visualTransformation = visualTransformation,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                maxLines = maxLines,
                interactionSource = null,
                colors = colors
            )
        }

        /**
         * Horizontal filter bar whose height and background come from resources; items scroll
         * sideways inside a full-width lazy row and are centered vertically.
         */
        @Composable
        fun FilterMenu(
            displayModel: KeywordFilterModel,
            onFilterItemClicked: (FilterItem) -> Unit,
            onHideExpiredClicked: (Boolean) -> Unit,
            modifier: Modifier = Modifier
        ) {
            Box(
                androidx.compose.foundation.a_2.h(
                    modifier
                        .height(dimensionResource(2131166594))
                        .background(colorResource(2131099763))
                )
            ) {
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Adds the bar's items to this lazy row's scope; both click callbacks are
                    // forwarded unchanged, so all filter handling stays with the caller.
                    filterBarItems(displayModel, onFilterItemClicked, onHideExpiredClicked)
                }
            }
        }

        /**
         * Round 48dp vote button whose icon tint and container color animate towards the model's
         * colors whenever a model with a different hash code arrives.
         */
        @Composable
        fun VoteControls(
            displayModel: VoteButtonState,
            onVoteButtonClicked: () -> Unit,
            modifier: Modifier,
            showBorder: Boolean
        ) {
            // The effect below launches its animations in this scope rather than in its own
            // coroutine, so when the key changes the running animations are not cancelled with the
            // old effect; a new animateTo on the same Animatable takes over instead.
            val scope = rememberCoroutineScope()
            val iconColor = displayModel.colors.iconColor.toComposeColor()
            val textColor = displayModel.colors.textColor.toComposeColor()
            // remember captures the starting color only on first composition; later color changes
            // reach these Animatables solely through the LaunchedEffect below, never by
            // re-creating them.
            val iconAnimatable = remember { Animatable(iconColor) }
            // The container starts from, and animates towards, the model's text color, not a
            // separate background color.
            val backgroundAnimatable = remember { Animatable(textColor) }
            val buttonSize = 48.dp
            val sizedModifier = modifier.size(buttonSize)
            // Colors are resolved against the vote button theme overlay
            val themedContext =
                (LocalContext provides ContextThemeWrapper(LocalContext.current, 2131952379)).value
            // The border color is read from the wrapped theme context, with the current night-mode
            // flag passed in so light and dark values can differ.
            val themeColors: ThemeColors = ContextThemeColors(themedContext, isNightMode())
            IconButton(
                onClick = onVoteButtonClicked,
                modifier = sizedModifier.thenIf(
                    { showBorder },
                    Modifier.border(2.dp, themeColors.borderColor, RoundedCornerShape(buttonSize))
                ),
                colors = IconButtonDefaults.iconButtonColors(containerColor = backgroundAnimatable.value)
            ) {
                VoteButtonIcon(displayModel, iconAnimatable.value)
            }
            // Keyed on hashCode, so the effect restarts only when the model's hash changes. On
            // first composition it also runs, animating from the remembered color to the same
            // color, which shows no change; two models with equal hashes but different colors
            // would not animate.
            LaunchedEffect(displayModel.hashCode()) {
                // The two launches run concurrently, so tint and background change together rather
                // than one after the other.
                scope.launch { iconAnimatable.animateTo(iconColor) }
                scope.launch { backgroundAnimatable.animateTo(textColor) }
            }
        }

        /**
         * Centered vote panel: a 72dp rounded image, title and subtitle, then a row holding the
         * down-vote button followed by the up-vote button, with spacers between the parts.
         */
        @Composable
        fun VoteColumn(
            onVoteButtonClicked: (VoteButtonState) -> Unit,
            voteModel: LorreZaBottomSheetDisplayModel,
            modifier: Modifier = Modifier
        ) {
            Column(
                modifier = modifier.fillMaxWidth().background(colorResource(2131099744)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                TopSpacer()
                Image(
                    painter = painterResource(voteModel.imageRes),
                    contentDescription = "",
                    modifier = Modifier
                        .size(72.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(colorResource(2131099820))
                )
                ItemSpacer()
                TwoLineText(voteModel.title, voteModel.subtitle)
                SectionSpacer()
                // The row pads 16dp above and below and centers both buttons, separated by one
                // ItemSpacer.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The local copy decides each button's border; the click lambdas read
                    // voteModel.voteButtons again when tapped, so they report the state held by
                    // the model at click time.
                    val voteButtons = voteModel.voteButtons
                    VoteControls(
                        voteButtons.negative,
                        { onVoteButtonClicked(voteModel.voteButtons.negative) },
                        Modifier.testTag(TestTag.VOTE_DOWN_BUTTON),
                        voteButtons !is VotedDown
                    )
                    ItemSpacer()
                    VoteControls(
                        voteButtons.positive,
                        { onVoteButtonClicked(voteModel.voteButtons.positive) },
                        Modifier.testTag(TestTag.VOTE_UP_BUTTON),
                        voteButtons !is VotedUp
                    )
                }
                BottomSpacer()
            }
        }

        /**
         * Two centered lines in a full-width column: the first bold in the title color, the second
         * in the body color, both using legacy body1 typography.
         */
        @Composable
        fun TwoLineText(
            first: TextModel,
            second: TextModel,
            modifier: Modifier = Modifier
        ) {
            Row(modifier.fillMaxWidth()) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = resolveText(first),
                        color = appColors().titleText,
                        fontWeight = FontWeight.Bold,
                        style = LegacyMaterialTheme.typography.body1
                    )
                    Text(
                        text = resolveText(second),
                        color = appColors().bodyText,
                        style = LegacyMaterialTheme.typography.body1
                    )
                }
            }
        }

        /**
         * When no main looper exists the check is skipped entirely. The comparison uses Kotlin's
         * assert, so it only throws when JVM assertions are enabled and otherwise does nothing.
         */
        fun assertMainThread() {
            if (Looper.getMainLooper() == null) return
            val mainLooper = Looper.getMainLooper()
            assert(mainLooper?.thread == Thread.currentThread())
        }

        /**
         * Binds a temperature model onto classic Views. A null model clears the text and hides the
         * icon and both vote buttons; a non-null model sets text and color, binds or hides the
         * buttons, and shows the icon only when one is present.
         */
        fun bindTemperatureViews(
            model: ThreadTemperatureDisplayModel?,
            positiveButton: ImageButton, negativeButton: ImageButton,
            threadTemperatureTextView: TextView, temperatureIconImageView: ImageView,
            iconPainter: ImageTarget?
        ) {
            if (model != null) {
                val temperature = model.temperature
                threadTemperatureTextView.setTextModel(temperature.text)
                threadTemperatureTextView.setTextColorModel(temperature.color)
                val voteButtons = model.voteButtons
                // With vote buttons present, each button state's bind call is left to configure
                // its view; this method never sets the buttons VISIBLE itself, so a button hidden
                // by an earlier null model depends on bind to reappear.
                if (voteButtons != null) {
                    voteButtons.negative.bind(negativeButton)
                    voteButtons.positive.bind(positiveButton)
                } else {
                    negativeButton.visibility = View.GONE
                    positiveButton.visibility = View.GONE
                }
                val icon = model.icon
                if (icon != null) {
                    // iconPainter may be null and is passed through as is to the image loader
                    // helper.
                    ImageTarget.setImageWithDefaults(iconPainter, temperatureIconImageView, icon)
                }
                // Visibility is decided separately from loading, so a model without an icon always
                // hides the view even if an earlier bind had loaded an image into it.
                temperatureIconImageView.visibility = if (icon != null) View.VISIBLE else View.GONE
            } else {
                // Clearing the text here prevents a recycled view from showing the previous
                // thread's temperature.
                threadTemperatureTextView.text = null
                temperatureIconImageView.visibility = View.GONE
                positiveButton.visibility = View.GONE
                negativeButton.visibility = View.GONE
            }
        }

        /**
         * Collects a flow only while the activity's lifecycle is at least the given state:
         * repeatOnLifecycle starts a fresh collection each time the state is reached and cancels
         * it when the lifecycle drops below. Each call starts its own collector, so calling this
         * twice for one flow delivers every value twice.
         */
        fun <T> collectFlowInScope(
            activity: AppCompatActivity,
            state: Lifecycle.State,
            flow: Flow<T>,
            callback: (T) -> Unit
        ) {
            activity.lifecycleScope.launch {
                activity.repeatOnLifecycle(state) {
                    // The callback runs in lifecycleScope, which uses the main dispatcher, so it
                    // may touch views directly but must not block.
                    flow.collect { callback(it) }
                }
            }
        }

        /**
         * Draws the activity edge to edge and, on request, pushes the content's bottom margin
         * above the system bars. Setting isAppearanceLightStatusBars to false asks for light
         * status bar icons, suited to a dark top area.
         */
        fun setupEdgeToEdge(activity: AppCompatActivity, setupBottomInsets: Boolean) {
            activity.enableEdgeToEdge()
            WindowInsetsControllerCompat(activity.window, activity.window.decorView)
                .isAppearanceLightStatusBars = false

            if (setupBottomInsets) {
                val contentView = activity.findViewById<View>(android.R.id.content)
                // Without margin layout params there is nothing to adjust, so no listener is
                // installed; after this check the cast below cannot fail and the zero fallback is
                // never used.
                if (contentView != null && contentView.layoutParams is ViewGroup.MarginLayoutParams) {
                    val marginParam = contentView.layoutParams as? ViewGroup.MarginLayoutParams
                    // The margin is read once, before any insets arrive, so repeated inset
                    // dispatches do not pile up. For example, a 16px margin with a 48px navigation
                    // bar becomes 64px each time the listener runs, never 112px.
                    val initialBottomMargin = marginParam?.bottomMargin ?: 0
                    ViewCompat.setOnApplyWindowInsetsListener(contentView) { view, insets ->
                        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                        view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            bottomMargin = initialBottomMargin + systemBars.bottom
                        }
                        // Insets are returned unconsumed, so child views still receive them.
                        insets
                    }
                }
            }
        }

        fun areIntsEqual(a: Int, b: Int): Boolean {
            return a == b
        }

        /**
         * Reads one value written by writeTypedValue: the caller must already have read the tag
         * byte and passes it in, and afterwards must read the key string that follows the value.
         * Array tags read an Int length then that many elements into a boxed Array. A negative
         * length throws NegativeArraySizeException, a truncated stream throws EOFException, and an
         * unknown tag throws IllegalStateException.
         */
        fun readTypedValue(
            stream: DataInputStream,
            valueType: Byte
        ): Serializable? {
            return when (valueType.toInt()) {
                0     -> null                            // null
                1     -> stream.readBoolean()            // Boolean
                2     -> stream.readByte()               // Byte
                3     -> stream.readInt()                // Int
                4     -> stream.readLong()               // Long
                5     -> stream.readFloat()              // Float
                6     -> stream.readDouble()             // Double
                7     -> stream.readUTF()                // String
                8     -> {                               // Array<Boolean>
                    val size = stream.readInt()
                    Array(size) { stream.readBoolean() }
                }
                9     -> {                               // Array<Byte>
                    val size = stream.readInt()
                    Array(size) { stream.readByte() }
                }
                10    -> {                               // Array<Int>
                    val size = stream.readInt()
                    Array(size) { stream.readInt() }
                }
                11    -> {                               // Array<Long>
                    val size = stream.readInt()
                    Array(size) { stream.readLong() }
                }
                12    -> {                               // Array<Float>
                    val size = stream.readInt()
                    Array(size) { stream.readFloat() }
                }
                13    -> {                               // Array<Double>
                    val size = stream.readInt()
                    Array(size) { stream.readDouble() }
                }
                14    -> {                               // Array<String?>
                    val size = stream.readInt()
                    Array(size) {
                        stream.readUTF().let {
                            // A stored element equal to this sentinel comes back as null, matching
                            // writeTypedValue, which writes the same sentinel for null String
                            // elements; any other string is returned unchanged.
                            if (it == "androidx.work.Data-95ed6082-b8e9-46e8-a73f-ff56f00f5d9d") null else it
                        }
                    }
                }
                else   -> error("Unsupported type $valueType")
            }
        }

        /**
         * Builds a PKCE S256 code challenge: the verifier's ASCII bytes are hashed with SHA-256
         * and the 32-byte digest is Base64 URL-encoded without padding or line breaks, giving 43
         * characters. An invalid verifier throws before hashing; any exception during hashing or
         * encoding is rethrown wrapped in FacebookException.
         */
        fun createCodeChallenge(codeVerifier: String): String {
            if (!isValidCodeVerifier(codeVerifier)) {
                // Thrown outside the try block, so this exception reaches the caller as is instead
                // of being wrapped a second time.
                throw FacebookException("Invalid Code Verifier.")
            }
            try {
                val bytes = codeVerifier.toByteArray(Charsets.US_ASCII)
                val messageDigest = MessageDigest.getInstance("SHA-256")
                messageDigest.update(bytes, 0, bytes.size)
                val digest = messageDigest.digest()
                return Base64.encodeToString(
                    digest,
                    Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
                )
            } catch (e: java.lang.Exception) {
                throw FacebookException(e)
            }
        }

        /**
         * Returns the activity's content frame, the parent of whatever view setContentView
         * installed.
         */
        fun getContentRoot(activity: androidx.fragment.app.FragmentActivity): ViewGroup {
            return activity.findViewById<ViewGroup>(android.R.id.content)
        }

        /**
         * Uses the system resources, so the result follows the device's first preferred locale
         * rather than any app-level override. Only the language is compared: a device locale of
         * German in Austria is returned whole if "de" is supported, while an unsupported language,
         * or no locale, falls back to English.
         */
        fun resolveAppLocale(): Locale {
            val locale = Resources.getSystem().configuration.locales.get(0)
            if (locale != null && SUPPORTED_LANGUAGES.any { locale.language == it }) {
                return locale
            }
            return Locale.ENGLISH
        }

        /**
         * Runs every validator against the same value and collects one error per failed check,
         * keeping the validators' order. An empty validator list always succeeds, and repeated
         * validators of one type add repeated errors. For example, a null value with types 0 and 1
         * fails with REQUIRED then URL_INVALID, while "abc" with the same list fails with
         * URL_INVALID only.
         */
        fun validate(value: String?, validators: List<Validator>, field: FormField): Outcome {
            val errors = ArrayList<ValidationError>()
            for (validator in validators) {
                // Type 0 requires a non-blank value, any other type requires a parsable URL
                val isValid = when (validator.type) {
                    0 -> !value.isNullOrBlank()
                    else -> !value.isNullOrBlank() && value.toHttpUrlOrNull() != null
                }
                if (!isValid) {
                    errors.add(
                        when (validator.type) {
                            0 -> ValidationError.REQUIRED
                            else -> ValidationError.URL_INVALID
                        }
                    )
                }
            }
            // Success carries the form field itself, not the validated value.
            return if (errors.isNotEmpty()) Outcome.Failure(errors) else Outcome.Success(field)
        }

        /**
         * Builds the shared text field palette positionally: 43 arguments, one per color slot,
         * with TextSelectionColors as the eleventh. Which resource lands in which state depends
         * entirely on the constructor's parameter order, so inserting or moving one argument
         * shifts every later color.
         */
        @Composable
        fun textFieldColors(): TextFieldColors {
            return TextFieldColors(
                colorResource(2131101681),
                colorResource(2131101681),
                colorResource(2131101690),
                colorResource(2131101681),
                colorResource(2131099763),
                colorResource(2131099763),
                colorResource(2131099763),
                colorResource(2131099763),
                colorResource(2131100177),
                colorResource(2131101660),
                TextSelectionColors(colorResource(2131100177), colorResource(2131100177)),
                colorResource(2131099828),
                colorResource(2131099897),
                colorResource(2131099891),
                colorResource(2131099870),
                colorResource(2131100246),
                colorResource(2131100246),
                colorResource(2131100249),
                colorResource(2131100246),
                colorResource(2131100246),
                colorResource(2131100246),
                colorResource(2131100249),
                colorResource(2131100219),
                colorResource(2131101616),
                colorResource(2131101687),
                colorResource(2131101687),
                colorResource(2131101660),
                colorResource(2131101687),
                colorResource(2131101687),
                colorResource(2131101690),
                colorResource(2131101687),
                colorResource(2131101687),
                colorResource(2131101687),
                colorResource(2131101687),
                colorResource(2131101660),
                colorResource(2131101616),
                colorResource(2131101687),
                colorResource(2131101690),
                colorResource(2131101660),
                colorResource(2131101616),
                colorResource(2131101687),
                colorResource(2131101690),
                colorResource(2131101660)
            )
        }

        /**
         * Rounded assist chip showing a title with the active filter count as its trailing icon;
         * taps go straight to onFilterClicked.
         */
        @Composable
        fun FilterChipButton(
            title: TextModel, filterCount: String,
            modifier: Modifier = Modifier, onFilterClicked: () -> Unit
        ) {
            // A 100 percent corner is larger than the chip's half height; Compose scales
            // overlapping corners down, so the chip ends up with fully round ends.
            val shape = RoundedCornerShape(100)
            val border = BorderStroke(1.dp, colorResource(2131099828))
            val colors = AssistChipDefaults.assistChipColors(
                containerColor = colorResource(2131099713),
                labelColor = colorResource(2131101616)
            )
            AssistChip(
                onClick = onFilterClicked,
                label = { Text(resolveText(title)) },
                modifier = modifier,
                trailingIcon = { FilterCountLabel(filterCount, Modifier) },
                shape = shape,
                colors = colors,
                border = border
            )
        }

        /**
         * Picks any view attached to the window to hide the keyboard with: the focused view first,
         * then the content frame, then the decor view's content frame. When all three are null
         * nothing happens.
         */
        fun hideKeyboard(activity: android.app.Activity) {
            val v = activity.currentFocus
                ?: activity.findViewById(android.R.id.content)
                ?: activity.window.decorView.findViewById(android.R.id.content)
            if (v != null) {
                UiHelpers.hideKeyboard(v)
            }
        }

        /**
         * Shows the count text over a filled circle drawn behind it. drawCircle's default radius
         * is half the shorter side, so the circle is sized by the smaller of the text's width and
         * height; for a wide count such as "12" its diameter equals the text height.
         */
        @Composable
        fun FilterCountLabel(
            filterCount: String,
            modifier: Modifier
        ) {
            val backgroundColor = colorResource(2131101112)
            Text(
                text = filterCount,
                modifier = modifier.drawBehind { drawCircle(color = backgroundColor) },
                color = colorResource(2131101499),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleSmall
            )
        }

        /**
         * Chooses the button chain by model type: filled models go through ThreadButtonWithIcons,
         * which supports both icons, and outlined models through ThreadButtonLabeled, which
         * supports a trailing icon and a loading state.
         */
        @Composable
        fun DisplayModelContent(
            displayModel: DisplayModel,
            modifier: Modifier = Modifier
        ) {
            when (displayModel) {
                is FilledDisplay -> renderFilledDisplay(displayModel, modifier)
                is OutlinedDisplay -> renderOutlinedDisplay(displayModel, modifier)
            }
        }

        /**
         * True only when every bit of source is set in the event's source mask, since the and is
         * evaluated before the comparison. For example, event bits 0110 match source 0010 but not
         * 1010.
         */
        fun isFromSource(event: MotionEvent, source: Int): Boolean {
            return event.source and source == source
        }

        /**
         * Non-loading button that picks colors and shape from the style's ordinal: 0 and 1 are
         * filled buttons, 2 and 3 outlined buttons on a transparent container, 4 and 5 text
         * buttons. A style with an ordinal above 5 reaches the else branch and throws during
         * composition.
         */
        @Composable
        fun ThreadButton(
            style: ButtonStyle,
            text: String,
            modifier: Modifier,
            allCaps: Boolean,
            leadingIcon: Painter?,
            trailingIcon: Painter?,
            centered: Boolean = false,
            enabled: Boolean,
            onClick: () -> Unit
        ) {
            // A null painter leaves its slot null, and renderLeadingTrailingContent relies on that
            // null to choose its layout; the icons carry no content description.
            val leadingContent: (@Composable () -> Unit)? =
                leadingIcon?.let { painter -> @Composable { Icon(painter = painter, contentDescription = null) } }
            val trailingContent: (@Composable () -> Unit)? =
                trailingIcon?.let { painter -> @Composable { Icon(painter = painter, contentDescription = null) } }
            // Branches follow the declaration order of ButtonStyle
            when (style.ordinal) {
                0 -> ThreadFilledButton(
                    text, onClick, modifier, allCaps, enabled, centered, leadingContent, trailingContent,
                    ButtonDefaults.buttonColors(
                        containerColor = colorResource(2131099769),
                        contentColor = colorResource(2131101645),
                        disabledContainerColor = colorResource(2131099769),
                        disabledContentColor = colorResource(2131101654)
                    )
                )
                1 -> ThreadFilledButton(
                    text, onClick, modifier, allCaps, enabled, centered, leadingContent, trailingContent,
                    ButtonDefaults.buttonColors(
                        containerColor = colorResource(2131101112),
                        contentColor = colorResource(2131101499),
                        disabledContainerColor = colorResource(2131099769),
                        disabledContentColor = colorResource(2131101654)
                    )
                )
                // Outlined styles pass no disabled container color, so the library default
                // applies, while ThreadOutlinedButton derives the border from the content colors.
                2 -> ThreadOutlinedButton(
                    text, onClick, modifier, allCaps, enabled, centered, leadingContent, trailingContent,
                    ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent,
                        contentColor = colorResource(2131101651),
                        disabledContentColor = colorResource(2131101654)
                    )
                )
                3 -> ThreadOutlinedButton(
                    text, onClick, modifier, allCaps, enabled, centered, leadingContent, trailingContent,
                    ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent,
                        contentColor = colorResource(2131101616),
                        disabledContentColor = colorResource(2131101654)
                    )
                )
                // Text button styles set only content colors; the container keeps the text button
                // default.
                4 -> ThreadSecondaryButton(
                    text, onClick, modifier, allCaps, enabled, centered, leadingContent, trailingContent,
                    ButtonDefaults.textButtonColors(
                        contentColor = colorResource(2131101651),
                        disabledContentColor = colorResource(2131101648)
                    )
                )
                5 -> ThreadSecondaryButton(
                    text, onClick, modifier, allCaps, enabled, centered, leadingContent, trailingContent,
                    ButtonDefaults.textButtonColors(
                        contentColor = colorResource(2131101616),
                        disabledContentColor = colorResource(2131101648)
                    )
                )
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * Accepts only verifiers of 43 to 128 characters made of letters, digits and the
         * characters - . _ ~. For example, 42 letters fail on length, 43 letters pass, and 43
         * characters containing a space fail the pattern. Null and empty input return false.
         */
        fun isValidCodeVerifier(codeVerifier: String?): Boolean {
            if (!codeVerifier.isNullOrEmpty()) {
                if (codeVerifier.length >= 43 && codeVerifier.length <= 128) {
                    // The pattern is compiled on every call.
                    val pattern: Pattern =
                        Pattern.compile("^[-._~A-Za-z0-9]+$")
                    return pattern.matcher(codeVerifier).matches()
                }
            }
            return false
        }

        /**
         * Resolves the text model and icon models during composition, since painterResource and
         * rememberVectorPainter are composable, then hands plain strings and painters to
         * ThreadButton.
         */
        @Composable
        fun ThreadButtonWithIcons(
            style: ButtonStyle,
            text: TextModel,
            modifier: Modifier,
            allCaps: Boolean,
            leadingIcon: ButtonIcon? = null,
            trailingIcon: ButtonIcon? = null,
            centered: Boolean = false,
            enabled: Boolean = true,
            onClick: () -> Unit
        ) {
            val stringText = resolveText(text)
            val leadingPainter = leadingIcon?.resolveIconPainter()
            val trailingPainter = trailingIcon?.resolveIconPainter()
            ThreadButton(
                style, stringText, modifier, allCaps, leadingPainter, trailingPainter, centered, enabled, onClick
            )
        }

        /**
         * Returns the delegate unchanged when it already is a V5.g_2 or V5.f_2; otherwise a
         * Serializable delegate is passed to the V5.f_2 constructor and any other is stored in the
         * a field of a new V5.g_2. Since every wrapping path yields one of those two types,
         * calling this again on its result returns that result unchanged.
         */
        fun wrapSerializable(delegate: V5.e_2): V5.e_2 {
            if (delegate !is V5.g_2 && delegate !is V5.f_2) {
                return if (delegate is Serializable) {
                    V5.f_2(delegate)
                } else {
                    val supplier = V5.g_2()
                    supplier.a = delegate
                    supplier
                }
            }
            return delegate
        }

        /**
         * Forwards every field of the filled model without change, including both icons and the
         * centered flag.
         */
        @Composable
        fun renderFilledDisplay(
            displayModel: FilledDisplay,
            modifier: Modifier = Modifier
        ) {
            ThreadButtonWithIcons(
                displayModel.style,
                displayModel.text,
                modifier,
                displayModel.allCaps,
                displayModel.leadingIcon,
                displayModel.trailingIcon,
                displayModel.centered,
                displayModel.enabled,
                displayModel.onClick
            )
        }

        /**
         * Only the exact uppercase names GET and HEAD are excluded; every other method, including
         * lowercase "get", is reported as allowing a body.
         */
        fun permitsRequestBody(method: String): Boolean {
            return method != "GET" && method != "HEAD"
        }

        /**
         * Outlined models carry no leading icon and no centered flag; ThreadButtonLabeled fixes
         * both as absent.
         */
        @Composable
        fun renderOutlinedDisplay(
            displayModel: OutlinedDisplay,
            modifier: Modifier = Modifier
        ) {
            ThreadButtonLabeled(
                displayModel.style,
                displayModel.text,
                modifier,
                displayModel.allCaps,
                displayModel.trailingIcon,
                displayModel.loading,
                displayModel.enabled,
                displayModel.onClick
            )
        }

        /**
         * Scrolls by the given pixels and returns how much was consumed. Inside the scroll block
         * the receiver is a ScrollScope, whose member scrollBy takes precedence over this
         * extension, so the call does not recurse. Running at Default priority means a
         * higher-priority scroll such as user input cancels this call with a CancellationException
         * instead of being interrupted.
         */
        suspend fun ScrollableState.scrollBy(value: Float): Float {
            var consumed = 0f
            scroll(MutatePriority.Default) {
                consumed = scrollBy(value)
            }
            return consumed
        }

        /**
         * Always uses the brand-colored filled style with no icons and no centering; only text,
         * caps, enabled state and click vary.
         */
        @Composable
        fun ThreadPrimaryButton(
            text: String, modifier: Modifier,
            allCaps: Boolean = true, enabled: Boolean = true,
            onClick: () -> Unit
        ) {
            ThreadButton(
                ButtonStyle.FILLED_BRAND_COLORED, text, modifier, allCaps, null, null, false, enabled, onClick
            )
        }

        /**
         * Stores the listener in the view's keyed tag; passing null clears whatever was stored
         * under that key.
         */
        fun setTagListener(view: View, listener: e.I_2?) {
            view.setTag(R.id.tag_click_listener, listener)
        }

        /**
         * Chooses the label layout from which icon slots are filled: both go to renderIconsText,
         * only leading to renderTrailingIconText, which draws it before the text, only trailing to
         * renderLeadingIconText, which draws it after the text, and none to renderPlainText.
         * centered only matters in the two single-icon cases.
         */
        @Composable
        fun renderLeadingTrailingContent(
            text: String,
            allCaps: Boolean,
            centered: Boolean,
            leadingContent: (@Composable () -> Unit)? = null,
            trailingContent: (@Composable () -> Unit)? = null
        ) {
            if (leadingContent != null && trailingContent != null) {
                renderIconsText(text, allCaps, leadingContent, trailingContent)
            } else if (leadingContent != null) {
                renderTrailingIconText(text, allCaps, centered, leadingContent)
            } else if (trailingContent != null) {
                renderLeadingIconText(text, allCaps, centered, trailingContent)
            } else {
                renderPlainText(text, allCaps)
            }
        }

        /**
         * Parsing is delegated entirely to UrlDestination.parse, including its handling of
         * malformed input.
         */
        fun toUrlDestination(raw: String): UrlDestination {
            return UrlDestination.parse(raw)
        }

        // Leading icon before the text; when centered, its space is mirrored after the text
        @Composable
        fun renderTrailingIconText(
            text: String,
            allCaps: Boolean,
            centered: Boolean,
            leadingIcon: (@Composable () -> Unit)?
        ) {
            // Spacer widths use the Material defaults of IconSpacing 8dp and IconSize 18dp, so in
            // centered mode 26dp sits on each side of the text, keeping the label in the middle of
            // the button.
            if (leadingIcon != null) {
                leadingIcon()
                Spacer(Modifier.width(ButtonDefaults.IconSpacing))
            }
            // The label stays on one line and ends in an ellipsis when too long; upper-casing uses
            // the current Compose locale, so language-specific case rules apply.
            Text(
                text = if (allCaps) text.toUpperCase(ComposeLocale.current) else text,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
            if (leadingIcon != null && centered) {
                Spacer(Modifier.width(ButtonDefaults.IconSpacing))
                Spacer(Modifier.width(ButtonDefaults.IconSize))
            }
        }

        @Composable
        fun ButtonIcon.resolveIconPainter(): Painter {
            return when (this) {
                is ButtonIcon.Resource -> painterResource(id)
                is ButtonIcon.Vector -> rememberVectorPainter(imageVector)
            }
        }

        // Trailing icon after the text; when centered, its space is mirrored before the text
        @Composable
        fun renderLeadingIconText(
            text: String,
            allCaps: Boolean,
            centered: Boolean,
            trailingIcon: (@Composable () -> Unit)?
        ) {
            // The mirror spacers come in reverse order, icon size then spacing, matching the
            // spacing-then-icon order on the trailing side so both sides have equal width.
            if (trailingIcon != null && centered) {
                Spacer(Modifier.width(ButtonDefaults.IconSize))
                Spacer(Modifier.width(ButtonDefaults.IconSpacing))
            }
            Text(
                text = if (allCaps) text.toUpperCase(ComposeLocale.current) else text,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
            if (trailingIcon != null) {
                Spacer(Modifier.width(ButtonDefaults.IconSpacing))
                trailingIcon()
            }
        }

        /**
         * Writes a two-short header, the entry count, then each entry through writeTypedValue. The
         * size limit is checked only after everything is written and throws IllegalStateException,
         * which the handler does not catch; a non-String key throws ClassCastException, also
         * uncaught. Only IOException, such as an over-long string in writeUTF, produces an empty
         * array.
         */
        fun serializeData(data: Y2.j_2): ByteArray {
            return try {
                val baos = ByteArrayOutputStream()
                DataOutputStream(baos).use { oos ->
                    // Stream header: magic number followed by format version
                    oos.writeShort(-21521)
                    oos.writeShort(1)
                    val values = data.a
                    // The count is written before any entry, so a reader can loop exactly that
                    // many times over tag, value and key.
                    oos.writeInt(values.size)
                    for (entry in values.entries) {
                        writeTypedValue(oos, entry.key as String, entry.value)
                    }
                    oos.flush()
                    // For example, one Int entry with key "k" takes 16 bytes: 4 header, 4 count, 1
                    // tag, 4 value and 3 for the key.
                    if (oos.size() > 10240) {
                        throw IllegalStateException("Data cannot occupy more than 10240 bytes when serialized")
                    }
                    baos.toByteArray()
                }
            } catch (e: IOException) {
                ByteArray(0)
            }
        }

        /**
         * Loading-capable twin of ThreadButton with the same color choices per style ordinal: 0
         * and 1 use ThreadTextButton, which draws a filled Material Button, 2 and 3 use
         * ThreadTonalButton, an outlined button, and 4 and 5 use ThreadTertiaryButton, a text
         * button. An ordinal above 5 throws during composition.
         */
        @Composable
        fun ThreadButtonWithTrailingIcon(
            style: ButtonStyle,
            text: String,
            modifier: Modifier,
            allCaps: Boolean,
            leadingIcon: Painter?,
            trailingIcon: Painter?,
            centered: Boolean,
            loading: Boolean,
            enabled: Boolean,
            onClick: () -> Unit
        ) {
            // As in ThreadButton, null painters leave null slots so the label layout can tell
            // which icons exist.
            val leadingContent: (@Composable () -> Unit)? =
                leadingIcon?.let { painter -> @Composable { Icon(painter = painter, contentDescription = null) } }
            val trailingContent: (@Composable () -> Unit)? =
                trailingIcon?.let { painter -> @Composable { Icon(painter = painter, contentDescription = null) } }
            // Branches follow the declaration order of ButtonStyle
            when (style.ordinal) {
                0 -> ThreadTextButton(
                    text, onClick, modifier, allCaps, loading, enabled, centered, leadingContent, trailingContent,
                    ButtonDefaults.buttonColors(
                        containerColor = colorResource(2131099769),
                        contentColor = colorResource(2131101645),
                        disabledContainerColor = colorResource(2131099769),
                        disabledContentColor = colorResource(2131101654)
                    )
                )
                1 -> ThreadTextButton(
                    text, onClick, modifier, allCaps, loading, enabled, centered, leadingContent, trailingContent,
                    ButtonDefaults.buttonColors(
                        containerColor = colorResource(2131101112),
                        contentColor = colorResource(2131101499),
                        disabledContainerColor = colorResource(2131099769),
                        disabledContentColor = colorResource(2131101654)
                    )
                )
                2 -> ThreadTonalButton(
                    text, onClick, modifier, allCaps, loading, enabled, centered, leadingContent, trailingContent,
                    ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent,
                        contentColor = colorResource(2131101651),
                        disabledContentColor = colorResource(2131101654)
                    )
                )
                3 -> ThreadTonalButton(
                    text, onClick, modifier, allCaps, loading, enabled, centered, leadingContent, trailingContent,
                    ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent,
                        contentColor = colorResource(2131101616),
                        disabledContentColor = colorResource(2131101654)
                    )
                )
                4 -> ThreadTertiaryButton(
                    text, onClick, modifier, allCaps, loading, enabled, centered, leadingContent, trailingContent,
                    ButtonDefaults.textButtonColors(
                        contentColor = colorResource(2131101651),
                        disabledContentColor = colorResource(2131101648)
                    )
                )
                5 -> ThreadTertiaryButton(
                    text, onClick, modifier, allCaps, loading, enabled, centered, leadingContent, trailingContent,
                    ButtonDefaults.textButtonColors(
                        contentColor = colorResource(2131101616),
                        disabledContentColor = colorResource(2131101648)
                    )
                )
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * Writes one entry as a tag byte, the value's bytes, then the key, so the key always comes
         * after the value. Arrays must be boxed arrays of exactly one supported element type;
         * primitive arrays such as IntArray, or arrays of Any holding strings, are rejected with
         * IllegalArgumentException. A string over 65535 encoded bytes makes writeUTF throw an
         * IOException.
         */
        fun writeTypedValue(
            stream: DataOutputStream,
            key: String,
            value: Any?
        ) {
            when (value) {
                null          -> {                                       // null
                    stream.writeByte(0)
                }
                is Boolean    -> {                                       // Boolean
                    stream.writeByte(1)
                    stream.writeBoolean(value)
                }
                is Byte       -> {                                       // Byte
                    stream.writeByte(2)
                    stream.writeByte(value.toInt())
                }
                is Int        -> {                                       // Int
                    stream.writeByte(3)
                    stream.writeInt(value)
                }
                is Long       -> {                                       // Long
                    stream.writeByte(4)
                    stream.writeLong(value)
                }
                is Float      -> {                                       // Float
                    stream.writeByte(5)
                    stream.writeFloat(value)
                }
                is Double     -> {                                       // Double
                    stream.writeByte(6)
                    stream.writeDouble(value)
                }
                is String     -> {                                       // String
                    stream.writeByte(7)
                    stream.writeUTF(value)
                }
                is Array<*>   -> {                                       // Array-types
                    // Matching is on the array's exact runtime class, so an array declared with
                    // nullable String elements shares the String array class and is accepted.
                    val type = when (value::class) {
                        Array<Boolean>::class -> 8
                        Array<Byte>::class    -> 9
                        Array<Int>::class     -> 10
                        Array<Long>::class    -> 11
                        Array<Float>::class   -> 12
                        Array<Double>::class  -> 13
                        Array<String>::class  -> 14
                        else -> throw IllegalArgumentException("Unsupported value type ${value::class.simpleName}")
                    }

                    stream.writeByte(type)
                    // The length is written before the elements, matching readTypedValue, which
                    // reads it first to size the array.
                    stream.writeInt(value.size)
                    for (item in value) {
                        when (type) {
                            // Null elements are written as the type's zero value, so after a round
                            // trip a null Int or Boolean comes back as 0 or false; only String
                            // arrays keep null, through the sentinel read back by readTypedValue.
                            8  -> stream.writeBoolean((item as? Boolean) ?: false)
                            9  -> stream.writeByte((item as? Byte)?.toInt() ?: 0)
                            10 -> stream.writeInt((item as? Int) ?: 0)
                            11 -> stream.writeLong((item as? Long) ?: 0L)
                            12 -> stream.writeFloat((item as? Float) ?: 0f)
                            13 -> stream.writeDouble((item as? Double) ?: 0.0)
                            14 -> stream.writeUTF((item as? String) ?: "androidx.work.Data-95ed6082-b8e9-46e8-a73f-ff56f00f5d9d")
                        }
                    }
                }
                else          -> throw IllegalArgumentException("Unsupported value type ${value::class.simpleName}")
            }
            // Readers must read this key after calling readTypedValue, since that method consumes
            // only the value.
            stream.writeUTF(key)
        }

        /**
         * Resolves the text model and optional trailing icon, then calls the loading-capable chain
         * with no leading icon and centering off.
         */
        @Composable
        fun ThreadButtonLabeled(
            style: ButtonStyle,
            text: TextModel,
            modifier: Modifier,
            allCaps: Boolean = true,
            trailingIcon: ButtonIcon? = null,
            loading: Boolean,
            enabled: Boolean,
            onClick: () -> Unit
        ) {
            val stringText = resolveText(text)
            val trailingPainter = trailingIcon?.resolveIconPainter()
            ThreadButtonWithTrailingIcon(
                style, stringText, modifier, allCaps, null, trailingPainter, false, loading, enabled, onClick
            )
        }

        /**
         * Maps stored thread details to a thread item in two steps. Without extra details the
         * content is built from the thread alone; with them, mapThreadDetails must succeed first,
         * and its Failure is returned unchanged. A success is then wrapped into a ThreadItem with
         * two fields set to null.
         */
        fun toThreadModel(details: ThreadDetails): Outcome {
            val thread = details.thread
            val threadDetails = details.details
            var result: Outcome = if (threadDetails == null) {
                Outcome.Success(buildThreadContent(thread, null))
            } else {
                when (val mapped = mapThreadDetails(threadDetails)) {
                    is Outcome.Success -> Outcome.Success(buildThreadContent(thread, mapped.value as ThreadExtras))
                    is Outcome.Failure -> mapped
                }
            }
            // The second step only rewraps successes; failures from either source pass through as
            // the same object.
            result = when (result) {
                is Outcome.Success -> Outcome.Success(
                    ThreadItem(
                        thread.id,
                        thread.kind,
                        result.value as ThreadContent,
                        thread.title,
                        thread.createdAt,
                        null,
                        thread.source,
                        null
                    )
                )
                is Outcome.Failure -> result
            }
            return result
        }

        /**
         * Draws a button's inner content, swapping in a progress spinner while loading. The label
         * keeps its normal layout in the invisible row, so the button's size does not change when
         * loading starts or stops.
         */
        @Composable
        fun ButtonContent(
            text: String,
            allCaps: Boolean,
            loading: Boolean,
            centered: Boolean,
            leadingContent: (@Composable () -> Unit)?,
            trailingContent: (@Composable () -> Unit)?,
            colors: ButtonColors
        ) {
            if (loading) {
                // The label keeps its size but is hidden behind the progress indicator
                Box {
                    // The spinner uses the icon size and the button's enabled content color, so it
                    // matches the label it covers.
                    LoadingIndicator(Modifier.size(ButtonDefaults.IconSize), 2, color = colors.contentColor)
                    Row(InvisibleModifier()) {
                        renderLeadingTrailingContent(text, allCaps, centered, leadingContent, trailingContent)
                    }
                }
            } else {
                renderLeadingTrailingContent(text, allCaps, centered, leadingContent, trailingContent)
            }
        }

        /**
         * Copies the entity's fields across one to one; only the type is converted, through
         * ReminderType.fromValue, which decides what happens to unknown values.
         */
        fun toPostModel(t: LorveVexEntity): LorveVex {
            val type = ReminderType.fromValue(t.type)
            return LorveVex(t.id, t.threadId, t.title, type, t.subtitle, t.imageUrl, t.link, t.position)
        }

        /**
         * Label with no icons; same single-line, ellipsized, optionally upper-cased text as the
         * icon layouts.
         */
        @Composable
        fun renderPlainText(
            text: String,
            allCaps: Boolean
        ) {
            Text(
                text = if (allCaps) text.toUpperCase(ComposeLocale.current) else text,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
        }

        /**
         * Converts comment items to UI models in input order, one model per item. The list is
         * presized to the input's size when it is a Collection and to 10 otherwise.
         */
        fun toCommentItems(items: Iterable<CommentItem>): ArrayList<CommentModel> {
            val result = ArrayList<CommentModel>(if (items is Collection<*>) items.size else 10)
            for (item in items) {
                val content = item.content
                val author = item.author
                val thread = item.thread
                // The when is an expression, so the compiler requires these two branches to cover
                // every content type; both build identical metadata, and a missing author becomes
                // null rather than a placeholder.
                val model: CommentModel = when (content) {
                    is TextContent -> {
                        val meta = CommentMeta(
                            toHeaderModel(thread),
                            item.position,
                            item.label,
                            item.caption,
                            if (author != null) toAuthorModel(author) else null
                        )
                        TextCommentModel(content.title, content.body, content.link, meta)
                    }
                    is MediaContent -> {
                        // Media content is converted before the metadata; only the converted media
                        // and the metadata go into the model.
                        val media = toMediaModel(content.media)
                        val meta = CommentMeta(
                            toHeaderModel(thread),
                            item.position,
                            item.label,
                            item.caption,
                            if (author != null) toAuthorModel(author) else null
                        )
                        MediaCommentModel(media, meta)
                    }
                }
                result.add(model)
            }
            return result
        }

        /**
         * Both icons are drawn, so the layout is already symmetric and no centering spacers are
         * needed.
         */
        @Composable
        fun renderIconsText(
            text: String,
            allCaps: Boolean,
            leadingContent: (@Composable () -> Unit)?,
            trailingContent: (@Composable () -> Unit)?
        ) {
            if (leadingContent != null) {
                leadingContent()
                Spacer(Modifier.width(ButtonDefaults.IconSpacing))
            }
            Text(
                text = if (allCaps) text.toUpperCase(ComposeLocale.current) else text,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
            if (trailingContent != null) {
                Spacer(Modifier.width(ButtonDefaults.IconSpacing))
                trailingContent()
            }
        }

        /**
         * Reports the whole field to the input method: startOffset 0 and partialStartOffset -1
         * mark a full-text snapshot rather than a partial change. min and max normalize a
         * backwards selection, so a selection from 5 back to 2 is reported as 2 to 5. Text without
         * a newline, including empty text, is flagged single-line; "ab\ncd" gets no flag.
         */
        fun toExtractedText(state: TextFieldValue): ExtractedText {
            val text: String = state.text

            return ExtractedText().apply {
                this.text = text
                startOffset = 0
                partialStartOffset = -1
                partialEndOffset = text.length

                selectionStart = state.selection.min
                selectionEnd = state.selection.max

                flags = if (text.contains('\n')) 0 else ExtractedText.FLAG_SINGLE_LINE
            }
        }

        // Branches follow the order in which ThreadType declares its constants
        fun threadTypeIconRes(type: ThreadType?): Int {
            // A null type is treated like the first constant, and the second and third constants
            // share one icon; an ordinal above 4 throws.
            return when (type?.ordinal) {
                null, 0 -> 2131231571
                1, 2 -> 2131231612
                3 -> 2131231581
                4 -> 2131231590
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * Non-loading filled Material Button with a fully round shape; clicks are forwarded
         * directly.
         */
        @Composable
        fun ThreadFilledButton(
            text: String,
            onClick: () -> Unit,
            modifier: Modifier,
            allCaps: Boolean,
            enabled: Boolean,
            centered: Boolean,
            leadingContent: (@Composable () -> Unit)?,
            trailingContent: (@Composable () -> Unit)?,
            colors: ButtonColors
        ) {
            Button(
                onClick = onClick,
                modifier = modifier,
                enabled = enabled,
                shape = CircleShape,
                colors = colors
            ) {
                renderLeadingTrailingContent(text, allCaps, centered, leadingContent, trailingContent)
            }
        }

        /**
         * Filled Material Button with loading support. While loading, the click is ignored and the
         * remembered interaction source is swapped for DisabledInteractionSource, removing press
         * feedback, but the button keeps its enabled colors. The remembered source survives
         * loading toggles, so normal feedback returns once loading ends.
         */
        @Composable
        fun ThreadTextButton(
            text: String,
            onClick: () -> Unit,
            modifier: Modifier,
            allCaps: Boolean,
            loading: Boolean,
            enabled: Boolean,
            centered: Boolean,
            leadingContent: (@Composable () -> Unit)?,
            trailingContent: (@Composable () -> Unit)?,
            colors: ButtonColors
        ) {
            val interactionSource = remember { MutableInteractionSource() }
            val effectiveSource = if (loading) DisabledInteractionSource() else interactionSource
            Button(
                onClick = { if (!loading) onClick() },
                modifier = modifier,
                enabled = enabled,
                shape = CircleShape,
                colors = colors,
                interactionSource = effectiveSource
            ) {
                ButtonContent(text, allCaps, loading, centered, leadingContent, trailingContent, colors)
            }
        }

        /**
         * Only ThreadBadgeType ordinals 8 and 9 get a badge: the same drawable tinted from two
         * different theme attributes. Every other status returns null, and reordering the enum's
         * constants changes which statuses receive one.
         */
        fun getBadgeForStatus(status: ThreadBadgeType): IconModel? {
            return when (status.ordinal) {
                8 -> IconModel(2131231199, tint = AttrColor(2130968862))
                9 -> IconModel(2131231199, tint = AttrColor(2130968854))
                else -> null
            }
        }

        /**
         * Non-loading outlined button whose 1dp border takes the content color when enabled and
         * the disabled content color otherwise, so the outline fades with the label.
         */
        @Composable
        fun ThreadOutlinedButton(
            text: String,
            onClick: () -> Unit,
            modifier: Modifier,
            allCaps: Boolean,
            enabled: Boolean,
            centered: Boolean,
            leadingContent: (@Composable () -> Unit)?,
            trailingContent: (@Composable () -> Unit)?,
            colors: ButtonColors
        ) {
            val border = BorderStroke(1.dp, if (enabled) colors.contentColor else colors.disabledContentColor)
            OutlinedButton(
                onClick = onClick,
                modifier = modifier,
                enabled = enabled,
                shape = CircleShape,
                colors = colors,
                border = border
            ) {
                renderLeadingTrailingContent(text, allCaps, centered, leadingContent, trailingContent)
            }
        }

        /**
         * Returns b of the first element whose a matches "Content-Type" regardless of case; later
         * matches are ignored, and an empty list or no match gives null.
         */
        fun contentTypeOf(headers: ArrayList<T3.c_2>): String? {
            return headers.firstOrNull { it.a.equals("Content-Type", ignoreCase = true) }?.b
        }

        /**
         * Outlined button with loading support: the border follows enabled state as in
         * ThreadOutlinedButton, and while loading clicks are ignored and press feedback is removed
         * through DisabledInteractionSource.
         */
        @Composable
        fun ThreadTonalButton(
            text: String,
            onClick: () -> Unit,
            modifier: Modifier,
            allCaps: Boolean,
            loading: Boolean,
            enabled: Boolean,
            centered: Boolean,
            leadingContent: (@Composable () -> Unit)?,
            trailingContent: (@Composable () -> Unit)?,
            colors: ButtonColors
        ) {
            val interactionSource = remember { MutableInteractionSource() }
            val effectiveSource = if (loading) DisabledInteractionSource() else interactionSource
            val border = BorderStroke(1.dp, if (enabled) colors.contentColor else colors.disabledContentColor)
            OutlinedButton(
                onClick = { if (!loading) onClick() },
                modifier = modifier,
                enabled = enabled,
                shape = CircleShape,
                colors = colors,
                border = border,
                interactionSource = effectiveSource
            ) {
                ButtonContent(text, allCaps, loading, centered, leadingContent, trailingContent, colors)
            }
        }

        /**
         * Outlined twin of ValueTextField using the same text style and colors, with its own
         * singleLine flag and defaults for most parameters.
         */
        @Composable
        fun ThreadOutlinedTextField(
            value: PlainString,
            onValueChange: (String) -> Unit,
            modifier: Modifier,
            singleLine: Boolean = false,
            maxLines: Int = Int.MAX_VALUE,
            readOnly: Boolean = false,
            isError: Boolean,
            enabled: Boolean,
            visualTransformation: VisualTransformation = VisualTransformation.None,
            keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
            keyboardActions: KeyboardActions = KeyboardActions(),
            leadingIcon: (@Composable () -> Unit)? = null,
            trailingIcon: (@Composable () -> Unit)?,
            label: (@Composable () -> Unit)?,
            placeholder: (@Composable () -> Unit)? = null,
            supportingText: (@Composable () -> Unit)?
        ) {
            val stringValue = resolveText(value)
            val textStyle = LegacyMaterialTheme.typography.body1
            val colors = textFieldColors()
            OutlinedTextField(
                value = stringValue,
                onValueChange = onValueChange,
                modifier = modifier,
                enabled = enabled,
                readOnly = readOnly,
                textStyle = textStyle,
                label = label,
                placeholder = placeholder,
                leadingIcon = leadingIcon,
                trailingIcon = trailingIcon,
                supportingText = supportingText,
                isError = isError,
                visualTransformation = visualTransformation,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = singleLine,
                maxLines = maxLines,
                interactionSource = null,
                colors = colors
            )
        }

        /**
         * Non-loading Material text button with a fully round shape, so its ripple area matches
         * the pill outline of the other styles.
         */
        @Composable
        fun ThreadSecondaryButton(
            text: String,
            onClick: () -> Unit,
            modifier: Modifier,
            allCaps: Boolean,
            enabled: Boolean,
            centered: Boolean,
            leadingContent: (@Composable () -> Unit)?,
            trailingContent: (@Composable () -> Unit)?,
            colors: ButtonColors
        ) {
            TextButton(
                onClick = onClick,
                modifier = modifier,
                enabled = enabled,
                shape = CircleShape,
                colors = colors
            ) {
                renderLeadingTrailingContent(text, allCaps, centered, leadingContent, trailingContent)
            }
        }

        /**
         * Text button with loading support; clicks are ignored and feedback suppressed while
         * loading, exactly as in the other loading variants.
         */
        @Composable
        fun ThreadTertiaryButton(
            text: String,
            onClick: () -> Unit,
            modifier: Modifier,
            allCaps: Boolean,
            loading: Boolean,
            enabled: Boolean,
            centered: Boolean,
            leadingContent: (@Composable () -> Unit)?,
            trailingContent: (@Composable () -> Unit)?,
            colors: ButtonColors
        ) {
            val interactionSource = remember { MutableInteractionSource() }
            val effectiveSource = if (loading) DisabledInteractionSource() else interactionSource
            TextButton(
                onClick = { if (!loading) onClick() },
                modifier = modifier,
                enabled = enabled,
                shape = CircleShape,
                colors = colors,
                interactionSource = effectiveSource
            ) {
                ButtonContent(text, allCaps, loading, centered, leadingContent, trailingContent, colors)
            }
        }

        /**
         * Dispatches a styled field by TextFieldStyle ordinal: 0 builds the filled field, 1 the
         * outlined one with singleLine false, and any other ordinal throws during composition.
         */
        @Composable
        fun ThreadStyledTextField(
            style: TextFieldStyle,
            value: PlainString,
            onValueChange: (String) -> Unit,
            onTrailingIconClick: () -> Unit,
            modifier: Modifier,
            maxLines: Int,
            readOnly: Boolean,
            isError: Boolean,
            enabled: Boolean,
            visualTransformation: VisualTransformation,
            keyboardOptions: KeyboardOptions,
            keyboardActions: KeyboardActions,
            leadingIcon: Painter?,
            trailingIcon: Painter?,
            label: (@Composable () -> Unit)?,
            placeholder: (@Composable () -> Unit)?,
            supportingText: (@Composable () -> Unit)?
        ) {
            // The leading icon is decorative only, while the trailing icon becomes a clickable
            // IconButton that is disabled together with the field.
            val leadingContent: (@Composable () -> Unit)? =
                leadingIcon?.let { painter -> @Composable { Icon(painter = painter, contentDescription = null) } }
            val trailingContent: (@Composable () -> Unit)? =
                trailingIcon?.let { painter ->
                    @Composable {
                        IconButton(onClick = onTrailingIconClick, enabled = enabled) {
                            Icon(painter = painter, contentDescription = null)
                        }
                    }
                }
            // Branches follow the declaration order of TextFieldStyle
            when (style.ordinal) {
                0 -> ValueTextField(
                    value, onValueChange, modifier, maxLines, readOnly, isError, enabled,
                    visualTransformation, keyboardOptions, keyboardActions,
                    leadingContent, trailingContent, label, placeholder, supportingText
                )
                1 -> ThreadOutlinedTextField(
                    value, onValueChange, modifier, false, maxLines, readOnly, isError, enabled,
                    visualTransformation, keyboardOptions, keyboardActions,
                    leadingContent, trailingContent, label, placeholder, supportingText
                )
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * Resolves the trailing icon model and the label and supporting text slots, then calls
         * ThreadStyledTextField with no leading icon and no placeholder.
         */
        @Composable
        fun ThreadStyledTextFieldWithState(
            style: TextFieldStyle,
            value: PlainString,
            onValueChange: (String) -> Unit,
            onTrailingIconClick: () -> Unit,
            modifier: Modifier,
            trailingIcon: ButtonIcon?,
            maxLines: Int,
            readOnly: Boolean,
            isError: Boolean,
            enabled: Boolean,
            visualTransformation: VisualTransformation,
            keyboardOptions: KeyboardOptions,
            keyboardActions: KeyboardActions,
            label: TextSlotModel?,
            supportingText: TextSlotModel?
        ) {
            val trailingPainter = trailingIcon?.resolveIconPainter()
            // rememberTextSlot runs only for non-null models; a null label leaves the slot null,
            // so the field reserves no label space.
            val labelContent = if (label == null) null else rememberTextSlot(label)
            val supportingContent = if (supportingText == null) null else rememberTextSlot(supportingText)
            ThreadStyledTextField(
                style, value, onValueChange, onTrailingIconClick, modifier, maxLines, readOnly, isError, enabled,
                visualTransformation, keyboardOptions, keyboardActions,
                null, trailingPainter, labelContent, null, supportingContent
            )
        }

        /**
         * Entry point from a text field display model: every model field is passed through
         * unchanged, so behaviour is defined by ThreadStyledTextFieldWithState and the style it
         * selects.
         */
        @Composable
        fun RenderTextFieldModel(
            model: TextFieldDisplayModel,
            modifier: Modifier
        ) {
            ThreadStyledTextFieldWithState(
                model.style,
                model.value,
                model.onValueChange,
                model.onTrailingIconClick,
                modifier,
                model.trailingIcon,
                model.maxLines,
                model.readOnly,
                model.isError,
                model.enabled,
                model.visualTransformation,
                model.keyboardOptions,
                model.keyboardActions,
                model.label,
                model.supportingText
            )
        }

    }
}
