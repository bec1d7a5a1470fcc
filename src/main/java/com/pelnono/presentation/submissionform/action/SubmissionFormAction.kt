package com.pelnono.presentation.submissionform.action

import com.pelnono.network.apirepresentation.ThreadFullApiRepresentation

/** What the posting form's view model asks its screen to do once. */
open class SubmissionFormAction

/** The thread being edited was loaded ([Loaded]), or the thread was posted ([Posted]). */
sealed class FormAction : SubmissionFormAction() {
    data class Loaded(val thread: ThreadFullApiRepresentation) : FormAction()

    data class Posted(val thread: ThreadFullApiRepresentation) : FormAction()
}

/** The form is being sent. */
class StartSubmission : SubmissionFormAction()
