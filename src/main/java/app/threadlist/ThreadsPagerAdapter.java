/*
 * Two-page adapter for a discussion's thread lists: each page gets a thread-list fragment built
 * from a Criteria scoped to discussionId with the DISCUSSIONS source, plus the same text.
 */
package app.threadlist;

import com.pelnono.presentation.model.Criteria;
import pepper.models.CriteriaTab;
import pepper.models.ExplorationSource;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.fragment.app.Fragment;

public final class ThreadsPagerAdapter extends FragmentStateAdapter {
    public final Long discussionId;
    public final String text;

    public ThreadsPagerAdapter(GroupTabsFragment groupTabsFragment, Long l, String str) {
        super(groupTabsFragment);
        this.discussionId = l;
        this.text = str;
    }

    public final int getItemCount() {
        return 2;
    }

    public final Fragment createFragment(int i) {
        Criteria criteria;
        String str = this.text;
        // Position 0 yields the NEW tab and 1 the DISCUSSED tab; getItemCount returns 2, so the
        // pager asks only for these, and any other position throws IllegalStateException.
        switch (i) {
            case 0: {
                Long l = this.discussionId;
                criteria = new Criteria(null, CriteriaTab.NEW, l, null, null, null, null, ExplorationSource.DISCUSSIONS, 57337);
                break;
            }
            case 1: {
                Long l2 = this.discussionId;
                criteria = new Criteria(null, CriteriaTab.DISCUSSED, l2, null, null, null, null, ExplorationSource.DISCUSSIONS, 57337);
                break;
            }
            default:
                throw new IllegalStateException();
        }
        // Both positions share the remaining Criteria and newInstance arguments and differ only in
        // the tab.
        return ThreadListFragments.newInstance(criteria, str, 4);
    }
}
