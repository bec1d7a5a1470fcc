/*
 * Wraps a SearchViewModel as a no-argument function; invoking it launches getDeals in the view
 * model's scope on the main dispatcher, and both index branches do the same.
 */
package app.postthread

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class RetryAction(
    private val viewModel: SearchViewModel,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> viewModel.viewModelScope.launch(viewModel.coroutineDispatcherProvider.main) {
                viewModel.getDeals()
            }
            else -> viewModel.viewModelScope.launch(viewModel.coroutineDispatcherProvider.main) {
                viewModel.getDeals()
            }
        }
    }
}
