package app.gesture

import androidx.lifecycle.ViewModel
import app.thread.ThreadStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The images the full screen image list shows: a thread's images, once [LoadThreadCoroutine] has
 * loaded them.
 */
class FullscreenImageListViewModel(val threadStore: ThreadStore) : ViewModel() {

    /** The load of the thread's images in progress, if any. */
    var loadThreadJob: Job? = null

    val mutableImages = MutableStateFlow<List<String>>(emptyList())
    val images: StateFlow<List<String>> = mutableImages
}
