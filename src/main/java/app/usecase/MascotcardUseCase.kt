package app.usecase

import kotlinx.coroutines.flow.MutableSharedFlow

/** The mascot cards the screens are told to show (ShowMascotcardParams), kept by [repository]. */
class MascotcardUseCase(@JvmField val repository: MascotcardRepository)

class MascotcardRepository(@JvmField val dataSource: MascotcardDataSource)

/** The mascot cards to show, as they come in; the last one waits for a screen to show it. */
class MascotcardDataSource {
    @JvmField
    val items = MutableSharedFlow<Any?>(replay = 1)
}
