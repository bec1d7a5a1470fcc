/*
 * Three chained content lambdas render the search filter screen. Variant 2 and up puts a new
 * variant 1 inside AppTheme, and variant 1 puts a new variant 0 inside the activity's image
 * request provider. Variant 0 shows the snackbar host for the activity's view model. Each branch
 * first checks the changed flags and the composer, and it may call composer.L() instead of
 * rendering.
 */
package app.search.filter2

import app.image.LocalImageRequestProvider
import app.kit.AppUtils
import app.theme.AppTheme
import app.lorreza.DispatchingFunctionAdapter
import com.pelnono.presentation.composable.model.SnackbarHostDisplayModel
import com.pelnono.presentation.searchfilter.SearchFilterActivity
import kotlin.reflect.KFunction1

/**
 * Composable content of [SearchFilterActivity]: variant 2 and up wraps the screen in the theme,
 * variant 1 provides the image request provider, variant 0 shows the snackbar host.
 */
class SearchFilterContent(
    private val activity: SearchFilterActivity,
    private val variant: Int,
) : (a0.p_2, Int) -> Unit {

    /**
     * Any variant other than 0 or 1 takes the theme branch.
     */
    override fun invoke(composer: a0.p_2, changed: Int) {
        when (variant) {
            0 -> {
                // The low two bits of changed must equal 2, for example changed 6, and
                // composer.x() must return true; only then is composer.L() called in place of the
                // content.
                if ((changed and 3) == 2 && composer.x()) {
                    composer.L()
                } else {
                    val viewModel = activity.viewModel
                    composer.R(-1970921925)
                    val viewModelChanged = composer.h(viewModel)
                    // The value from composer.G() is reused unless composer.h(viewModel) returns
                    // true or the value is a0.l.a. In either of those cases a new adapter is built
                    // and passed to composer.b0, which keeps one callback object across calls
                    // while the view model stays the same.
                    var remembered = composer.G()
                    if (viewModelChanged || remembered === a0.l.a) {
                        // Binds FilterViewModel.onSnackbarConsumed to this view model, so a
                        // consumed snackbar is reported back to it.
                        val reference = DispatchingFunctionAdapter(
                            1,
                            viewModel,
                            FilterViewModel::class.java,
                            "onSnackbarConsumed",
                            "onSnackbarConsumed(Lcom/pelnono/presentation/composable/model/SnackbarHostDisplayModel;)V",
                            0,
                            7,
                        )
                        composer.b0(reference)
                        remembered = reference
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onSnackbarConsumed = remembered as KFunction1<SnackbarHostDisplayModel, Unit>
                    composer.p(false)
                    // The host gets both the view model and the consumed callback.
                    AppUtils.ViewModelSnackbarHost(viewModel, onSnackbarConsumed, null, composer, 0)
                }
            }
            1 -> {
                if ((changed and 3) == 2 && composer.x()) {
                    composer.L()
                } else {
                    val imageRequestLocal = LocalImageRequestProvider
                    val imageRequestProvider = activity.imageRequestProvider
                    // The nested variant 0 content is rendered with the activity's image request
                    // provider supplied through LocalImageRequestProvider.
                    a0.e_2.a(
                        imageRequestLocal.a(imageRequestProvider),
                        i0.b_2.b(-904732227, SearchFilterContent(activity, 0), composer),
                        composer,
                        56,
                    )
                }
            }
            else -> {
                if ((changed and 3) == 2 && composer.x()) {
                    composer.L()
                } else {
                    // Only the content argument varies; a new variant 1 instance is created on
                    // each render.
                    AppTheme(
                        null,
                        false,
                        false,
                        false,
                        i0.b_2.b(-1893466883, SearchFilterContent(activity, 1), composer),
                        composer,
                        1572864,
                        63,
                    )
                }
            }
        }
    }
}
