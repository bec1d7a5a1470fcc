/*
 * Supplies two kinds of Compose content lambda for privacy and consent screens, and `kind` (fixed
 * by the chosen constructor) picks which body `invoke` runs. Kind 0 takes `PaddingValues` as its
 * scope and emits a scrolling column by hand. The column shows a message for `ErrorContent` or
 * `EmptyContent`, or a toggle and two selection sections for `LoadedContent`. Kind 1 reads the
 * panel mode and shows the primary or secondary `OptionList`, or nothing. The fields are set once
 * in the constructor and only read by `invoke`, which casts them back to the types its kind
 * expects.
 */
package app.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.privacy.EmptyContent
import app.privacy.ErrorContent
import app.privacy.LoadedContent
import app.privacy.PrivacyContent
import app.privacy.PrivacyToggle
import app.screenstate.ScreenState
import app.ui.compose.SectionDivider
import app.components.SectionSpacer
import app.ui.compose.applyCompositeKeyHash
import app.ui.compose.rememberScrollPosition
import app.ui.compose.withVerticalScroll
import app.ui.model.ResourceText
import app.ui.selection.OptionList
import app.ui.selection.SelectionItemCallback
import app.ui.selection.SelectionOptions
import app.ui.selection.SelectionPanelState
import app.ui.selection.SelectionSection
import app.ui.selection.SelectionSectionList
import com.facebook.appevents.i_2
import com.google.crypto.tink.shaded.protobuf.Q_2

/**
 * Implements `Function3` directly, so callers invoke it with a scope, the current `Composer` and
 * the change bitmask. Passing a scope of the wrong type for the `kind` fails with a
 * `ClassCastException` on the first cast.
 */
class ConsentContentLambda : Function3<Any, Composer, Int, Unit> {
    @JvmField
    val kind: Int

    /**
     * Holds a `ScreenState` for kind 0 and a `SelectionPanelState` for kind 1.
     */
    @JvmField
    val state: Any

    /**
     * Holds a `() -> Unit` for kind 0, which becomes the toggle's second argument, and a
     * `SelectionOptions` for kind 1.
     */
    @JvmField
    val data: Any

    /**
     * Typed only as `Function` because kind 0 stores a `() -> Unit` here and kind 1 stores a
     * one-argument function.
     */
    @JvmField
    val onAccept: Function<*>

    @JvmField
    val onSettings: Function1<*, *>

    /**
     * Fixes kind 0. All four arguments are kept as given and read on every composition.
     */
    constructor(state: ScreenState, data: () -> Unit, onAccept: () -> Unit, onSettings: Function1<*, *>) {
        this.kind = 0
        this.state = state
        this.data = data
        this.onAccept = onAccept
        this.onSettings = onSettings
    }

    /**
     * Fixes kind 1. The third argument goes to `onSettings` and the fourth to `onAccept`, so
     * `onSettings` serves the primary options and `onAccept` serves the secondary options.
     */
    constructor(
        state: SelectionPanelState,
        data: SelectionOptions,
        onSettings: Function1<*, *>,
        onAccept: Function1<*, *>
    ) {
        this.kind = 1
        this.state = state
        this.data = data
        this.onSettings = onSettings
        this.onAccept = onAccept
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                val contentPadding = scope as PaddingValues
                // When bits 1–2 of `changed` are 0, the caller gave no stability information, so
                // the padding is compared here. 4 marks it changed and 2 marks it the same.
                val dirty = if ((changed and 6) == 0) {
                    changed or (if (composer.changed(contentPadding)) 4 else 2)
                } else {
                    changed
                }
                // Skips only when the masked value is exactly 18. For example, `changed` = 16 with
                // the same padding gives 16|2 = 18, and the group is skipped while the composer is
                // skipping. Changed padding gives 16|4 = 20, and 20 and 0x13 = 16, so the column
                // recomposes.
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = Modifier
                    val screenState = state as ScreenState
                    // The background id depends on whether the content is `ErrorContent`, and
                    // every other state uses the second id. Padding is applied after the scroll
                    // modifier, so the insets scroll with the content.
                    val scrollModifier = withVerticalScroll(
                        Modifier.fillMaxSize().background(
                            Color(
                                i_2.n(
                                    if (screenState.content is ErrorContent) 2131099741 else 2131099744,
                                    composer
                                ).toULong()
                            ),
                            RectangleShape
                        ),
                        rememberScrollPosition(0, 1, composer)
                    ).padding(contentPadding)
                    val spacing = 8.dp
                    // The 8dp adds to the content padding. A top content padding of 56dp puts the
                    // first child 64dp below the top edge.
                    val paddedModifier = scrollModifier.padding(spacing)
                    // Children stack from the top and align to the start edge, with no extra
                    // spacing beyond each child's own modifiers.
                    val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(paddedModifier)
                    val factory = ComposeUiNode.Constructor
                    // Builds the column node in place. A new `ComposeUiNode` is created only while
                    // inserting, and otherwise the existing node is reused and its properties are
                    // updated below.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written on first insertion, or when the remembered value
                    // differs from the current compound key hash. This avoids a write on every
                    // recomposition.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        applyCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    // The materialized modifier is set last, after the measure policy and
                    // composition locals it may depend on.
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    val content = screenState.content as PrivacyContent
                    // Error and empty content render the same way, with their message only. Each
                    // uses its own replace group, so switching between them replaces the subtree
                    // instead of reusing it.
                    if (content is ErrorContent) {
                        composer.startReplaceGroup(-2050422059)
                        android.support.v4.media.session.a_2.a(content.message, null, composer, 8, 2)
                        composer.endReplaceGroup()
                    } else if (content is EmptyContent) {
                        composer.startReplaceGroup(-2050284171)
                        android.support.v4.media.session.a_2.a(content.message, null, composer, 8, 2)
                        composer.endReplaceGroup()
                    } else {
                        // Only the three content types above can render. Any other
                        // `PrivacyContent` ends this branch with a throw.
                        if (content !is LoadedContent) {
                            throw Q_2.s(72403204, composer, false)
                        }
                        composer.startReplaceGroup(-2050103224)
                        val enabled = content.isEnabled
                        // The stored `onAccept` is passed as the toggle's third argument, after
                        // `data`.
                        val onDisable = onAccept as () -> Unit
                        PrivacyToggle(enabled, data as () -> Unit, onDisable, null, composer, 0)
                        // The first section lists `primaryItems` under a fixed text resource.
                        val firstSection = SelectionSection(ResourceText(2131886742), content.primaryItems)
                        composer.startReplaceGroup(72434112)
                        val callback = onSettings
                        val firstChanged = composer.changed(callback)
                        var firstRemembered = composer.rememberedValue()
                        val empty = Composer.Empty
                        // The callback wrapper is rebuilt only when `onSettings` changes or
                        // nothing has been remembered yet. Otherwise the same instance is reused,
                        // so the section list sees a stable lambda.
                        if (firstChanged || firstRemembered === empty) {
                            firstRemembered = SelectionItemCallback(callback, 1)
                            composer.updateRememberedValue(firstRemembered)
                        }
                        val firstCallback = firstRemembered as Function1<*, *>
                        composer.endReplaceGroup()
                        SelectionSectionList(
                            firstSection,
                            firstCallback,
                            modifier.padding(vertical = spacing),
                            composer,
                            392
                        )
                        // A spacer and a default divider separate the primary and secondary
                        // sections.
                        SectionSpacer(null, composer, 0)
                        SectionDivider(null, 0L, 0.0F, 0.0F, composer, 0, 15)
                        // The second section wraps the same `onSettings` callback, but tagged 2
                        // instead of 1, and caches it in its own group.
                        val secondSection = SelectionSection(ResourceText(2131886741), content.secondaryItems)
                        composer.startReplaceGroup(72452896)
                        val secondChanged = composer.changed(callback)
                        var secondRemembered = composer.rememberedValue()
                        if (secondChanged || secondRemembered === empty) {
                            secondRemembered = SelectionItemCallback(callback, 2)
                            composer.updateRememberedValue(secondRemembered)
                        }
                        val secondCallback = secondRemembered as Function1<*, *>
                        composer.endReplaceGroup()
                        SelectionSectionList(
                            secondSection,
                            secondCallback,
                            modifier.padding(vertical = spacing),
                            composer,
                            392
                        )
                        // Closes the loaded-content group opened before the toggle.
                        composer.endReplaceGroup()
                    }
                    // Ends the column node opened by `startReusableNode`. Every branch above must
                    // stay balanced for the composer's slot table to stay consistent.
                    composer.endNode()
                }
            }
            else -> {
                // Maps the mode ordinal to content. Ordinal 0 shows the primary options with
                // `onSettings`, and ordinal 1 shows the secondary options with `onAccept`.
                val ordinal = (state as SelectionPanelState).mode.ordinal
                val options = data as SelectionOptions
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2 && ordinal != 3) {
                            throw Q_2.s(-1877315089, composer, false)
                        }
                        // Ordinals 2 and 3 emit an empty group and render nothing. Any ordinal
                        // above 3 throws.
                        composer.startReplaceGroup(-1877289722)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1933169978)
                        OptionList(options.secondaryOptions, onAccept as Function1<*, *>, null, composer, 8)
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.startReplaceGroup(1932841750)
                    OptionList(options.primaryOptions, onSettings, null, composer, 8)
                    composer.endReplaceGroup()
                }
            }
        }
    }
}
