/*
 * Runs the flow's first step. It asks serviceModule for the starting result, given whether to
 * begin on signup, and publishes the outcome through the view model's slots. A screen result
 * becomes a screen post and a bottom-button post, and is also saved on the view model as
 * submitLabel and screenKey. A close result is forwarded to closeSlot, while a failure is handed
 * to MssuViewModelFailureCoroutine on the main dispatcher.
 */
package mssu.flow

import app.signupprompt.CloseResult
import app.signupprompt.NoOpResult
import app.signupprompt.ScreenResult
import consent.state.ObservableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import logging.Logger2
import logging.LogCategory
import mssu.AnimatedMssuScreenData
import mssu.MssuBottomButtonState
import app.result.Result.Failure
import app.result.Result.Success
import usecase.InitParams

// Resolves the first screen of the flow and publishes it, or closes the flow.
internal class MssuViewModelInitCoroutine(
    private val startOnSignup: Boolean,
    private val viewModel: MssuViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Logger2.log(
            LogCategory.LEGACY_KT,
            "MssuViewModel",
            "init(): startOnSignup = $startOnSignup",
            null
        )
        val initParams = InitParams(startOnSignup)
        // Suspends until the service module produces a Success or Failure for these parameters.
        val state = ObservableState.collectSuspending(
            viewModel.serviceModule,
            initParams
        )
        when (state) {
            is Success -> {
                val value = state.value
                // Any value type other than these three matches no branch, and nothing happens.
                when (value) {
                    is ScreenResult -> {
                        val listBannerTypeParser = viewModel.listBannerTypeParser
                        val submitLabel = listBannerTypeParser.parse(value.screenKey)
                        val screenData = viewModel.screenDataMapper.map(value)
                        // The screen is posted before the bottom button. The same depth is passed
                        // as both arguments of animationTypeFor for this first screen.
                        viewModel.screenDataSlot.post(
                            AnimatedMssuScreenData(
                                screenData,
                                viewModel.animationTypeFor(value.depth, value.depth),
                                viewModel.toolbarBackButtonMapper.map(value.screenKey)
                            )
                        )
                        // The button starts out not loading, with its label parsed from the same
                        // screenKey as the screen.
                        viewModel.bottomButtonSlot.post(
                            MssuBottomButtonState(submitLabel, false)
                        )
                        // Kept on the view model as the label and key of the screen now shown.
                        viewModel.submitLabel = submitLabel
                        viewModel.screenKey = value.screenKey
                    }
                    is CloseResult -> {
                        viewModel.closeSlot.post(value)
                    }
                    is NoOpResult -> {
                        // Nothing is posted, so the UI keeps whatever state it had.
                        Logger2.logError("InitFirstScreen: nothing was done")
                    }
                }
            }
            is Failure -> {
                // Failure handling runs on the main dispatcher, and withContext suspends this
                // coroutine until that block finishes.
                val dispatcher = viewModel.dispatcherProvider.main
                val failureBlock = MssuViewModelFailureCoroutine(viewModel, state)
                withContext(dispatcher, failureBlock)
            }
        }
    }
}
