/*
 * ViewPager2 adapter for a user's profile with five fixed pages. The pages are activities, deals,
 * discussions, statistics and badges. Every page is tied to the stored user id. The three plain
 * fragments get it in a bundle with a screen name, and the two thread lists get it inside their
 * Criteria along with the tracking information. Positions outside 0 to 4 throw
 * IllegalStateException.
 */
package app.main;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import app.adapter2.ProfileActivitiesFragment;
import app.threaddetail.callbacks.ProfileBadgesFragment;
import app.threaddetail.callbacks.ProfileStatisticsFragment;
import app.threadlist.ThreadListFragments;
import com.pelnono.presentation.model.Criteria;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import pepper.models.CriteriaTab;
import pepper.models.ExplorationSource;

public final class UserProfilePagerAdapter extends FragmentStateAdapter {
    public final long userId;
    public final String trackingInformation;

    public UserProfilePagerAdapter(UserTabsFragment userTabsFragment, long j, String str) {
        super(userTabsFragment);
        this.userId = j;
        this.trackingInformation = str;
    }

    @Override
    public final int getItemCount() {
        // Must match the five branches in createFragment. A larger count would make the extra
        // positions throw.
        return 5;
    }

    @Override
    public final Fragment createFragment(int i) {
        long j = this.userId;
        if (i == 0) {
            ProfileActivitiesFragment activityFragment = new ProfileActivitiesFragment(0);
            // Activities page: user id plus the screen name user_profile_activities.
            Bundle bundle = new Bundle();
            bundle.putLong("arg:user_id", j);
            bundle.putString("arg:screen_name", "user_profile_activities");
            activityFragment.setArguments(bundle);
            return activityFragment;
        }
        // Only the two thread-list pages use the tracking information.
        String str = this.trackingInformation;
        if (i == 1) {
            // Deals by this user: the user id fills the sixth Criteria slot and the source is
            // USER.
            return ThreadListFragments.newInstance(new Criteria(null, CriteriaTab.DEALS, null, null, null, Long.valueOf(j), null, ExplorationSource.USER, 57309), str, 4);
        }
        if (i == 2) {
            // Same as the deals page except for CriteriaTab.DISCUSSIONS.
            return ThreadListFragments.newInstance(new Criteria(null, CriteriaTab.DISCUSSIONS, null, null, null, Long.valueOf(j), null, ExplorationSource.USER, 57309), str, 4);
        }
        if (i == 3) {
            ProfileStatisticsFragment statisticsFragment = new ProfileStatisticsFragment();
            // Two entries: user id and screen name.
            Bundle bundle2 = new Bundle(2);
            bundle2.putLong("arg:user_id", j);
            bundle2.putString("arg:screen_name", "user_profile_statistics");
            statisticsFragment.setArguments(bundle2);
            return statisticsFragment;
        }
        if (i == 4) {
            ProfileBadgesFragment badgesFragment = new ProfileBadgesFragment();
            // Same argument keys as the statistics page, with the screen name user_profile_badges.
            Bundle bundle3 = new Bundle(2);
            bundle3.putLong("arg:user_id", j);
            bundle3.putString("arg:screen_name", "user_profile_badges");
            badgesFragment.setArguments(bundle3);
            return badgesFragment;
        }
        throw new IllegalStateException();
    }
}
