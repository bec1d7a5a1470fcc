package app.postthread

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.pelnono.apps.android.api.content.RichContentHolder
import com.pelnono.apps.android.presentation.submissionform.DrareRenUserData
import com.pelnono.presentation.submissionform.model.GroupValue
import com.pelnono.presentation.thread.ThreadType

/**
 * What the user entered in the posting form, shared by its pages and kept in the saved state; [hasChanges]
 * tells whether leaving would lose anything.
 */
class DrareRenUserDataViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    private val initial = DrareRenUserData(
        threadType = savedStateHandle.get<ThreadType>("state:thread_type") ?: error("no thread type given"),
        threadId = savedStateHandle.get<Long>("state:thread_id"),
        link = savedStateHandle.get<String>("state:shared_link"),
    )

    var drareRenUserData: DrareRenUserData = savedStateHandle.get<DrareRenUserData>(STATE_USER_DATA) ?: initial
        private set

    val userData: DrareRenUserData get() = drareRenUserData

    /** The form as it stands, under the name the editors read it by. */
    val draft: DrareRenUserData get() = drareRenUserData

    fun update(change: (DrareRenUserData) -> DrareRenUserData) {
        drareRenUserData = change(drareRenUserData)
        savedStateHandle[STATE_USER_DATA] = drareRenUserData
    }

    fun hasChanges(): Boolean = drareRenUserData != initial

    fun updateTitle(title: String) = update { it.copy(title = title) }

    fun selectGroup(group: GroupValue) = update { it.copy(mainGroup = group) }

    fun setRichContent(holder: RichContentHolder?) = update { it.copy(description = holder) }

    /** The form to send, with what the last page gave ([form], when it gave anything), and whether anything was entered. */
    fun buildUserData(form: DrareRenUserData?, context: Context): Pair<DrareRenUserData, Boolean> {
        if (form != null) update { form }
        return drareRenUserData to hasChanges()
    }

    /** Takes the values of a saved state (a thread loaded for its edit). */
    fun restore(state: Bundle) {
        state.getParcelable<DrareRenUserData>(STATE_USER_DATA)?.let { data -> update { data } }
    }

    private companion object {
        const val STATE_USER_DATA = "state:user_data"
    }
}
