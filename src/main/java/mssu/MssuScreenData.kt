/*
 * Plain class, so instances compare by identity, unlike the data classes beside it.
 */
package mssu

import app.signupprompt.MssuParams
import com.pelnono.presentation.mssu.model.ScreenData

class MssuScreenData(
    val screenType: Int,
    val screenData: ScreenData,
    val screenUserInput: MssuParams,
)
