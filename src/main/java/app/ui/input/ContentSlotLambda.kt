/*
 * Renders one of sixteen composable bodies picked by an integer kind, so a single class can stand
 * in for many small content lambdas. Branches 0 to 15 each cast the untyped payload and extra to
 * the types they need, and every other kind runs the last branch. If a kind is paired with values
 * of the wrong type, a ClassCastException is thrown during composition. The fields never change
 * after construction. Many branches remember callback objects keyed on their inputs, so each
 * callback is rebuilt only when those inputs change, not on every recomposition.
 */
package app.ui.input

import F.j0
import F.z0_2
import N0.o0_2
import S.E0_2
import S.I_2
import S.O_2
import S.Q1
import X.I2_2
import X.p0_2
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.view.ContextThemeWrapper
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ParcelableSnapshotMutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.actions.FragmentValueAction
import ui.ThreadUiUtils
import app.common.BoundAction
import app.common.BoundCallback
import app.common.ScreenFlow
import app.core.FlowBundle
import app.display.model.BalloonDisplayModel
import app.display.model.ResourceIdText
import app.drareren.PagerFragmentAction
import app.navigation.DrareRenHostFragment
import app.drareren.DrareRenPagerFragment
import app.drareren.ui.DrareRenPagerScreen
import app.threads.ScopedContentLambda
import app.threads.ThreadSelectAction
import app.ui.actions.ActionLambda
import app.ui.appbar.TopAppBarHolder
import app.ui.balloon.BalloonAnchor
import app.list.overlay.IconItem
import app.ui.common.SectionContent
import app.ui.common.clipToShape
import app.ui.components.SelectionToggle
import app.ui.components.TextBadge
import app.ui.components.TopAppBarContent
import app.ui.form.TextFieldUiState
import app.ui.host.ComposeHostActivity
import app.image.LocalImageRequestProvider
import app.ui.motion.OffsetLambda
import app.ui.popover.ValueChangeAction
import app.ui.screen.HostContentLambda
import app.thread.model.SectionModel
import app.ui.snackbar.PopoverContent
import app.ui.state.PopoverUiState
import app.ui.state.TopAppBarUiState
import app.ui.submission.LocationFieldUiState
import app.ui.submission.SubmissionBanner
import app.ui.submission.SubmissionFieldUiState
import app.ui.theme.ThemeColors
import app.ui.toolbar.TopAppBarSlotLambda
import app.ui.tooltip.InfoBalloon
import app.ui.transition.OffsetAdapter
import app.ui.widgets.CheckToggle
import u0.M_2

/**
 * Composable content chosen by [kind]; [payload] and [extra] carry the inputs of that content.
 */
class ContentSlotLambda(
    private val kind: Int,
    private val payload: Any?,
    private val extra: Any?,
) {
    /**
     * Always produces kind 12: the lambda given as kind becomes payload and the state becomes
     * extra, which matches the casts in branch 12.
     */
    constructor(state: ParcelableSnapshotMutableState<*>, kind: () -> Unit) : this(
        kind = 12,
        payload = kind,
        extra = state,
    )

    @Composable
    operator fun invoke() {
        // The casts below are unchecked, so each kind relies on the caller to supply exactly the
        // payload and extra types its branch reads.
        when (this.kind) {
            0 -> {
                val onClick = this.payload as () -> Unit
                // Keyed on onClick, so a new ActionLambda is created only when a different
                // callback arrives, and the same instance is reused across recompositions.
                val action = remember(onClick) { ActionLambda(2, onClick) }
                E0_2.a(action) {
                    TextContentLambda(this.extra as String, 1)()
                }
            }

            1 -> {
                // The payload must be a z0_2 here, and the extra must be a composable lambda that
                // is drawn inside the Box.
                val modifier = androidx.compose.foundation.layout.a_2.k(
                    Modifier,
                    F.d_2.e(j0(this.payload as z0_2, 15)),
                )
                Box(
                    modifier = modifier,
                    contentAlignment = n0.b_2.a,
                ) {
                    (this@ContentSlotLambda.extra as @Composable () -> Unit)()
                }
            }

            2 -> {
                // Replaces LocalContext with the payload and supplies the host's
                // imageRequestProvider, so HostContentLambda and everything beneath it read these
                // values instead of the enclosing ones.
                val contextValue = LocalContext provides (this.payload as o.d_2)
                val host = this.extra as ComposeHostActivity
                CompositionLocalProvider(
                    contextValue,
                    LocalImageRequestProvider provides host.imageRequestProvider,
                ) {
                    HostContentLambda(host, 1)()
                }
            }

            3 -> {
                val modifier = androidx.compose.foundation.layout.a_2.l(
                    androidx.compose.foundation.layout.c_2.m(Modifier, 32),
                    4,
                )
                // The icon resource comes from the IconItem payload, and the tint comes from the a
                // field of the value returned by the extra's d().
                val painter = com.facebook.appevents.m.I((this.payload as IconItem).iconResId, 0)
                val tint = ((this.extra as z.a_2<*, *>).d() as u0.v_2).a
                // The color filter is built differently by platform level: API 29 and above use
                // the u0.o_2 path, and earlier versions build a PorterDuffColorFilter from the
                // same tint and mode value.
                N5.b_2.f(
                    painter,
                    "",
                    modifier,
                    colorFilter = u0.n_2(
                        tint,
                        5,
                        if (Build.VERSION.SDK_INT >= 29) u0.o_2.a.a(tint, 5)
                        else PorterDuffColorFilter(M_2.G(tint), M_2.J(5)),
                    ),
                )
            }

            4 -> {
                val value = (this.payload as TopAppBarHolder).topAppBar
                // When the holder has no top app bar, this branch emits nothing.
                if (value != null) {
                    val insets = this.extra as z0_2
                    val topInsets = j0(insets, 15)
                    val sideInsets = j0(insets, 16)
                    // The modifier combines two values taken from the insets payload with
                    // different selectors (15 and 16) and applies the result to the bar.
                    TopAppBarContent(
                        value,
                        androidx.compose.foundation.layout.a_2.k(
                            Modifier,
                            F.d_2.e(F.a_2(topInsets, sideInsets)),
                        ),
                    )
                }
            }

            5 -> {
                val topAppBar = this.extra as TopAppBarUiState
                // All three slots render the same TopAppBarUiState. The first two use
                // TopAppBarSlotLambda kinds 0 and 2, and the third runs ScopedContentLambda kind 5
                // in the receiver scope of I_2.c.
                I_2.c(
                    { TopAppBarSlotLambda(topAppBar, 0)() },
                    this.payload as Modifier,
                    { TopAppBarSlotLambda(topAppBar, 2)() },
                    { ScopedContentLambda(topAppBar, 5)(this) },
                    u0.v_2.f,
                    elevation = 0,
                )
            }

            6 -> {
                // The placeholder shows only while the observed text is empty. Because the state
                // is read during composition, this branch recomposes when the text changes. A null
                // or non-String value makes the cast throw.
                if (((this.extra as State<*>).value as String).isEmpty()) {
                    val field = this.payload as TextFieldUiState
                    if (!field.forceDisplayPlaceholder) {
                        val modifier = androidx.compose.foundation.layout.c_2.d(Modifier, 1.0f)
                        val placeholder = ThreadUiUtils.resolvePlainString(field.placeholder)
                        // The ContextThemeWrapper is built from the current context and taken back
                        // out of the provided value. It is not passed down to children; it only
                        // feeds ThemeColors, whose hintColor colors the placeholder.
                        val themedContext = (LocalContext provides ContextThemeWrapper(LocalContext.current, 2131952379)).value
                        val colors = ThemeColors(themedContext, Li.a_2.N())
                        I2_2.a(placeholder, modifier, colors.hintColor)
                    }
                }
            }

            7 -> {
                val field = this.payload as TextFieldUiState
                val onChange = this.extra as (Boolean) -> Unit
                // Keyed on the change callback, so the toggle handler stays the same object until
                // a different callback is supplied.
                val onToggle = remember(onChange) { ThreadSelectAction(onChange, 3) }
                CheckToggle(field.enabled, null, onToggle)
            }

            8 -> {
                // A null banner renders nothing. A non-null banner with a null extra goes to the
                // a_2.e call instead of the animated path.
                val banner = this.payload as SubmissionBanner?
                if (banner != null) {
                    (this.extra as Boolean?)?.let { visible ->
                        val enterSpec = z.b_2.q(100)
                        // Remembered without keys, so the enter and exit offset lambdas are
                        // created once per composition position and survive recompositions.
                        val enterOffset = remember { OffsetLambda(6) }
                        val enter = y.y_2(y.G_2(null, y.E_2(OffsetAdapter(enterOffset, 8), enterSpec)))
                        val exitSpec = z.b_2.q(100)
                        val exitOffset = remember { OffsetLambda(7) }
                        val exitAdapter = OffsetAdapter(exitOffset, 10)
                        // The visibility flag drives the transition. Enter and exit both use a
                        // z.b_2.q(100) spec, and they differ only in their offset lambdas (6 and
                        // 7) and adapter modes (8 and 10).
                        androidx.compose.animation.a_2.c(
                            visible,
                            enter = enter,
                            exit = y.z_2(y.G_2(null, y.E_2(exitAdapter, exitSpec))),
                        ) {
                            ScopedContentLambda(banner, 15)(this)
                        }
                    } ?: android.support.v4.media.session.a_2.e(banner, null)
                }
            }

            9 -> {
                val modifier = Modifier
                // A non-null payload selects the boxed number display. A null payload selects the
                // badge or icon fallback.
                val textInputState = this.payload as Vi.b_2?
                val value3 = this.extra as LocationFieldUiState
                if (textInputState != null) {
                    Box(
                        modifier = androidx.compose.foundation.a_2.b(
                            clipToShape(
                                androidx.compose.foundation.layout.c_2.m(modifier, 22),
                                M.h_2.b(4),
                            ),
                            O_2.a.current.e(),
                            M_2.a,
                        ),
                        contentAlignment = n0.b_2.t,
                    ) {
                        val textModifier = androidx.compose.foundation.layout.c_2.s(
                            androidx.compose.foundation.layout.c_2.c,
                        )
                        // The location number is shown as text, with "0" when either the location
                        // or its number is null. For example, a number of 7 gives "7".
                        val text = value3.location?.number?.toString() ?: "0"
                        val textColor = com.facebook.appevents.i_2.n(2131101535)
                        val textStyle = Q1.b.current.h
                        I2_2.a(
                            text,
                            textModifier,
                            textColor,
                            textAlign = g1.i_2(3),
                            style = textStyle,
                        )
                    }
                } else {
                    // When the status is highlighted, a padded TextBadge is shown; otherwise a
                    // single icon is drawn.
                    if (value3.status.isHighlighted) {
                        val badgeModifier = androidx.compose.foundation.layout.a_2.p(modifier, 8, 0.0f, 16, 0.0f)
                        val containerColor = com.facebook.appevents.i_2.n(2131099713)
                        val contentColor = com.facebook.appevents.i_2.n(2131101616)
                        TextBadge(ResourceIdText(2131887158), containerColor, contentColor, badgeModifier)
                    } else {
                        p0_2.b(com.facebook.appevents.m.I(2131231023, 0), null)
                    }
                }
            }

            10 -> {
                // Works like branch 6 but reads hidePlaceholder and uses a fixed color resource
                // instead of a themed hint color.
                if (((this.extra as State<*>).value as String).isEmpty()) {
                    val field = this.payload as SubmissionFieldUiState
                    if (!field.hidePlaceholder) {
                        val modifier = androidx.compose.foundation.layout.c_2.d(Modifier, 1.0f)
                        I2_2.a(
                            ThreadUiUtils.resolvePlainString(field.placeholder),
                            modifier,
                            com.facebook.appevents.i_2.n(2131101687),
                        )
                    }
                }
            }

            11 -> {
                val selected = (this.payload as SubmissionFieldUiState).isSelected
                val value4 = this.extra as (Boolean) -> Unit
                // Keyed on the callback, so the ThreadSelectAction (mode 4) is rebuilt only when a
                // different callback is passed.
                val onToggle = remember(value4) { ThreadSelectAction(value4, 4) }
                SelectionToggle(selected, null, onToggle)
            }

            12 -> {
                // The snapshot state is read during composition, so a change to the popover state
                // recomposes this branch. Its value must be a PopoverUiState.
                val value = (this.extra as ParcelableSnapshotMutableState<*>).value as PopoverUiState
                val onAction = this.payload as () -> Unit
                val onValueChange = remember(onAction) { ValueChangeAction(2, onAction) }
                PopoverContent(value, onValueChange)
            }

            13 -> {
                val state = this.extra as BalloonAnchor
                InfoBalloon(this.payload as BalloonDisplayModel, state)
            }

            14 -> {
                // The focus manager is part of the key for errorStateRetryAction, so that action
                // is rebuilt when either the fragment or the focus manager changes.
                val focusManager = o0_2.g.current
                val pagerViewModel = this.payload as DrareRenPagerFragment
                val pagerState = i4.i_2.r(pagerViewModel.drareRenPagerViewModel.uiState)
                val list3 = pagerViewModel.drareRenPagerViewModel.isEnabled()
                val phone4 = pagerViewModel.drareRenPagerViewModel
                val list4 = BalloonDisplayModel(ResourceIdText(2131887047), ResourceIdText(2131887046))
                val compositionData = pagerViewModel.dialogState
                val fragmentManager = pagerViewModel.parentFragmentManager
                // Keyed only on the fragment, so the captured State is the one present when the
                // fragment key last changed.
                val pagerMenuItemFactory = remember(pagerViewModel) {
                    BoundAction(25, this.extra as State<*>, pagerViewModel)
                }
                // Each PagerFragmentAction mode (0 to 3) produces a separate callback for the same
                // fragment. All four are remembered against the fragment, so they are recreated
                // together when a different fragment arrives.
                val viewPagerNavigationUiState = remember(pagerViewModel) { PagerFragmentAction(pagerViewModel, 0) }
                val emptyStateAction = remember(pagerViewModel) { BoundCallback(pagerViewModel, 15) }
                val emptyStateLogoUrl = remember(pagerViewModel) { PagerFragmentAction(pagerViewModel, 1) }
                val errorStateRetryAction = remember(pagerViewModel, focusManager) {
                    BoundAction(26, pagerViewModel, focusManager)
                }
                val statsMessage = remember(pagerViewModel) { PagerFragmentAction(pagerViewModel, 2) }
                val isAggregatesFetched = remember(pagerViewModel) { PagerFragmentAction(pagerViewModel, 3) }
                val relatedContext = this.extra as State<*>
                // The arguments are passed by position in the order the screen expects, and the
                // last one is always null.
                DrareRenPagerScreen(
                    list3,
                    pagerState,
                    list4,
                    fragmentManager,
                    compositionData,
                    phone4.actions,
                    relatedContext,
                    pagerMenuItemFactory,
                    viewPagerNavigationUiState,
                    emptyStateAction,
                    emptyStateLogoUrl,
                    errorStateRetryAction,
                    statsMessage,
                    isAggregatesFetched,
                    null,
                )
            }

            15 -> {
                // Mirrors branch 12 but reads the state from payload and the host from extra. It
                // uses a FragmentValueAction keyed on the host instead of a wrapped lambda.
                val value = (this.payload as State<*>).value as PopoverUiState
                val host = this.extra as DrareRenHostFragment
                val onValueChange = remember(host) { FragmentValueAction(host, 12) }
                PopoverContent(value, onValueChange)
            }

            else -> {
                // Every kind that is not 0 to 15 lands here. The FlowBundle's two entries must
                // both be ScreenFlow instances, and the payload must be a SectionModel.
                val bundle = this.extra as FlowBundle
                val scope = bundle.first as ScreenFlow
                val sharedFlow = bundle.second as ScreenFlow
                SectionContent(this.payload as SectionModel, scope, sharedFlow, null)
            }
        }
    }
}
