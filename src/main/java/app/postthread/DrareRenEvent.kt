package app.postthread

import com.pelnono.apps.android.presentation.submissionform.DrareRenUserData
import app.formmodel.PageState
import com.pelnono.presentation.submissionform.model.GroupValue

/** What the deal form's pager asks its screen to do; [None] once the screen handled the last one. */
sealed class DrareRenEvent {
    object None : DrareRenEvent()

    /** Leave the form, asking first when [confirm] and something was entered. */
    data class Close(val confirm: Boolean) : DrareRenEvent()

    data class ShowPage(val page: PageState) : DrareRenEvent()

    /** Send what was entered ([form] as the pages left it). */
    data class Submit(val form: DrareRenUserData?) : DrareRenEvent()

    data class OpenThread(val threadId: Long) : DrareRenEvent()

    data class SelectGroup(val group: GroupValue) : DrareRenEvent()

    object Loading : DrareRenEvent()

    object Loaded : DrareRenEvent()
}
