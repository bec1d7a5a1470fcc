/*
 * Turns results from screens the thread list opened into view model updates, with the handler's id
 * choosing the branch. Id 0 reads a sort criteria and a refresh flag from the result extras and
 * applies them on the calling thread. Every other id launches processActivityResult on
 * Dispatchers.Default, which switches back to the main dispatcher before reloading.
 */
package app.threadlist

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import com.pelnono.presentation.model.Criteria
import app.display.model.UpdateFilters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import compat.getParcelableCompat

/**
 * The fragment is read on each callback, so it must have a view model by the time a result
 * arrives.
 */
class ActivityResultHandler(val fragment: ThreadListFragment, val id: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (id) {
            0 -> {
                if (result.resultCode == android.app.Activity.RESULT_OK) {
                    val data = result.data
                    val extras = data?.extras
                    // Criteria stays null when there is no data, no extras or no parcel under that
                    // key.
                    val criteria = (if (extras == null) null else extras.getParcelableCompat("result_key:sort_criteria_updated", Criteria::class.java))
                    val needsRefresh = data?.extras?.getBoolean("result_key:needs_refresh")
                    // The flag is a nullable Boolean, so missing data or extras gives null and
                    // falls to the else branch, like false.
                    if (needsRefresh == true) {
                        if (criteria != null) {
                            val updateFilters = UpdateFilters(criteria.onlyNonExpired, criteria.onlyOnline, criteria.sortingOrder, criteria.minPrice, criteria.maxPrice)
                            fragment.viewModel.onCriteriaChanged(updateFilters)
                        }
                    } else if (criteria != null) {
                        val viewModel = fragment.viewModel
                        viewModel.updateCriteria(criteria, viewModel.askForHistoryItem, null, true)
                    }
                }
                return
            }
            else -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch(Dispatchers.Default) { processActivityResult(viewModel, result) }
            }
        }
    }
}

/** A screen the list opened (a thread's detail) is back: the list loads again, for what changed there. */
internal suspend fun processActivityResult(viewModel: ThreadListViewModel, result: ActivityResult) {
    // Any other result code, such as a cancelled screen, leaves the list untouched.
    if (result.resultCode == android.app.Activity.RESULT_OK) {
        kotlinx.coroutines.withContext(Dispatchers.Main) {
            viewModel.updateCriteria(viewModel.criteria, viewModel.askForHistoryItem, null, false)
        }
    }
}
