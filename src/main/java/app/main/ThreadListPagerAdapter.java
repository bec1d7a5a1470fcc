/*
 * ViewPager2 adapter whose two pages depend on type. For type 0, page 0 is an onboarding page and
 * page 1 a tracking-info fragment. For any other type, page 0 is a thread list of new threads and
 * page 1 one of discussed threads, both with the FEEDBACK exploration source. Every page receives
 * the stored tracking information.
 */
package app.main;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.core.os.BundleKt;
import app.onboarding.OnboardingPageFragment;
import app.threadlist.ThreadListFragment;
import app.threadlist.ThreadListFragments;
import app.threaddetail.callbacks.TrackingInfoFragment;
import com.pelnono.presentation.model.Criteria;
import kotlin.Pair;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import pepper.models.CriteriaTab;
import pepper.models.ExplorationSource;

public final class ThreadListPagerAdapter extends FragmentStateAdapter {
    public final int type;
    public final String trackingInformation;

    public ThreadListPagerAdapter(int i, Fragment fragment, String str) {
        super(fragment);
        this.type = i;
        this.trackingInformation = str;
    }

    /**
     * Both branches return 2, so every type shows exactly two pages.
     */
    @Override
    public final int getItemCount() {
        switch (this.type) {
            case 0:
                return 2;
            default:
                return 2;
        }
    }

    @Override
    public final Fragment createFragment(int i) {
        switch (this.type) {
            case 0:
                String str = this.trackingInformation;
                // Positions other than 0 and 1 throw IllegalStateException. With a count of 2, the
                // pager should not ask for them.
                if (i != 0) {
                    if (i != 1) {
                        throw new IllegalStateException();
                    }
                    TrackingInfoFragment trackingFragment = new TrackingInfoFragment();
                    // A one-entry bundle, since the only argument is the tracking information.
                    Bundle bundle = new Bundle(1);
                    bundle.putString("arg:extra_tracking_information", str);
                    trackingFragment.setArguments(bundle);
                    return trackingFragment;
                }
                OnboardingPageFragment pageFragment = new OnboardingPageFragment();
                // Uses bundleOf with the same key, so both fragments get their tracking
                // information under one name.
                pageFragment.setArguments(BundleKt.bundleOf(new Pair<>("arg:extra_tracking_information", str)));
                return pageFragment;
            default:
                // Any type other than 0 falls here. For example, type 1 or 7 gives the two
                // thread-list pages.
                String str2 = this.trackingInformation;
                if (i != 0) {
                    if (i != 1) {
                        throw new IllegalStateException();
                    }
                    // Discussed threads for page 1. The Criteria fills only the tab and source,
                    // leaving the other slots null.
                    ThreadListFragment threadListFragment = ThreadListFragments.newInstance(new Criteria(null, CriteriaTab.DISCUSSED, null, null, null, null, null, ExplorationSource.FEEDBACK, 57341), str2, 4);
                    return threadListFragment;
                }
                // Page 0 differs from page 1 only in CriteriaTab.NEW.
                ThreadListFragment newThreadsFragment = ThreadListFragments.newInstance(new Criteria(null, CriteriaTab.NEW, null, null, null, null, null, ExplorationSource.FEEDBACK, 57341), str2, 4);
                return newThreadsFragment;
        }
    }
}
