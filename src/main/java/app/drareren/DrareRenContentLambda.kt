/*
 * Supplies composable content for the fragment's screen as a function object whose index picks one
 * of three bodies. Index 1 provides the fragment's image request provider as
 * LocalImageRequestProvider and nests the index 0 body inside it. Index 0 collects the link form
 * state and pager state and draws DrareRenLinkScreen. Any other index hands off to
 * fragment.RenderContent. Each body casts its two untyped arguments to the Composer and an Int of
 * change flags, and callbacks for the screen are kept in the composer's remembered slots so
 * recompositions reuse them.
 */
package app.drareren

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.internal.composableLambda
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import adapter.DelegateAdapter
import app.image.LocalImageRequestProvider
import app.ui.shipping.ViewHelpers

/**
 * index is fixed at construction, so one instance always runs the same branch; p1 must be a
 * Composer and p2 an Int, or the casts throw.
 */
class DrareRenContentLambda(
    val fragment: DrareRenFragment,
    val delegate: DelegateAdapter,
    val index: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when (index) {

            0 -> {
                val composer = p1 as Composer

                val param = p2 as Int

                // Skips the content when nothing changed and the composer allows skipping
                if ((param and 3) != 2 || !composer.skipping) {
                    // collectAsStateWithLifecycle stops collecting while the lifecycle is below
                    // started, so the screen reads the latest flow values only while visible.
                    val drareRenFormState =
                        fragment.drareRenLinkViewModel.formState.collectAsStateWithLifecycle(
                            composer,
                            0
                        )
                    val pagerState = fragment.drareRenPagerViewModel.pagerState.collectAsStateWithLifecycle(
                        composer,
                        0
                    )
                    val isInitialStep = fragment.drareRenPagerViewModel.isInitialStep()
                    val linkViewModel = fragment.drareRenLinkViewModel

                    // Each replace group wraps one remember step. On the first pass
                    // rememberedValue returns Composer.Empty, so the callback is built and stored.
                    // Later passes reuse the stored one unless changedInstance reports a different
                    // instance, which keeps the screen's callback parameters stable across
                    // recompositions.
                    composer.startReplaceGroup(-36918051)
                    val linkViewModelChanged = composer.changedInstance(linkViewModel)
                    var onDealLinkUnfocused: Any? = composer.rememberedValue()

                    val empty = Composer.Empty

                    if (linkViewModelChanged || onDealLinkUnfocused == empty) {
                        // A bound reference, so unfocus events go straight to the link view model
                        // captured here.
                        onDealLinkUnfocused = (linkViewModel::onDealLinkUnfocused)
                        composer.updateRememberedValue(onDealLinkUnfocused)
                    }

                    composer.endReplaceGroup()

                    // Same pattern keyed on the fragment; DrareRenTextLambda with index 0 routes
                    // deal-link text to the user data and link view models.
                    composer.startReplaceGroup(-36932947)
                    val fragmentChanged = composer.changedInstance(fragment)
                    var onDealLinkChanged: Any? = composer.rememberedValue()

                    if (fragmentChanged || onDealLinkChanged == empty) {
                        onDealLinkChanged = DrareRenTextLambda(fragment, 0)
                        composer.updateRememberedValue(onDealLinkChanged)
                    }

                    composer.endReplaceGroup()

                    // The remembered slot is typed Any?, so these casts restore the function types
                    // the screen expects.
                    val dealLinkCallback = onDealLinkChanged as (String) -> Unit
                    val unfocusedCallback = onDealLinkUnfocused as (String) -> Unit

                    composer.startReplaceGroup(-36925572)
                    val fragmentChangedForVoucher = composer.changedInstance(fragment)
                    var onVoucherTextChanged: Any? = composer.rememberedValue()

                    if (fragmentChangedForVoucher || onVoucherTextChanged == empty) {
                        // Index 1 routes voucher text to the same two view models.
                        onVoucherTextChanged = DrareRenTextLambda(fragment, 1)
                        composer.updateRememberedValue(onVoucherTextChanged)
                    }

                    composer.endReplaceGroup()
                    val voucherTextCallback = onVoucherTextChanged as (String) -> Unit

                    composer.startReplaceGroup(-36915153)
                    val fragmentChangedForAction = composer.changedInstance(fragment)
                    var onAction: Any? = composer.rememberedValue()

                    if (fragmentChangedForAction || onAction == empty) {
                        onAction = DrareRenCallbackLambda(fragment, 1)
                        composer.updateRememberedValue(onAction)
                    }

                    composer.endReplaceGroup()

                    // Callbacks are passed in the order deal-link change, unfocus, voucher change,
                    // then the action.
                    ViewHelpers.DrareRenLinkScreen(
                        isInitialStep,
                        drareRenFormState,
                        pagerState,
                        delegate,
                        dealLinkCallback,
                        unfocusedCallback,
                        voucherTextCallback,
                        onAction as () -> Unit,
                        composer,
                        4096
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            1 -> {
                val composer = p1 as Composer
                val param = p2 as Int

                // Same skip rule as the index 0 body.
                if ((param and 3) != 2 || !composer.skipping) {
                    val imageRequestProviderLocal = LocalImageRequestProvider
                    val imageRequestProvider = fragment.imageRequestProvider

                    // A new index 0 instance is built on every pass, and composableLambda stores
                    // it under a fixed key in the composer. The nested content therefore reads the
                    // provided imageRequestProvider.
                    CompositionLocalProvider(
                        imageRequestProviderLocal provides imageRequestProvider,
                        composableLambda(
                            composer,
                            -1879230974,
                            true,
                            DrareRenContentLambda(
                                fragment,
                                delegate,
                                0
                            ),
                        ),
                        composer,
                        56
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                val composer = p1 as Composer
                val param = p2 as Int

                if ((param and 3) != 2 || !composer.skipping) {
                    // Other indices skip the link screen and let the fragment draw its own content
                    // with the given delegate.
                    fragment.RenderContent(delegate, composer, 8)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
