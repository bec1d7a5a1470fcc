/*
 * Picks what the essentials screen draws from a number. With 0 it builds the shipping form and
 * wires its state and callbacks to the screen's view models. With 1 it draws that same form with
 * the screen's image request provider supplied through LocalImageRequestProvider. Any other number
 * hands off to screen.Content(). In the form branch, the title and pager state are collected with
 * lifecycle awareness. View model method references are remembered per view model, and field
 * handlers are remembered per screen, so recompositions reuse the same objects.
 */
package app.drareren

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalFocusManager
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import callbacks.FormStateCallback
import form.ShippingFormContent
import app.image.LocalImageRequestProvider

@Composable
fun DrareRenScreenContent(
    screen: DrareRenEssentialsFragment,
    index: Int
) {
    when (index) {
        0 -> {
            val focusManager = LocalFocusManager.current
            // Stored on the screen so DrareRenEffectHandler2 can clear focus on submit and on
            // picker dismissal. It is reassigned on every composition of this branch.
            screen.focusManager = focusManager
            // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED,
            // so the form keeps showing the last title until collection resumes.
            val title = screen.drareRenEssentialsViewModel.title.collectAsStateWithLifecycle()
            val pagerState = screen.drareRenPagerViewModel.state.collectAsStateWithLifecycle()
            // remember keyed on the view model keeps one function reference across recompositions
            // and creates a new one only if the screen exposes a different view model.
            val onTitleUnfocused = screen.drareRenEssentialsViewModel.let { viewModel ->
                remember(viewModel) { viewModel::onTitleUnfocused }
            }
            val onShippingCostSuggestedValuesShown = screen.drareRenEssentialsViewModel.let { viewModel ->
                remember(viewModel) { viewModel::onShippingCostSuggestedValuesShown }
            }
            val onShippingCostSuggestedValueClick = screen.drareRenEssentialsViewModel.let { viewModel ->
                remember(viewModel) { viewModel::onShippingCostSuggestedValueClick }
            }
            val onLocationSelectorClick = screen.drareRenEssentialsViewModel.let { viewModel ->
                remember(viewModel) { viewModel::onLocationSelectorClick }
            }
            val onCountrySelectorClick = screen.drareRenEssentialsViewModel.let { viewModel ->
                remember(viewModel) { viewModel::onCountrySelectorClick }
            }
            val resetFocus = screen.drareRenEssentialsViewModel.let { viewModel ->
                remember(viewModel) { viewModel::resetFocus }
            }
            // The number selects the field in DrareRenActionHandler and must match its when
            // branches; any number above 6 edits currency off.
            val onTitleChange = remember(screen) { DrareRenActionHandler(screen, 0) }
            val onPriceChange = remember(screen) { DrareRenActionHandler(screen, 1) }
            val onNextBestPriceChange = remember(screen) { DrareRenActionHandler(screen, 2) }
            val onVoucherCodeChange = remember(screen) { DrareRenActionHandler(screen, 3) }
            // Unlike the field handlers, this is also keyed on the title State object, so it is
            // rebuilt whenever that object changes.
            val formStateCallback = remember(screen, title) { FormStateCallback(5, screen, title) }
            val onShippingCostChange = remember(screen) { DrareRenActionHandler(screen, 4) }
            val onDiscountTypeChange = remember(screen) { DrareRenActionHandler(screen, 5) }
            val onPercentageOffChange = remember(screen) { DrareRenActionHandler(screen, 6) }
            val onCurrencyOffChange = remember(screen) { DrareRenActionHandler(screen, 7) }
            // Arguments are positional, so their order must match ShippingFormContent's parameter
            // list. The change handlers all share the (Any?) -> Unit type, so swapping two of them
            // still compiles but routes edits to the wrong field.
            ShippingFormContent(
                title,
                pagerState,
                onTitleUnfocused,
                onTitleChange,
                onPriceChange,
                onNextBestPriceChange,
                onVoucherCodeChange,
                formStateCallback,
                onShippingCostChange,
                onShippingCostSuggestedValuesShown,
                onShippingCostSuggestedValueClick,
                onCountrySelectorClick,
                onLocationSelectorClick,
                onDiscountTypeChange,
                onPercentageOffChange,
                onCurrencyOffChange,
                resetFocus
            )
        }
        1 -> {
            // This calls back into branch 0, so the only difference from 0 is the image request
            // provider made available to the form.
            CompositionLocalProvider(LocalImageRequestProvider provides screen.imageRequestProvider) {
                DrareRenScreenContent(screen, 0)
            }
        }
        else -> {
            // Every number other than 0 and 1, negatives included, draws the screen's own content.
            screen.Content()
        }
    }
}
