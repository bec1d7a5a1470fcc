package navigation

import android.content.Context
import com.pelnono.apps.android.presentation.MainActivity
import com.pelnono.presentation.home.BottomItem

/** Opens the main screen on [bottomItem]'s tab. */
fun startMainActivity(context: Context, bottomItem: BottomItem) {
    context.startActivity(MainActivity.createIntent(context, bottomItem))
}
