/*
 * Maps a case number, fixed at construction, to the injector object for one Android screen, dialog
 * or broadcast receiver type. createInjector switches on that number, checks that its argument has
 * the type the case expects, and returns a new injector built from the shared AppComponent and, in
 * most cases, a second fixed number. The argument is only checked and is not passed on, so the
 * injector returned depends only on the case number and the component. Cases 0 to 28 are listed
 * explicitly, and every other number falls to the default branch.
 */
package app.injection;

import app.consent.ConsentAndInboxHelper;
import app.dispatch2.ScopedFactory;
import app.dispatch3.DelegatingHandler;
import app.dispatch3.DispatchHolder;
import app.dispatch3.DispatchInjector;
import app.dispatch3.MultiTypeHandler;
import app.imagepicker.ImageSourceDialogFragment;
import app.drareren.DrareRenCommentFragment;
import app.drareren.DrareRenEssentialsFragment;
import app.drareren.DrareRenFragment;
import app.drareren.DrareRenFragment2;
import app.drareren.DrareRenItemFragment;
import app.drareren.DrareRenOverviewFragment;
import app.drareren.SubmissionFormFragment;
import app.drareren.SubmissionFormFragment2;
import app.settings.NotificationsSettingsFragment;
import app.submission2.InjectingActivity;
import app.lorvevex.ReminderCreationBottomSheetDialogFragment;
import app.lorvevex.ReminderInfoBottomSheetDialogFragment;
import app.threaddetail.callbacks.PostCommentFragment;
import app.threaddetail.callbacks.PostMessageFragment;
import app.threaddetail.callbacks.PostThreadAdditionalInfoFragment;
import app.threaddetail.callbacks.PostThreadUpdateFragment;
import app.threaddetail.callbacks.ResetUserPasswordFragment;
import app.threads.ThreadsFragment;
import app.ui.BaseFragment;

import com.pelnono.apps.android.app.activity.PreferenceActivity;
import com.pelnono.apps.android.app.activity.SearchActivity;
import com.pelnono.apps.android.content.broadcastreceiver.QuickReplyBroadcastReceiver;
import com.pelnono.apps.android.content.broadcastreceiver.ShareThreadBroadcastReceiver;
import com.pelnono.apps.android.presentation.submissionform.PostThreadActivity;
import com.pelnono.apps.android.presentation.submissionform.ShareDealActivity;
import com.pelnono.apps.android.presentation.submissionform.ShareVoucherActivity;
import com.pelnono.apps.android.reminder.ReminderAlarmBroadcastReceiver;
import com.pelnono.presentation.report.ReportActivity;
import com.pelnono.presentation.searchfilter.SearchFilterActivity;

// Creates the injector for one bound screen or receiver type; the instance must not be null.
public final class InjectorFactories implements pi.InjectorFactory
{
    /**
     * Selects the branch in createInjector; it is set once in the constructor and never
     * reassigned, so one instance always yields the same kind of injector.
     */
    public final int caseIndex;
    /**
     * Shared component passed unchanged to every injector this factory builds.
     */
    public final AppComponent appComponent;

    /**
     * No range check is made on caseIndex; a value outside 0 to 28 is accepted and later served by
     * the default branch.
     */
    public InjectorFactories(final AppComponent appComponent, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.appComponent = appComponent;
    }

    @Override
    public pi.Injector createInjector(final Object o) {
        // Every branch takes the same two steps: cast o to the type bound to that case, then call
        // getClass() on it and discard the result. The cast throws ClassCastException when o has
        // the wrong type, and getClass() throws NullPointerException when o is null, so a mismatch
        // fails before any injector is built.
        switch (this.caseIndex) {
            // Reached for any caseIndex not listed below, for example 29 or -1. The argument must
            // then be a ShareVoucherActivity, and the injector is a DispatchHolder built from the
            // component with no second number.
            default: {
                ((ShareVoucherActivity)o).getClass();
                return new DispatchHolder(this.appComponent);
            }
            case 28: {
                ((ShareThreadBroadcastReceiver)o).getClass();
                // Several injector classes are reused with different second numbers.
                // SwitchingMembersInjector gets 15 here but 14, 13, 12 and 11 in cases 16, 12, 8
                // and 2, so the number, not the class alone, tells these injectors apart.
                return new SwitchingMembersInjector(this.appComponent, 15);
            }
            case 27: {
                ((InjectingActivity)o).getClass();
                return new DelegatingHandler(this.appComponent, 16);
            }
            case 26: {
                ((ShareDealActivity)o).getClass();
                return new MultiTypeHandler(this.appComponent, 17);
            }
            case 25: {
                ((ImageSourceDialogFragment)o).getClass();
                return new ComponentInjector(this.appComponent, 14);
            }
            case 24: {
                ((SearchFilterActivity)o).getClass();
                return new ScreenMembersInjector(this.appComponent, 15);
            }
            case 23: {
                ((SearchActivity)o).getClass();
                return new ScopedFactory(this.appComponent, 10);
            }
            case 22: {
                ((SubmissionFormFragment)o).getClass();
                return new NavigationHandler(this.appComponent, 1);
            }
            case 21: {
                ((DrareRenFragment)o).getClass();
                return new NavigationHandler(this.appComponent, 0);
            }
            case 20: {
                ((DrareRenOverviewFragment)o).getClass();
                return new MembersInjectorSwitch(this.appComponent, 14);
            }
            case 19: {
                ((DrareRenEssentialsFragment)o).getClass();
                // FeatureRouter serves cases 15, 17, 18 and 19 with numbers 0 to 3 in that order.
                // Case 16 sits between them but builds a SwitchingMembersInjector.
                return new FeatureRouter(this.appComponent, 3);
            }
            case 18: {
                ((DrareRenItemFragment)o).getClass();
                return new FeatureRouter(this.appComponent, 2);
            }
            case 17: {
                ((DrareRenFragment2)o).getClass();
                return new FeatureRouter(this.appComponent, 1);
            }
            case 16: {
                ((DrareRenCommentFragment)o).getClass();
                return new SwitchingMembersInjector(this.appComponent, 14);
            }
            case 15: {
                ((SubmissionFormFragment2)o).getClass();
                return new FeatureRouter(this.appComponent, 0);
            }
            case 14: {
                ((ResetUserPasswordFragment)o).getClass();
                return new ScreenMembersInjector(this.appComponent, 14);
            }
            case 13: {
                ((ReportActivity)o).getClass();
                return new MembersInjectorSwitch(this.appComponent, 13);
            }
            case 12: {
                ((ReminderInfoBottomSheetDialogFragment)o).getClass();
                return new SwitchingMembersInjector(this.appComponent, 13);
            }
            case 11: {
                ((ReminderCreationBottomSheetDialogFragment)o).getClass();
                return new ComponentInjector(this.appComponent, 13);
            }
            case 10: {
                ((ReminderAlarmBroadcastReceiver)o).getClass();
                return new ScreenMembersInjector(this.appComponent, 13);
            }
            case 9: {
                ((BaseFragment)o).getClass();
                return new MembersInjectorSwitch(this.appComponent, 12);
            }
            case 8: {
                ((QuickReplyBroadcastReceiver)o).getClass();
                return new SwitchingMembersInjector(this.appComponent, 12);
            }
            case 7: {
                ((PreferenceActivity)o).getClass();
                // This is the only case that returns a ConsentAndInboxHelper, and its number, 23,
                // lies above the 0 to 17 range the other cases pass.
                return new ConsentAndInboxHelper(this.appComponent, 23);
            }
            case 6: {
                ((PostThreadUpdateFragment)o).getClass();
                return new ComponentInjector(this.appComponent, 12);
            }
            case 5: {
                ((ThreadsFragment)o).getClass();
                return new ScreenMembersInjector(this.appComponent, 12);
            }
            case 4: {
                ((PostThreadAdditionalInfoFragment)o).getClass();
                return new MembersInjectorSwitch(this.appComponent, 11);
            }
            case 3: {
                ((PostThreadActivity)o).getClass();
                // As in the default branch, DispatchInjector is built from the component alone,
                // with no second number.
                return new DispatchInjector(this.appComponent);
            }
            case 2: {
                ((PostMessageFragment)o).getClass();
                return new SwitchingMembersInjector(this.appComponent, 11);
            }
            case 1: {
                ((PostCommentFragment)o).getClass();
                return new ComponentInjector(this.appComponent, 11);
            }
            case 0: {
                ((NotificationsSettingsFragment)o).getClass();
                // ScreenMembersInjector covers cases 0, 5, 10, 14 and 24, passing the numbers 11
                // to 15 in that order.
                return new ScreenMembersInjector(this.appComponent, 11);
            }
        }
    }
}
