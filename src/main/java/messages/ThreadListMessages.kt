package messages

import app.display.model.PlainString
import app.display.model.ResourceIdText
import app.display.model.TextModel
import app.result.Failure
import app.result.Generic
import app.result.InternalServerError
import app.result.MessageError
import app.result.NetworkError
import app.threadlist.ShowMessage
import com.pelnono.apps.android.R
import com.pelnono.presentation.model.Criteria
import pepper.models.ExplorationSource

/** What the user reads of [error]: the server's own message when it sent one. */
fun errorText(error: Failure): TextModel = when (error) {
    is MessageError -> PlainString(error.message)
    is Generic -> PlainString(error.message)
    is NetworkError -> ResourceIdText(R.string.thread_list_error_offline)
    is InternalServerError -> ResourceIdText(R.string.thread_list_error_server)
    else -> ResourceIdText(R.string.thread_list_error_unknown)
}

/** Whether [criteria] list the threads of the user's keyword alerts. */
fun isKeywordAlertCriteria(criteria: Criteria): Boolean = criteria.source == ExplorationSource.KEYWORD_ALERTS_FEED

/** The command that shows [message] under the list. */
fun showErrorCommand(message: TextModel): Any = ShowMessage(message)
