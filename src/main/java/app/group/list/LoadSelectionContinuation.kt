/*
 * Extension on SectionViewModel that branches on the target parsed from an ApiCall. It records
 * that target in the view model and in savedStateHandle, then collects the matching stream into
 * the matching handler. collect suspends until that stream ends.
 */
package app.group.list

import app.templates.TopDisplayTemplateParser
import app.network.ApiCall
import com.pelnono.models.group.GroupsQuery
import com.pelnono.models.group.Section
import threads.ThreadId

/**
 * Stores the thread id or section that [source] points to and
 * collects the matching data into the view model.
 */
suspend fun SectionViewModel.loadSelection(source: ApiCall) {
    // A target that is neither a ThreadId nor a Section matches no branch, so nothing is stored or
    // loaded.
    when (TopDisplayTemplateParser.targetOf(source)) {
        is ThreadId -> {
            val selectedThreadId = TopDisplayTemplateParser.targetOf(source) as ThreadId
            threadId = selectedThreadId
            // Stored before collection starts; the load runs only if threadIdOf returns non-null.
            savedStateHandle.put(selectedThreadId.value, "state:thread_id")

            (TopDisplayTemplateParser.threadIdOf(source) as ThreadId?)?.let { id ->
                itemFactory.load(id.value).collect { state ->
                    handleThreadState(state)
                }
            }
        }
        is Section -> {
            val selectedSection = TopDisplayTemplateParser.targetOf(source) as Section
            section = selectedSection
            // Loading uses sectionOf, not the stored target, and skips when sectionOf returns
            // null.
            savedStateHandle.put(selectedSection, "state:section")
            (TopDisplayTemplateParser.sectionOf(source) as Section?)?.let { group ->
                repository.getGroupItems(GroupsQuery(group)).collect { state ->
                    handleListItemState(state, group)
                }
            }
        }
    }
}
