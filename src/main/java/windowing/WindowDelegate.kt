package windowing

import android.view.Window
import androidx.appcompat.view.menu.MenuBuilder as MenuModel

/** A window's panels and action bar. */
open class WindowDelegate(@JvmField val window: Window) {
    @JvmField var panels: Array<PanelState?>? = null
    @JvmField var hasActionBar: Boolean = false
    @JvmField var isDestroyed: Boolean = false

    /** Tells the window's callback that the panel showing [menu] closed. */
    open fun callOnPanelClosed(featureId: Int, panel: PanelState, menu: MenuModel) {}

    open fun closePanel(panel: PanelState, doCallback: Boolean) {
        panel.menu = null
    }
}
