/*
 * Turns an object handed to a(Object) into a freshly built object of type pi.b_2, with the integer
 * kind fixed at construction choosing both the expected class of that object and which
 * subcomponent to build. Each branch first casts the instance, so a wrong class throws
 * ClassCastException and a null throws NullPointerException before anything is built. Only then
 * does it construct a new subcomponent from the shared appComponent. Nothing is cached: two calls
 * with the same kind return two separate subcomponents. The same subcomponent class is reused
 * across kinds with different integer arguments, for example SettingsSubcomponent with 6, 7, 8, 9
 * and 10.
 */
package injection;

import com.pelnono.apps.android.app.activity.EditAccountSettingsActivity;
import com.pelnono.apps.android.app.activity.FeedbackThreadActivity;
import com.pelnono.apps.android.app.activity.FeedbackThreadsActivity;
import com.pelnono.apps.android.app.activity.MainCommentDetailActivity;
import com.pelnono.apps.android.app.activity.MutedUsersActivity;
import com.pelnono.apps.android.app.service.PepperFirebaseMessagingService;
import com.pelnono.apps.android.presentation.MainActivity;
import com.pelnono.apps.android.presentation.draralix.DraraLixListActivity;
import com.pelnono.presentation.exploration.ExplorationThreadListActivity;
import com.pelnono.presentation.group.list.GroupListActivity;
import com.pelnono.presentation.image.FullscreenImageListActivity;
import com.pelnono.presentation.logout.LogoutActivity;
import com.pelnono.presentation.mssu.MssuActivity;
import com.pelnono.presentation.rewardinfo.LoyaltyRewardInfoActivity;
import com.pelnono.presentation.user.LoyaltyProgramDetailActivity;

import comments.InlineCommentsScreen;
import favorites.FavoritesScreen;
import group.GroupListSubcomponent;
import image.ImageSubcomponent;
import location.LocationScreen;
import location.LocationSearchScreen;
import mssu.MssuSubcomponent;
import notification.NotificationSettingsScreen;
import screen.EditEmailScreen;
import screen.EditPasswordScreen;
import screen.EditUsernameScreen;
import screen.EmailVerificationScreen;
import screen.GuidelinesScreen;
import screen.InfoScreen;
import screen.MarketplaceScreen;
import screen.MessagesScreen;
import screen.MyAlertsScreen;
import subcomponents.FragmentSubcomponent;
import subcomponents.KeywordAlertSubcomponent;
import subcomponents.MarketplaceSubcomponent;
import thread.HomeThreadsScreen;
import threadlist.ThreadListSubcomponent;

/**
 * One instance serves exactly one kind, since kind is final; covering several activity or screen
 * types takes several instances sharing the same AppComponent.
 */
public final class ActivityInjectorFactory implements pi.a_2 {
    // Selects which injected type this factory serves.
    public final int kind;
    /**
     * Handed unchanged to the constructor of every subcomponent that a builds, so all of them draw
     * on the same application-wide component.
     */
    public final AppComponent appComponent;

    public ActivityInjectorFactory(AppComponent appComponent, int kind) {
        this.kind = kind;
        this.appComponent = appComponent;
    }

    /**
     * Dispatches on kind, where the case number, the cast type and the subcomponent's integer
     * argument form one pairing. Changing any of the three changes which object a caller receives
     * for that kind.
     */
    @Override
    public final pi.b_2 a(Object instance) {
        switch (kind) {
            case 0:
                {
                    ((EditAccountSettingsActivity) instance).getClass();
                    // In every branch, the cast plus getClass() on the line above acts as a type
                    // and null check whose value is not kept, and only after it passes is the
                    // subcomponent constructed.
                    return new SettingsSubcomponent(appComponent, 6);
                }
            case 1:
                {
                    ((EditEmailScreen) instance).getClass();
                    // ProfileSubcomponent and ContentSubcomponent recur below with 6 through 10,
                    // and ListSubcomponent with 7 through 10; each integer is tied to the type
                    // checked in its own branch.
                    return new ProfileSubcomponent(appComponent, 6);
                }
            case 2:
                {
                    ((EditPasswordScreen) instance).getClass();
                    return new ContentSubcomponent(appComponent, 6);
                }
            case 3:
                {
                    ((EditUsernameScreen) instance).getClass();
                    return new ListSubcomponent(appComponent, 7);
                }
            case 4:
                {
                    ((EmailVerificationScreen) instance).getClass();
                    return new SettingsSubcomponent(appComponent, 7);
                }
            case 5:
                {
                    ((ExplorationThreadListActivity) instance).getClass();
                    return new ThreadListSubcomponent(appComponent, 1);
                }
            case 6:
                {
                    ((FavoritesScreen) instance).getClass();
                    return new ProfileSubcomponent(appComponent, 7);
                }
            case 7:
                {
                    ((FeedbackThreadActivity) instance).getClass();
                    // ThreadActivitySubcomponent's f treats kind 2 as FeedbackThreadActivity,
                    // matching the cast here, so with kind 7 the returned subcomponent fills that
                    // activity's view-model factories and injectors when given it.
                    return new ThreadActivitySubcomponent(appComponent, 2);
                }
            case 8:
                {
                    ((FeedbackThreadsActivity) instance).getClass();
                    return new ThreadListSubcomponent(appComponent, 2);
                }
            case 9:
                {
                    ((FullscreenImageListActivity) instance).getClass();
                    return new ImageSubcomponent(appComponent, 8);
                }
            case 10:
                {
                    ((GroupListActivity) instance).getClass();
                    // GroupListSubcomponent, like MainActivitySubcomponent and
                    // MarketplaceSubcomponent further down, is built from appComponent alone with
                    // no integer argument.
                    return new GroupListSubcomponent(appComponent);
                }
            case 11:
                {
                    ((GuidelinesScreen) instance).getClass();
                    return new ContentSubcomponent(appComponent, 7);
                }
            case 12:
                {
                    ((HomeThreadsScreen) instance).getClass();
                    return new ListSubcomponent(appComponent, 8);
                }
            case 13:
                {
                    ((InfoScreen) instance).getClass();
                    return new SettingsSubcomponent(appComponent, 8);
                }
            case 14:
                {
                    ((InlineCommentsScreen) instance).getClass();
                    return new ProfileSubcomponent(appComponent, 8);
                }
            case 15:
                {
                    ((DraraLixListActivity) instance).getClass();
                    return new KeywordAlertSubcomponent(appComponent, 16);
                }
            case 16:
                {
                    ((LocationScreen) instance).getClass();
                    return new ContentSubcomponent(appComponent, 8);
                }
            case 17:
                {
                    ((LocationSearchScreen) instance).getClass();
                    return new ListSubcomponent(appComponent, 9);
                }
            case 18:
                {
                    ((LogoutActivity) instance).getClass();
                    return new SettingsSubcomponent(appComponent, 9);
                }
            case 19:
                {
                    ((LoyaltyProgramDetailActivity) instance).getClass();
                    return new ProfileSubcomponent(appComponent, 9);
                }
            case 20:
                {
                    ((LoyaltyRewardInfoActivity) instance).getClass();
                    return new ContentSubcomponent(appComponent, 9);
                }
            case 21:
                {
                    ((MainActivity) instance).getClass();
                    return new MainActivitySubcomponent(appComponent);
                }
            case 22:
                {
                    ((MainCommentDetailActivity) instance).getClass();
                    // Kind 22 yields ThreadActivitySubcomponent kind 3, which f reaches through
                    // its default branch and therefore casts to MainCommentDetailActivity, the
                    // same type checked here.
                    return new ThreadActivitySubcomponent(appComponent, 3);
                }
            case 23:
                {
                    ((MarketplaceScreen) instance).getClass();
                    return new MarketplaceSubcomponent(appComponent);
                }
            case 24:
                {
                    ((MessagesScreen) instance).getClass();
                    return new ListSubcomponent(appComponent, 10);
                }
            case 25:
                {
                    ((MssuActivity) instance).getClass();
                    return new MssuSubcomponent(appComponent, 22);
                }
            case 26:
                {
                    ((MutedUsersActivity) instance).getClass();
                    return new SettingsSubcomponent(appComponent, 10);
                }
            case 27:
                {
                    ((MyAlertsScreen) instance).getClass();
                    return new ProfileSubcomponent(appComponent, 10);
                }
            case 28:
                {
                    ((NotificationSettingsScreen) instance).getClass();
                    return new FragmentSubcomponent(appComponent, 15);
                }
            // Every kind outside 0 to 28, negative values included, lands here and expects a
            // PepperFirebaseMessagingService. A factory made with an unintended kind therefore
            // fails with ClassCastException only when a is called, not at construction.
            default:
                {
                    ((PepperFirebaseMessagingService) instance).getClass();
                    return new ContentSubcomponent(appComponent, 10);
                }
        }
    }
}
