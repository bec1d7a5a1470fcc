package formstate

import androidx.lifecycle.SavedStateHandle
import app.display.model.TextModel
import com.pelnono.apps.android.api.content.RichContentHolder
import com.pelnono.presentation.submissionform.model.GroupValue
import com.pelnono.presentation.thread.ThreadType

/** A text field of the form: what was typed and the error shown under it. */
data class TitleField(val input: TextInput = TextInput(null), val error: TextModel? = null)

data class TextInput(val text: String?)

/** The group field of the form: the group chosen and the error shown under it. */
data class GroupField(val selection: GroupSelection = GroupSelection(null), val error: TextModel? = null)

data class GroupSelection(val value: GroupValue?)

/**
 * The state of the discussion and feedback form: its fields, whether it may be sent, and the
 * message of what stops it; [isLoading] while it is being sent (the fields are then read-only).
 */
sealed class PostDealState {
    abstract val threadType: ThreadType
    abstract val isEditing: Boolean
    abstract val groupField: GroupField
    abstract val titleField: TitleField
    abstract val description: RichContentHolder?
    abstract val isValid: Boolean
    abstract val isLoading: Boolean
    abstract val errorMessage: TextModel?

    fun isReadOnly(): Boolean = isLoading
}

data class PostDealPagerState(
    override val threadType: ThreadType,
    override val isEditing: Boolean,
    override val groupField: GroupField,
    override val titleField: TitleField,
    override val description: RichContentHolder?,
    override val isValid: Boolean = false,
    override val isLoading: Boolean = false,
    override val errorMessage: TextModel? = null,
) : PostDealState()

data class PostDealFormState(
    override val threadType: ThreadType,
    override val isEditing: Boolean,
    override val groupField: GroupField,
    override val titleField: TitleField,
    override val description: RichContentHolder?,
    override val isValid: Boolean = false,
    override val isLoading: Boolean = false,
    override val errorMessage: TextModel? = null,
) : PostDealState()

/** The form while the thread to edit is being loaded. */
data class PostDealPlaceholderState(
    override val threadType: ThreadType,
    override val isEditing: Boolean,
    override val groupField: GroupField,
    override val titleField: TitleField,
    override val description: RichContentHolder?,
    override val isValid: Boolean = false,
    override val isLoading: Boolean = true,
    override val errorMessage: TextModel? = null,
) : PostDealState()

/** The fields kept in the saved state ("state:title", "state:group", "state:description"). */
fun createThreadModel(savedStateHandle: SavedStateHandle, threadType: ThreadType): PostDealPagerState = PostDealPagerState(
    threadType,
    false,
    GroupField(GroupSelection(savedStateHandle.get<GroupValue>("state:group"))),
    TitleField(TextInput(savedStateHandle.get<String>("state:title"))),
    savedStateHandle.get<RichContentHolder>("state:description"),
)

fun toFormState(model: PostDealPagerState, isEditing: Boolean): PostDealPagerState = model.copy(isEditing = isEditing)
