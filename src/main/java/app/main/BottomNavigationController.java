package app.main;

import android.os.Bundle;

import app.threaddetail.callbacks.TaskListener;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelnono.presentation.home.BottomItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Wires a bottom navigation view to selection and reselection callbacks and manages count badges
 * for each item.
 */
public final class BottomNavigationController {
    public final BottomNavigationView navigationView;
    public final BottomItem.Home homeItem;
    public final Function1<BottomItem, Unit> fragmentManager;
    public BottomItem currentItem;

    public BottomNavigationController(BottomNavigationView bottomNavigationView, Function1<BottomItem, Unit> fragmentManager, Function1<BottomItem, Unit> reselectCallback, BottomItem.Home home, BottomItem bottomItem, Bundle bundle) {
        this.navigationView = bottomNavigationView;
        this.fragmentManager = fragmentManager;
        this.homeItem = home;
        this.currentItem = bottomItem;
        bottomNavigationView.setLabelVisibilityMode(2);
        // The initial item is selected only on a fresh start; when a saved bundle exists,
        // selection is not set here.
        if (bundle == null) {
            bottomNavigationView.setSelectedItemId(bottomItem.menuResId);
        }
        bottomNavigationView.setOnNavigationItemSelectedListener(new TaskListener(22, this, null));
        bottomNavigationView.setOnNavigationItemReselectedListener(new TaskListener(9, reselectCallback, this));
    }

    /**
     * A count of zero or less removes the badge; a positive count shows it on the item with that
     * menu id.
     */
    public final void updateBadge(BottomItem bottomItem, int i) {
        int itemId = bottomItem.menuResId;
        if (i <= 0) {
            // Removing drops the badge, so a later positive count creates a new one.
            this.navigationView.removeBadge(itemId);
        } else {
            // A badge is reused, so its state carries over between counts; at most three
            // characters show.
            BadgeDrawable badge = this.navigationView.getOrCreateBadge(itemId);
            badge.setVisible(true);
            badge.setNumber(Math.max(0, i));
            badge.setMaxCharacterCount(3);
        }
    }

    /** Shows [bottomItem]'s tab: the item it is, kept as the current one. */
    public final void onItemSelected(BottomItem bottomItem) {
        this.currentItem = bottomItem;
        this.fragmentManager.invoke(bottomItem);
    }

    /**
     * The item of the menu item [itemId]: the current item when it is that tab (so its tab
     * position stays), the home item for home, else the tab's default item.
     */
    public final BottomItem itemFor(int itemId) {
        if (this.currentItem != null && this.currentItem.menuResId == itemId) {
            return this.currentItem;
        }
        if (itemId == this.homeItem.menuResId) {
            return this.homeItem;
        }
        if (itemId == BottomItem.Search.INSTANCE.menuResId) {
            return BottomItem.Search.INSTANCE;
        }
        if (itemId == BottomItem.Notifications.INSTANCE.menuResId) {
            return BottomItem.Notifications.INSTANCE;
        }
        BottomItem inbox = new BottomItem.Inbox(0, null);
        return itemId == inbox.menuResId ? inbox : new BottomItem.Profile(0, null);
    }
}
