package windowing

import androidx.appcompat.view.menu.MenuBuilder as MenuModel

/** A window panel showing [menu]. */
class PanelState(@JvmField val featureId: Int, @JvmField var menu: MenuModel?)
