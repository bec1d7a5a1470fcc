package app.main;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import app.threaddetail.callbacks.MultiCallback;
import app.threaddetail.callbacks.TaskListener;
import badges.CounterBadge;
import badges.CounterBadgeState;
import bottomnav.BottomNavMenuView;
import com.google.android.material.badge.BadgeState$State;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelnono.presentation.home.BottomItem;
import navbar.NavBarItemView;
import navbar.NavBarMenuView;

/**
 * Wires a bottom navigation view to selection and reselection callbacks and manages count badges
 * for each item.
 */
public final class BottomNavigationController {
    public final BottomNavigationView navigationView;
    public final BottomItem.Home homeItem;
    public final MainActivityCallback fragmentManager;
    public BottomItem selectedItem;

    public BottomNavigationController(BottomNavigationView bottomNavigationView, MainActivityCallback fragmentManager, MainActivityCallback reselectCallback, BottomItem.Home home, BottomItem bottomItem, Bundle bundle) {
        this.navigationView = bottomNavigationView;
        this.fragmentManager = fragmentManager;
        this.homeItem = home;
        bottomNavigationView.setLabelVisibilityMode(2);
        // The initial item is selected only on a fresh start; when a saved bundle exists,
        // selection is not set here.
        if (bundle == null) {
            bottomNavigationView.setSelectedItemId(bottomItem.menuResId);
        }
        bottomNavigationView.setOnNavigationItemSelectedListener(new MultiCallback(this, 22));
        bottomNavigationView.setOnNavigationItemReselectedListener(new TaskListener(9, reselectCallback, this));
    }

    /**
     * A count of zero or less removes the badge; a positive count shows it on the item with that
     * menu id.
     */
    public final void updateBadge(BottomItem bottomItem, int i) {
        com.google.android.material.navigation.d_2 view = this.navigationView;
        int itemId = bottomItem.menuResId;
        if (i <= 0) {
            // remove the badge of the item
            NavBarMenuView menuView = view.b;
            NavBarMenuView.validateItemId(itemId);
            NavBarMenuView.validateItemId(itemId);
            NavBarItemView[] items = menuView.itemViews;
            NavBarItemView itemView = null;
            if (items != null) {
                // The item view may be missing, and then only the stored badge entry is cleared.
                for (NavBarItemView candidate : items) {
                    if (candidate.getId() == itemId) {
                        itemView = candidate;
                        break;
                    }
                }
            }
            if (itemView != null && itemView.badge != null) {
                View anchor = itemView.anchorView;
                if (anchor != null) {
                    itemView.setClipChildren(true);
                    itemView.setClipToPadding(true);
                    CounterBadge badge = itemView.badge;
                    if (badge != null) {
                        // The badge is detached from its frame or from the anchor overlay,
                        // whichever holds it.
                        if (badge.getParentFrame() != null) {
                            badge.getParentFrame().setForeground(null);
                        } else {
                            anchor.getOverlay().remove(badge);
                        }
                    }
                }
                itemView.badge = null;
            }
            // Storing null keeps the id but drops the badge, so a later positive count creates a
            // new one.
            menuView.badges.put(itemId, null);
        } else {
            // create or reuse the badge and show the count
            BottomNavMenuView menuView = view.b;
            NavBarMenuView.validateItemId(itemId);
            SparseArray badges = menuView.badges;
            CounterBadge badge = (CounterBadge) badges.get(itemId);
            NavBarItemView itemView = null;
            // A stored badge is reused, so its state carries over between counts.
            if (badge == null) {
                Context context = menuView.getContext();
                badge = new CounterBadge(context, null);
                badges.put(itemId, badge);
            }
            NavBarMenuView.validateItemId(itemId);
            NavBarItemView[] items = menuView.itemViews;
            if (items != null) {
                for (NavBarItemView candidate : items) {
                    if (candidate.getId() == itemId) {
                        itemView = candidate;
                        break;
                    }
                }
            }
            if (itemView != null) {
                itemView.setBadge(badge);
            }
            // Visibility is set on both the requested and the current state so the two stay in
            // step.
            Boolean visible = Boolean.TRUE;
            CounterBadgeState state = badge.state;
            state.requested.I = visible;
            BadgeState$State current = state.current;
            current.I = visible;
            badge.setVisible(visible, false);
            int count = Math.max(0, i);
            int shownCount = current.z;
            BadgeState$State requested = state.requested;
            // Text and bounds are refreshed only when the count changes and no custom text
            // overrides it; going from 5 to 5 does nothing.
            if (shownCount != count) {
                requested.z = count;
                current.z = count;
                if (!state.hasCustomText()) {
                    badge.textHelper.widthDirty = true;
                    badge.refreshText();
                    badge.refreshBounds();
                    badge.invalidateSelf();
                }
            }
            if (current.A != 3) {
                requested.A = 3;
                current.A = 3;
                badge.refreshMaxLength();
            }
        }
    }
}
