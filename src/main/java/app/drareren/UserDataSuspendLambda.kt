/*
 * On a RichContentChanged event, copies the fragment editor's content holder into the user-data
 * view model, passing null when there is no editor; other events are ignored.
 */
package app.drareren

import richcontent.RichContentChanged
import richcontent.RichContentEvent

class UserDataSuspendLambda(
    val fragment: DrareRenDescriptionFragment,
) : suspend (RichContentEvent) -> Unit {
    override suspend fun invoke(value: RichContentEvent) {
        if (value is RichContentChanged) {
            val drareRenUserDataViewModel = fragment.drareRenUserDataViewModel
            drareRenUserDataViewModel.setRichContent(fragment.richContentEditor?.toRichContentHolder())
        }
    }
}
