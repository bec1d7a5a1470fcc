package app.postthread

import com.pelnono.presentation.submissionform.action.StartSubmission

/** sends a [StartSubmission] event to the submission form */
internal class StartSubmissionEventSender(private val viewModel: SubmissionFormViewModel) {

    suspend operator fun invoke() {
        // A new StartSubmission instance is created for each call.
        viewModel.formEvents.emit(StartSubmission())
    }
}
