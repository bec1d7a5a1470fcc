/*
 * Builds a fixed list of three menu entries, each pairing an icon, a text resource and one shared
 * color attribute with a ThreadSelectAction that reports its choice through the given callback.
 */
package app.threads;

import java.util.List;

import app.display.model.ImageResource;
import app.display.model.ResourceIdText;
import app.display.model.ColorAttribute;

import functions.Callback;

import icons.IconImage;

import lists.ListHelper;

import menu.MenuActionItem;

public final class ThreadMenuItems {
    public static List buildItems(Callback callback) {
        // The ids 0, 1 and 2 given to each ThreadSelectAction decide the type reported (DEAL,
        // VOUCHER, DISCUSSION), not the entry's position in the list.
        return ListHelper.listOf(new MenuActionItem[]{new MenuActionItem(new IconImage(new ImageResource(2131231041, null, null, null, 14)), new ResourceIdText(2131886474), new ColorAttribute(2130968856), new ThreadSelectAction(callback, 0)), new MenuActionItem(new IconImage(new ImageResource(2131231451, null, null, null, 14)), new ResourceIdText(2131886476), new ColorAttribute(2130968856), new ThreadSelectAction(callback, 1)), new MenuActionItem(new IconImage(new ImageResource(2131231054, null, null, null, 14)), new ResourceIdText(2131886475), new ColorAttribute(2130968856), new ThreadSelectAction(callback, 2))});
    }

}
