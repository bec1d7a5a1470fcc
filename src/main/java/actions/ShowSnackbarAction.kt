package actions

import app.display.model.TextModel
import com.pelnono.presentation.submissionform.action.SubmissionFormAction

/** Tells the user [text] in a snackbar. */
data class ShowSnackbarAction(val text: TextModel) : SubmissionFormAction()
