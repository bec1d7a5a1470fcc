package submission

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.draft.ThreadForm
import app.result.Result
import com.pelnono.network.apirepresentation.ThreadFullApiRepresentation
import com.pelnono.presentation.thread.ThreadType
import forum.comment.SearchRepository
import kotlinx.coroutines.launch

/** The check of a deal or voucher's link before its form opens: the threads the server says it may repeat. */
class ThreadSubmissionCheckViewModel(private val repository: SearchRepository) : ViewModel() {

    /** The link checked, its type and the threads found (none when the check could not be made). */
    data class CheckResult(val threadType: ThreadType, val link: String?, val duplicates: List<ThreadFullApiRepresentation>)

    private val result = MutableLiveData<CheckResult>()
    val checkResult: LiveData<CheckResult> = result

    fun check(threadType: ThreadType, link: String?) {
        viewModelScope.launch {
            val found = repository.findDuplicates(ThreadForm(threadType, link = link))
            result.value = CheckResult(threadType, link, (found as? Result.Success)?.value.orEmpty())
        }
    }
}
