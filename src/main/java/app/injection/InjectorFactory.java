/*
 * Checks an instance against one of thirty types chosen by id, then returns a new object built
 * with the stored component and a selector. The a() call casts first, so a wrong or null instance
 * throws before anything is built, and the instance itself is not passed on. The four providers
 * create these factories with selectors 0 to 29, each exactly once. Ids 0 to 28 have their own
 * branch and every other value reaches the default.
 */
package app.injection;

import app.core3.Worker;
import app.dispatch3.MultiTypeHandler;
import app.csat.CsatSurveyBottomSheet;
import app.main.ProfileTabsFragment;
import app.screen.InjectedScreen;
import app.settings.AboutSettingsFragment;
import app.settings.DealFeedSettingsFragment;
import app.settings.NotificationSettingsFragment;
import app.threaddetail.callbacks.AccountActivationRequiredFragment;
import app.threaddetail.callbacks.ActivationValidatedFragment;
import app.threaddetail.callbacks.AdditionalInfoLikersFragment;
import app.threaddetail.callbacks.AdvancedUserProfileEditionFragment;
import app.threaddetail.callbacks.ChooseMessageRecipientFragment;
import app.threaddetail.callbacks.CommentLikersFragment;
import app.threaddetail.callbacks.ConversationFragment;
import app.threaddetail.callbacks.CountrySelectionFragment;
import app.threaddetail.callbacks.DeleteAccountFragment;
import app.threaddetail.callbacks.DeleteAccountIntroFragment;
import com.pelnono.apps.android.app.activity.AndroidNotificationDispatchActivity;
import com.pelnono.apps.android.app.activity.ConversationActivity;
import com.pelnono.apps.android.app.activity.DealThreadActivity;
import com.pelnono.apps.android.app.activity.DiscussionThreadActivity;
import com.pelnono.apps.android.app.activity.DiscussionThreadsActivity;
import com.pelnono.apps.android.content.broadcastreceiver.AndroidTemplateNotificationBroadcastReceiver;
import com.pelnono.apps.android.content.broadcastreceiver.AndroidTemplateNotificationCanceledBroadcastReceiver;
import com.pelnono.apps.android.content.broadcastreceiver.DeviceBootBroadcastReceiver;
import com.pelnono.presentation.creatorprogram.CreatorProgramSubmissionActivity;
import com.pelnono.presentation.solrolix.SolroLixActivity;
import com.pelnono.presentation.dailypicks.EvraNorDetailActivity;
import com.pelnono.presentation.dispatch.DispatchActivity;
import evranor.EvraNorListFragment;
import evranor.EvraNorSettingsFragment;

public final class InjectorFactory implements pi.a_2 {
	/**
	 * Selects both the expected instance type and the object returned; set once per instance.
	 */
	public final int id;
	/**
	 * Passed unchanged into every returned object; unlike the providers, no self field is read
	 * here.
	 */
	public final AppComponent appComponent;

	public InjectorFactory(AppComponent appComponent, int i) {
		this.id = i;
		this.appComponent = appComponent;
	}

	/**
	 * Example: FactoryProvider id 4 builds this with selector 12, so a() expects a
	 * CommentLikersFragment and returns MembersInjector with selector 3.
	 */
	@Override
	public final pi.b_2 a(Object instance) {
		int i = this.id;
		AppComponent appComponent = this.appComponent;
		// each getClass() call rejects a null instance
		switch (i) {
			// Ids 0 to 19 cycle through MembersInjector, ComponentInjector,
			// SwitchingMembersInjector and SubcomponentInjector by id mod 4, with selector id / 4;
			// e.g. id 13 gives 13 mod 4 = 1, ComponentInjector, and 13 / 4 = 3 as selector.
			case 0: {
				((AboutSettingsFragment) instance).getClass();
				return new MembersInjector(appComponent, 0);
			}
			case 1: {
				((ActivationValidatedFragment) instance).getClass();
				return new ComponentInjector(appComponent, 0);
			}
			case 2: {
				((AccountActivationRequiredFragment) instance).getClass();
				return new SwitchingMembersInjector(appComponent, 0);
			}
			case 3: {
				((AdditionalInfoLikersFragment) instance).getClass();
				return new SubcomponentInjector(appComponent, 0);
			}
			case 4: {
				((AdvancedUserProfileEditionFragment) instance).getClass();
				return new MembersInjector(appComponent, 1);
			}
			case 5: {
				((AndroidNotificationDispatchActivity) instance).getClass();
				return new ComponentInjector(appComponent, 1);
			}
			case 6: {
				((NotificationSettingsFragment) instance).getClass();
				return new SwitchingMembersInjector(appComponent, 1);
			}
			case 7: {
				((AndroidTemplateNotificationBroadcastReceiver) instance).getClass();
				return new SubcomponentInjector(appComponent, 1);
			}
			case 8: {
				((AndroidTemplateNotificationCanceledBroadcastReceiver) instance).getClass();
				return new MembersInjector(appComponent, 2);
			}
			case 9: {
				((DealFeedSettingsFragment) instance).getClass();
				return new ComponentInjector(appComponent, 2);
			}
			case 10: {
				((ProfileTabsFragment) instance).getClass();
				return new SwitchingMembersInjector(appComponent, 2);
			}
			case 11: {
				((ChooseMessageRecipientFragment) instance).getClass();
				return new SubcomponentInjector(appComponent, 2);
			}
			case 12: {
				((CommentLikersFragment) instance).getClass();
				return new MembersInjector(appComponent, 3);
			}
			case 13: {
				((ConversationActivity) instance).getClass();
				return new ComponentInjector(appComponent, 3);
			}
			case 14: {
				((ConversationFragment) instance).getClass();
				return new SwitchingMembersInjector(appComponent, 3);
			}
			case 15: {
				((CountrySelectionFragment) instance).getClass();
				return new SubcomponentInjector(appComponent, 3);
			}
			case 16: {
				((CreatorProgramSubmissionActivity) instance).getClass();
				return new MembersInjector(appComponent, 4);
			}
			case 17: {
				((CsatSurveyBottomSheet) instance).getClass();
				return new ComponentInjector(appComponent, 4);
			}
			case 18: {
				((SolroLixActivity) instance).getClass();
				return new SwitchingMembersInjector(appComponent, 4);
			}
			case 19: {
				((EvraNorDetailActivity) instance).getClass();
				return new SubcomponentInjector(appComponent, 4);
			}
			// From id 20 other types break the cycle, so each later branch must be read on its
			// own; the four cycled types reach selector 5 here, and MembersInjector also 6.
			case 20: {
				((EvraNorListFragment) instance).getClass();
				return new Worker(appComponent, 15);
			}
			case 21: {
				((EvraNorSettingsFragment) instance).getClass();
				return new MembersInjector(appComponent, 5);
			}
			case 22: {
				((DealThreadActivity) instance).getClass();
				// CommentStore gets selector 0 here and 1 for a DiscussionThreadActivity at id 27.
				return new CommentStore(appComponent, 0);
			}
			case 23: {
				((InjectedScreen) instance).getClass();
				return new ComponentInjector(appComponent, 5);
			}
			case 24: {
				((DeleteAccountFragment) instance).getClass();
				return new SwitchingMembersInjector(appComponent, 5);
			}
			case 25: {
				((DeleteAccountIntroFragment) instance).getClass();
				return new SubcomponentInjector(appComponent, 5);
			}
			case 26: {
				((DeviceBootBroadcastReceiver) instance).getClass();
				return new MembersInjector(appComponent, 6);
			}
			case 27: {
				((DiscussionThreadActivity) instance).getClass();
				return new CommentStore(appComponent, 1);
			}
			case 28: {
				((DiscussionThreadsActivity) instance).getClass();
				// Id 28 returns a ServiceModule, the type ComponentProvider reads through its
				// appComponent and nested fields.
				return new ServiceModule(appComponent, 0);
			}
			// Id 29 and any value outside 0 to 28 expect a DispatchActivity and return
			// MultiTypeHandler with selector 15, the same number Worker gets at id 20.
			default: {
				((DispatchActivity) instance).getClass();
				return new MultiTypeHandler(appComponent, 15);
			}
		}
	}
}
