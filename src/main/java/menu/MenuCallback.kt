package menu

import androidx.appcompat.view.menu.MenuBuilder as MenuModel

/** Told when a menu closes or a submenu opens. */
interface MenuCallback {
    fun closeMenu(menu: MenuModel, allMenusAreClosing: Boolean)
    fun onSubMenuOpened(menu: MenuModel): Boolean
}
