/*
 * Sets the action button of an empty-state view from the ordinal of its EmptyView.Type, picking a
 * label and a FragmentHost built from the host and a small integer code. Some groups of ordinals
 * also depend on whether the host is a ListEmptyViewHost.
 */
package app.destination;

import app.contract.EmptyViewHost;
import app.screen.ListEmptyViewHost;

import com.pelnono.apps.android.widget.EmptyView;

public abstract class EmptyViewPresenter {
    // The numbers are string resource ids of the button labels.
    public static void showEmptyState(EmptyViewHost state, EmptyView.Type type) {
        EmptyView view = state.getEmptyView();
        // Switching on the ordinal means reordering EmptyView.Type constants changes each type's
        // branch; for example, ordinal 48 gets label 2131886177 with code 1.
        switch (type.ordinal()) {
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 13:
            case 14:
            case 15:
            case 16:
            case 24:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 34:
            case 38:
            case 42:
            case 43:
            case 46:
            case 50:
            case 52:
            case 55:
            case 56:
            case 57:
            case 58:
            case 62:
            case 63:
            case 64:
            case 65:
            case 67:
                view.setButtonProperties2(2131886517,
                        new FragmentHost(state, 0));
                break;
            case 9:
            case 10:
            case 11:
            case 12:
            case 18:
            case 19:
            case 20:
            case 22:
            case 23:
            case 25:
            case 26:
            case 33:
                // Hosts that are not list hosts get no button for these ordinals.
                if (state instanceof ListEmptyViewHost) {
                    view.setButtonProperties2(2131886524,
                            new FragmentHost(state, 3));
                }
                break;
            case 41:
            case 44:
            case 45:
            case 53:
            case 54:
            case 60:
            case 61:
                // List hosts get the 2131886524 label with code 4, and other hosts get the
                // 2131886517 label with code 5.
                if (state instanceof ListEmptyViewHost) {
                    view.setButtonProperties2(2131886524,
                            new FragmentHost(state, 4));
                } else {
                    view.setButtonProperties2(2131886517,
                            new FragmentHost(state, 5));
                }
                break;
            case 47:
            case 48:
            case 49:
                view.setButtonProperties2(2131886177,
                        new FragmentHost(state, 1));
                break;
            case 51:
            case 59:
                view.setButtonProperties2(2131886521,
                        new FragmentHost(state, 2));
                break;
            // Unlisted ordinals, such as 0, 1, 5, 17, 21, 27, 35 to 37, 39, 40, 66 and any above
            // 67, leave the button as it was.
            default:
                break;
        }
    }
}
