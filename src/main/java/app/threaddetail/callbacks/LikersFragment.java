package app.threaddetail.callbacks;

import androidx.fragment.app.Fragment;

/**
 * A list of users that a FragmentHostActivity hosts: the host's menu action goes to it, and the
 * action shows only while the list has entries.
 */
public abstract class LikersFragment<L, A> extends Fragment {

    public abstract boolean isEmpty();

    public abstract void handleMenuAction();
}
