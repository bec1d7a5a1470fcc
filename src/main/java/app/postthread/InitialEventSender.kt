package app.postthread

import com.pelnono.presentation.submissionform.action.SubmissionFormAction

/** sends [SubmissionFormAction.Init] to the view model's form actions */
internal class InitialEventSender(private val viewModel: ThreadCsatViewModel) {

    /**
     * Every call sends Init again, because nothing here records that it was already sent.
     */
    suspend operator fun invoke() {
        viewModel.formActions.emit(SubmissionFormAction.Init)
    }
}
