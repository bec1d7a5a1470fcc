package screenstate

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** A message a screen shows once while it is resumed; null when there is none. */
class ScreenStateViewModel : ViewModel() {
    val state = MutableStateFlow<CharSequence?>(null)
}
