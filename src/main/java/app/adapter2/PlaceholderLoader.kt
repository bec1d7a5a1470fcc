package app.adapter2

import app.comments.FetchBlock
import app.comments.FilterBlock
import app.comments.ReadBlock
import app.comments.ReadResultBlock
import app.comments.WriteBlock
import app.common.ConstantBlock
import app.draralix.MappedFlow
import app.userprofile.TimeBoundFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

/**
 * Shows placeholder list items unless the current screen state is initial, restored,
 * loading or loaded, then combines the loaded results with the list options and
 * hands each [ScreenModel] built by [ScreenStateBuilder] to the controller.
 */
internal class PlaceholderLoader(
    private val state: ScreenState,
    private val controller: StateController,
    private val showing: Boolean,
    private val timeMillis: Long
) {
    /**
     * Placeholders are pushed before collecting, so they show until the first model arrives. Their
     * ids match those in ScreenStateBuilder.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        when (state) {
            is InitialScreenState,
            is RestoredScreenState, is LoadingScreenState,
            is LoadedState -> {
            } //noops
            else -> controller.listItemsCurrent.invoke(
                LoadingScreenState(
                    List(5) {
                        //create placeholder
                        PlaceholderItem(controller.loadingState.stableId(it, PlaceholderItem::class))
                    }
                )
            )
        }

        val showAll = !showing

        val repository = controller.events.repository
        // The write and read-result blocks must get this same instance.
        val sharedRef = kotlin.jvm.internal.x_2()
        val results = repository.cachedFlow(
            repository.database,
            FetchBlock(repository, timeMillis, null, 1),
            ReadBlock(repository, timeMillis, null),
            WriteBlock(repository, timeMillis, sharedRef, null),
            ReadResultBlock(sharedRef, 1),
            ConstantBlock(9),
            FilterBlock(showAll, null)
        )

        //combine the results with the list options and parse them into the screen state
        combine(
            TimeBoundFlow(MappedFlow(results, 6), timeMillis),
            controller.listOptions,
            ScreenStateBuilder(controller, timeMillis = timeMillis)::invoke
        ).collect(ScreenModelCollector(controller, 0))
    }
}
