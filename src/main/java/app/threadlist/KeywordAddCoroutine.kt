/*
 * Adds a keyword through the view model's keyword repository, as a suspend function that takes a
 * coroutine scope. It builds a search request from the keyword and an ocular context made from the
 * view model's criteria and analytics screen name. On success it continues on the main thread with
 * KeywordAddedCoroutine. On failure it passes the error to ThreadListViewModel2.execute, tagged
 * ADD_KEYWORD.
 */
package app.threadlist

import app.keyword.KeywordSearchRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.result.Result.Failure
import app.result.Result.Success

internal class KeywordAddCoroutine(
    private val viewModel: ThreadListViewModel2,
    private val keyword: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val fetchHandler = viewModel.keywordRepository
        val criteria = viewModel.criteria
        val analyticsScreenName = viewModel.analyticsScreenName
        val ocularContext = viewModel.ocularContextFactory.getOcularContext(criteria, analyticsScreenName, null, null)
        // Apart from the keyword and the wrapped ocular context, every request field is zero,
        // false or null.
        val request = KeywordSearchRequest(keyword, 0, false, null, android.support.v4.media.session.a_2.R(ocularContext), null, null, null, null, null)

        val result = fetchHandler.addKeyword(request)

        when (result) {
            is Success -> {
                withContext(Dispatchers.Main, KeywordAddedCoroutine(viewModel))
            }
            is Failure -> {
                val error = result.error
                ThreadListViewModel2.execute(viewModel, error, ThreadListScreenState2.ADD_KEYWORD)
            }
        }
    }
}
